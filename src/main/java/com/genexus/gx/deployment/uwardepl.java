/*
 * Shows a modal window for setting up and building WAR files, one group of settings per deployment
 * location. Each location's settings live in the getvariables store under the section "War
 * Deployment - <location>". A custom descriptor is kept in a UTF-8 file named after the location.
 * The scalar fields mirror the controls: ControlsToVariables copies control values into the
 * fields, and VariablesToControls copies them back. Event handlers call eventLevelContext first,
 * so the fields are current before they are used. A step stops the rest of the sequence by setting
 * returnInSub, which every caller checks after each sub-step. startEvent fills the lists, loads
 * the first location and, when uwizard.isBatch is set, saves, builds and closes without waiting
 * for the user.
 */
package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.GXutil;
import com.genexus.PrivateUtilities;
import com.genexus.ui.ApplicationUI;
import com.genexus.ui.GUIObjectByte;
import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXCheckBox;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXCommonDialogs;
import com.genexus.ui.GXEdit;
import com.genexus.ui.GXListBox;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXTabControl;
import com.genexus.ui.GXTabPage;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

import java.io.FileInputStream;

final public  class uwardepl extends GXWorkpanel
{
   /**
    * 1 when the editable custom descriptor is in use and 0 when the descriptor is generated;
    * mirrors customWebXmlCheck and is also passed directly as an enable flag in refreshDescriptor.
    */
   protected byte customWebXml ;
   protected byte deployLocation ;
   /**
    * Always written as 0 under "Ear Deployment"/"GenerateEAR" just before the WARs are built.
    */
   protected byte generateEar ;
   protected short gxErr ;
   /**
    * Platform file separator, assigned in startEvent; additional-file keys that end with it denote
    * virtual directories, others denote files.
    */
   protected String separator ;
   /**
    * Location whose settings the controls currently hold; it names the settings section and the
    * descriptor file that saveLocationSettings and saveCustomDescriptor write, so it must lag
    * behind location until a location change has been saved.
    */
   protected String lastLocation ;
   protected String location ;
   /**
    * aux to aux4 are scratch strings shared by several handlers; aux2 is overwritten by
    * loadLocationSettings and saveCustomDescriptor, and its current value is what the file dialogs
    * receive.
    */
   protected String aux ;
   protected String aux1 ;
   protected String aux2 ;
   protected String aux3 ;
   protected String libs ;
   protected String metadata ;
   protected String tempString ;
   /**
    * charHolder, vcharHolder and svcharHolder are one-element in/out parameter slots for wgetstri,
    * gxselfile and wwarning; the callee may replace element 0, so values are read back after each
    * call.
    */
   protected String[] charHolder ;
   protected String descriptorType ;
   protected String deploymentDescriptor ;
   protected String[] vcharHolder ;
   protected String additionalFiles ;
   protected String aux4 ;
   protected String additionalFilesMapping ;
   protected String servletContainerName ;
   protected String[] svcharHolder ;
   /**
    * Abort flag for event sequences: set true by saveLocationSettings on an empty lastLocation, by
    * exitButtonClicked and by startEvent when there are no locations; only initialize resets it to
    * false.
    */
   protected boolean returnInSub ;
   protected GXPanel panel1 ;
   protected IGXButton buildButton ;
   protected IGXButton exitButton ;
   protected GXTabControl tabControl ;
   protected GXTabPage generalTab ;
   /**
    * Each GUIObject wrapper pairs a UI control with its typed value and is bound to one field
    * through ControlsToVariables, VariablesToControls and updateAttributes.
    */
   protected GUIObjectString locationCombo ;
   protected GUIObjectString descriptorTypeCombo ;
   protected GUIObjectByte deployLocationCheck ;
   protected GUIObjectString servletContainerNameEdit ;
   protected GUIObjectString librariesList ;
   protected GUIObjectString metadatasList ;
   protected GUIObjectString additionalFilesCombo ;
   protected IGXButton addLibButton ;
   protected IGXButton removeLibButton ;
   protected IGXButton addMetadataButton ;
   protected IGXButton removeMetadataButton ;
   protected IGXButton addDirButton ;
   protected IGXButton removeDirButton ;
   protected IGXButton addFilesButton ;
   protected IGXButton removeFileButton ;
   protected com.genexus.uifactory.ILabel locationLabel ;
   protected com.genexus.uifactory.ILabel descriptorTypeLabel ;
   protected com.genexus.uifactory.ILabel webAppNameLabel ;
   protected com.genexus.uifactory.ILabel librariesLabel ;
   protected com.genexus.uifactory.ILabel metadataLabel ;
   protected com.genexus.uifactory.ILabel additionalFilesLabel ;
   protected GXTabPage descriptorTab ;
   protected GUIObjectByte customWebXmlCheck ;
   protected GUIObjectString deploymentDescriptorEdit ;
   protected GUIObjectString additionalFilesMappingCombo ;
   protected IGXButton validateButton ;
   protected IGXButton getDefaultButton ;
   /**
    * Writer reused by every loadDefaultDescriptor call to receive the generated web.xml.
    */
   protected com.genexus.xml.XMLWriter xml ;
   public  boolean getRefreshTimeoutAlways ( )
   {
      return true ;
   }

   // Refresh event
   public  void refreshEvent ( )
   {
      // Only copies the control values into the fields; no other refresh work is done.
      eventLevelContext ();
   }

   // Validate button: saves the custom descriptor and validates it
   public  void validateButtonClicked ( )
   {
      // Saves the editor text to the descriptor file first, so validateXML reads what the user
      // typed. The file is written under lastLocation and read under location; the two names match
      // once locationComboChanged has finished.
      eventLevelContext ();
      // Validation runs only in custom mode; in generated mode the click does nothing.
      if ( customWebXml == 1 )
      {
         saveCustomDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
         aux = WarDeployment. validateXML ( "War Deployment - " + WarDeployment. getValidFilename ( location ) + ".xml" );
         // The string returned by validateXML is shown to the user exactly as returned.
         GXutil. msg ( me(), aux) ;
      }
   }

   // Add Directory button
   public  void addDirButtonClicked ( )
   {
      eventLevelContext ();
      // additionalFiles holds the key of the selected tree entry; a directory key is empty (the
      // root) or ends with a slash or backslash.
      aux = additionalFiles ;
      if ( ! ( aux . equals( "") || aux . endsWith( "/") || aux . endsWith( "\\") ) )
      {
         GXutil. msg ( me(), "You can only create directories ontop of another directory" ) ;
      }
      else
      {
         // Prompts with an empty starting value in svcharHolder and the caption text in
         // charHolder, then reads the entered name back from svcharHolder.
         aux1 = "" ;
         svcharHolder[0] = aux1 ;
         charHolder[0] = "Create Directory Structure" ;
         new wgetstri(remoteHandle, context).execute( svcharHolder, charHolder );
         aux1 = svcharHolder[0] ;
         // Forward slashes become the separator, so on Windows an entry such as "a/b" becomes
         // "a\b" and is rejected below as more than one level.
         aux1 = GXutil. strReplace( aux1, "/", separator) ;
         // Empty input and input that is only the separator are ignored silently.
         if ( ( GXutil. strcmp(aux1, "") != 0 ) && ( GXutil. strcmp(aux1, separator) != 0 ) )
         {
            if ( aux1 . indexOf( separator ) != -1 )
            {
               GXutil. msg ( me(), "You must create only 1 directory at a time" ) ;
            }
            else
            {
               // The new key is the parent key plus the name plus the separator; under "WEB-INF\"
               // the name "classes" gives the key "WEB-INF\classes\" with the label "classes\".
               aux4 = aux + aux1 + separator ;
               ((GXComboBox) additionalFilesCombo.getGXComponent()).addItem(aux4, aux1 + separator, 0);
            }
         }
      }
      eventLevelResetContext ();
   }

   // Custom web.xml check box changed
   public  void customWebXmlCheckChanged ( )
   {
      eventLevelContext ();
      // When the box has just been cleared, the editor text is saved first, because
      // refreshDescriptor overwrites deploymentDescriptor with the generated default.
      if ( customWebXml == 0 )
      {
         saveCustomDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
      }
      // Reloads the descriptor for the new mode: generated when customWebXml is 0, read from the
      // location's file when it is 1.
      refreshDescriptor ();
      if ( returnInSub )
      {
         return  ;
      }
   }

   // Add library button
   public  void addLibButtonClicked ( )
   {
      eventLevelContext ();
      // The previous aux1 seeds the dialog slot, and gxselfile writes the chosen path back into
      // charHolder[0].
      charHolder[0] = aux1 ;
      GXCommonDialogs. gxselfile( charHolder, aux2, "JAR files (*.jar)|*.jar|All files (*.*)|*.*", "Select library", "Open", 0);
      aux1 = charHolder[0] ;
      // The path is added through DeploymentUtil rather than directly on the list box.
      DeploymentUtil. addStringToListbox ( ( GXListBox) librariesList.getGXComponent() , aux1) ;
      eventLevelResetContext ();
   }

   protected boolean isModal ( )
   {
      return true ;
   }

   protected void GXStart ( )
   {
      startEvent();
   }

   protected String getObjectName ( )
   {
      return "WarDepl" ;
   }

   protected int getFrmHeight ( )
   {
      return 459 ;
   }

   protected void setFocusFirst ( )
   {
      setFocus(locationCombo, true);
   }

   public static void main(String args[])
   {
      Application.init(com.genexus.gx.deployment.GXcfg.class);
      // Runs with remote handle -1 under a context built from this class; executeCmdLine ignores
      // its arguments and just calls execute.
      uwardepl pgm = new uwardepl (-1);
      Application.realMainProgram = pgm;
      pgm.executeCmdLine(args);
   }

   protected int getFrmBackground ( )
   {
      return UIFactory.getColor(15) ;
   }

   protected void GXRefreshCommand ( )
   {
      // standAlone only reaches the empty nextLoad, so a refresh amounts to pushing the fields
      // back into the controls.
      standAlone();
      VariablesToControls();
   }

   protected String getHelpId ( )
   {
      return "HLP_WWarDepl.htm";
   }

   protected GXMenuBar getMenuBar ( )
   {
      return ApplicationUI.getDefaultMenuBar(this);
   }

   protected int getRefreshTimeout ( )
   {
      return 0 ;
   }

   // Saves the settings of the last selected location
   public  void saveLocationSettings ( )
   {
      // Settings are written under lastLocation, not location: during a location change the other
      // controls still show the previous location's values, so they belong to its section.
      if ( GXutil. strcmp(lastLocation, "") == 0 )
      {
         // With no previous location there is nothing to save; the window is closed and
         // returnInSub tells every caller to stop.
         returnInSub = true;
         cleanup();
         return  ;
      }
      // For example, lastLocation "Prod" gives the settings section "War Deployment - Prod".
      aux1 = "War Deployment - " + lastLocation ;
      getvariables.setByteProperty( aux1, "DeployLocation", deployLocation);
      getvariables.setByteProperty( aux1, "CustomWebXml", customWebXml);
      // The descriptor text is stored in its own file, and only in custom mode; generated text is
      // never written.
      if ( customWebXml == 1 )
      {
         saveCustomDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
      }
      getvariables.setStringProperty( aux1, "ContainerName", servletContainerName);
      // With an empty type list (an invalid types file) descriptorType is not written, so the
      // stored type stays as it was.
      if ( ((GXComboBox) descriptorTypeCombo.getGXComponent()).getItemCount() != 0 )
      {
         getvariables.setStringProperty( aux1, "DescriptorType", descriptorType);
      }
      // The four lists are stored straight from the controls; getvariables.save, called in
      // buildWars and exitButtonClicked, writes them out.
      getvariables.setListBoxProperty( aux1, "AdditionalFiles", additionalFilesCombo);
      getvariables.setListBoxProperty( aux1, "AdditionalFilesMapping", additionalFilesMappingCombo);
      getvariables.setListBoxProperty( aux1, "Libraries", librariesList);
      getvariables.setListBoxProperty( aux1, "Metadatas", metadatasList);
   }

   /**
    * Makes the cursor of the data control that raised the event current; buttons are not checked,
    * so they leave the cursor unchanged.
    */
   protected void setCurrentGXCursor ( Object eventSource )
   {
      if ( locationCombo.isEventSource(eventSource) )
      {
         setGXCursor( locationCombo.getGXCursor() );
         return  ;
      }
      if ( deployLocationCheck.isEventSource(eventSource) )
      {
         setGXCursor( deployLocationCheck.getGXCursor() );
         return  ;
      }
      if ( librariesList.isEventSource(eventSource) )
      {
         setGXCursor( librariesList.getGXCursor() );
         return  ;
      }
      if ( additionalFilesCombo.isEventSource(eventSource) )
      {
         setGXCursor( additionalFilesCombo.getGXCursor() );
         return  ;
      }
      if ( servletContainerNameEdit.isEventSource(eventSource) )
      {
         setGXCursor( servletContainerNameEdit.getGXCursor() );
         return  ;
      }
      if ( descriptorTypeCombo.isEventSource(eventSource) )
      {
         setGXCursor( descriptorTypeCombo.getGXCursor() );
         return  ;
      }
      if ( metadatasList.isEventSource(eventSource) )
      {
         setGXCursor( metadatasList.getGXCursor() );
         return  ;
      }
      if ( additionalFilesMappingCombo.isEventSource(eventSource) )
      {
         setGXCursor( additionalFilesMappingCombo.getGXCursor() );
         return  ;
      }
      if ( customWebXmlCheck.isEventSource(eventSource) )
      {
         setGXCursor( customWebXmlCheck.getGXCursor() );
         return  ;
      }
      if ( deploymentDescriptorEdit.isEventSource(eventSource) )
      {
         setGXCursor( deploymentDescriptorEdit.getGXCursor() );
         return  ;
      }
   }

   public void  process ( )
   {
      execute();
   }

   protected String getFormIcon ( )
   {
      return "" ;
   }

   public  void mouseEventDispatch ( Object eventSource, int modifier )
   {
   }

   public void  execute ( )
   {
      execute_int();
   }

   protected boolean isMainProgram ( )
   {
      return true ;
   }

   protected boolean getPaintAfterStart ( )
   {
      return true ;
   }

   protected boolean getAutocenter ( )
   {
      return false ;
   }

   protected  void actionEventDispatch ( Object eventSource )
   {
      // Routes a button click to its handler; the first matching button wins and the method
      // returns at once.
      if ( buildButton.isEventSource(eventSource) )
      {
         buildButtonClicked ();
         return  ;
      }
      if ( exitButton.isEventSource(eventSource) )
      {
         exitButtonClicked ();
         return  ;
      }
      if ( addLibButton.isEventSource(eventSource) )
      {
         addLibButtonClicked ();
         return  ;
      }
      if ( removeLibButton.isEventSource(eventSource) )
      {
         removeLibButtonClicked ();
         return  ;
      }
      if ( addDirButton.isEventSource(eventSource) )
      {
         addDirButtonClicked ();
         return  ;
      }
      if ( removeDirButton.isEventSource(eventSource) )
      {
         removeDirButtonClicked ();
         return  ;
      }
      if ( addFilesButton.isEventSource(eventSource) )
      {
         addFilesButtonClicked ();
         return  ;
      }
      if ( removeFileButton.isEventSource(eventSource) )
      {
         removeFileButtonClicked ();
         return  ;
      }
      if ( addMetadataButton.isEventSource(eventSource) )
      {
         addMetadataButtonClicked ();
         return  ;
      }
      if ( removeMetadataButton.isEventSource(eventSource) )
      {
         removeMetadataButtonClicked ();
         return  ;
      }
      if ( getDefaultButton.isEventSource(eventSource) )
      {
         getDefaultButtonClicked ();
         return  ;
      }
      if ( validateButton.isEventSource(eventSource) )
      {
         validateButtonClicked ();
         return  ;
      }
   }

   public  boolean keyEventDispatch ( Object eventSource, int keyCode )
   {
      // Only the Enter key is handled, through triggerEventEnter; every other key is reported as
      // not handled.
      if (triggerEventEnter(eventSource, keyCode))
      {
         return true;
      }
      return false;
   }

   // Build WARs button
   public  void buildButtonClicked ( )
   {
      eventLevelContext ();
      // The current location's settings are stored before the build, and buildWars saves the store
      // before createWarFiles runs.
      saveLocationSettings ();
      if ( returnInSub )
      {
         return  ;
      }
      buildWars ();
      if ( returnInSub )
      {
         return  ;
      }
   }

   // Descriptor type changed
   public  void descriptorTypeComboChanged ( )
   {
      eventLevelContext ();
      // A type change regenerates the text only in generated mode; custom text is left untouched.
      if ( customWebXml == 0 )
      {
         refreshDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
      }
   }

   protected void onNextLoad ( )
   {
      nextLoad();
   }

   protected void  cleanup ( )
   {
      // cleanup is reached from several paths (empty location, exit, no locations, end of batch),
      // and the cleanedUp check makes the teardown run only once.
      if ( cleanedUp )
      {
         return ;
      }
      GXExit();
      super.cleanup();
      Application.cleanup(context, this, remoteHandle);
   }

   protected boolean getCtrlBox ( )
   {
      return true ;
   }

   protected int getFrmWidth ( )
   {
      return 499 ;
   }

   // Loads the custom descriptor file, falling back to the default one
   public  void loadCustomDescriptor ( )
   {
      try
      {
         // The buffer is sized from File.length, so the whole file is read in one readFully call.
         byte[] b = new byte [ (int)(new java.io.File( "War Deployment - " + WarDeployment. getValidFilename ( location ) + ".xml").length()) ] ;
         FileInputStream file = new java.io.FileInputStream( "War Deployment - " + WarDeployment. getValidFilename ( location ) + ".xml" );
         PrivateUtilities.readFully( file, b, 0, b . length);
         file.close();
         // Decoded as UTF-8, the same encoding saveCustomDescriptor writes with.
         deploymentDescriptor = new String( b, "UTF8" );
      }
      catch (Throwable e)
      {
         System.out.println( "Custom 'web.xml' file not found, retrieving default XML file") ;
         loadDefaultDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
      }
      // Needed on the success path, because only the fallback updates the editor control itself.
      VariablesToControls();
   }

   protected int getBorderStyle ( )
   {
      return 2 ;
   }

   // Creates the WAR files and reports warnings or errors
   public  void buildWars ( )
   {
      // EAR generation is forced off and the whole store is saved before createWarFiles runs.
      generateEar = 0 ;
      getvariables.setByteProperty( "Ear Deployment", "GenerateEAR", generateEar);
      getvariables.save();
      try
      {
         WarDeployment. createWarFiles ();
         aux = WarDeployment. getWarningsAsString() ;
         // A non-empty warnings string means the build succeeded with warnings; these are shown in
         // a wwarning window with the title, message and details in the first, second and third
         // arguments.
         if ( GXutil. strcmp(aux, "") != 0 )
         {
            context.msgStatus( "Deployment completed with warnings") ;
            charHolder[0] = "War Deployment" ;
            svcharHolder[0] = "Deployment completed with warnings" ;
            vcharHolder[0] = aux ;
            new wwarning(remoteHandle, context).execute( charHolder, svcharHolder, vcharHolder );
            aux = vcharHolder[0] ;
         }
         else
         {
            context.msgStatus( "Deployment succeded") ;
         }
      }
      catch (DeploymentException e)
      {
         // A DeploymentException is reported by its toString, while any other Exception below adds
         // its full stack trace; both are appended to the collected warnings and shown with the
         // same wwarning layout.
         WarDeployment. addError(e.toString());
         aux = WarDeployment. getWarningsAsString() ;
         context.msgStatus( "Deployment failed") ;
         // The arrays are reused in a different order here, but by position the arguments are
         // still title, message, details.
         vcharHolder[0] = "War Deployment" ;
         charHolder[0] = "Could not complete deployment" ;
         svcharHolder[0] = aux ;
         new wwarning(remoteHandle, context).execute( vcharHolder, charHolder, svcharHolder );
         aux = svcharHolder[0] ;
      }
      catch (Exception e)
      {
         WarDeployment. addError(PrivateUtilities.getStackTraceAsString( e ));
         aux = WarDeployment. getWarningsAsString() ;
         context.msgStatus( "Deployment failed") ;
         vcharHolder[0] = "War Deployment" ;
         charHolder[0] = "Could not complete deployment" ;
         svcharHolder[0] = aux ;
         new wwarning(remoteHandle, context).execute( vcharHolder, charHolder, svcharHolder );
         aux = svcharHolder[0] ;
      }
   }

   protected boolean getMinButton ( )
   {
      return true ;
   }

   protected void reloadGridRow ( )
   {
   }

   protected boolean getMaxButton ( )
   {
      return true ;
   }

   protected int getFrmLeft ( )
   {
      return 0 ;
   }

   protected int getFrmTop ( )
   {
      return 0 ;
   }

   protected boolean hasStatusBar ( )
   {
      return true ;
   }

   protected void ControlsToVariables ( )
   {
      // Pulls every bound control into its field; eventLevelContext and eventNoLevelContext both
      // call it, so handlers read fresh values.
      location = locationCombo.getValue();
      deployLocation = deployLocationCheck.getValue();
      libs = librariesList.getValue();
      additionalFiles = additionalFilesCombo.getValue();
      servletContainerName = servletContainerNameEdit.getValue();
      descriptorType = descriptorTypeCombo.getValue();
      metadata = metadatasList.getValue();
      additionalFilesMapping = additionalFilesMappingCombo.getValue();
      customWebXml = customWebXmlCheck.getValue();
      deploymentDescriptor = deploymentDescriptorEdit.getValue();
   }

   public  void initialize ( )
   {
      // separator starts empty and is set in startEvent, so the directory checks compare against
      // "" until then.
      separator = "" ;
      returnInSub = false ;
      lastLocation = "" ;
      location = "" ;
      customWebXml = 0 ;
      aux = "" ;
      additionalFiles = "" ;
      aux1 = "" ;
      aux4 = "" ;
      aux2 = "" ;
      aux3 = "" ;
      additionalFilesMapping = "" ;
      libs = "" ;
      metadata = "" ;
      xml = new com.genexus.xml.XMLWriter();
      servletContainerName = "" ;
      descriptorType = "" ;
      deploymentDescriptor = "" ;
      deployLocation = 0 ;
      tempString = "" ;
      generateEar = 0 ;
      // The holders get exactly one slot each; every handler that passes them to a dialog needs
      // this to have run first.
      vcharHolder = new String[1];
      charHolder = new String[1];
      svcharHolder = new String[1];
      reloadDynamicLists( 0) ;
      gxErr = 0 ;
   }

   // Generates the default web.xml for the current location
   public  void loadDefaultDescriptor ( )
   {
      // Generates the default web.xml from location, container name and descriptor type into the
      // shared writer, then passes the text through fixString.
      WarDeployment. getWebXML(xml, location, servletContainerName, descriptorType);
      aux1 = xml.getResultingString() ;
      aux1 = WarDeployment. fixString(aux1) ;
      deploymentDescriptor = aux1 ;
      // Both the field and the editor are updated, so callers need no VariablesToControls
      // afterwards.
      deploymentDescriptorEdit.setValue(deploymentDescriptor);
   }

   protected boolean hasDBAccess ( )
   {
      return false ;
   }

   protected void eventNoLevelContext ( )
   {
      ControlsToVariables();
   }

   public boolean isMDI ( )
   {
      // In batch mode the window is never an MDI child, whatever the inherited setting says.
      if ( uwizard.isBatch )
      {
         return false ;
      }
      return super.isMDI() ;
   }

   public void  reloadDynamicLists ( int Gx_mode )
   {
   }

   // Add Files button
   public  void addFilesButtonClicked ( )
   {
      eventLevelContext ();
      aux = additionalFiles ;
      // Files can only go into a directory: the root (empty key) or a key that ends with a slash
      // or backslash.
      if ( aux . equals( "") || aux . endsWith( "/") || aux . endsWith( "\\") )
      {
         String[] files = GXCommonDialogs. gxselmulfiles(aux2, "All files (*.*)|*.*", "Select Files", "Open", 0L);
         for (int i = 0 ; i < files . length ; i ++)
         {
            // Files whose name part is blank after right-trimming are skipped.
            aux1 = new java.io.File( files[i] ) . getName() ;
            if ( GXutil. strcmp("", GXutil.rtrim(aux1)) != 0 )
            {
               aux3 = new java.io.File( files[i] ) . getAbsolutePath() ;
               // For the directory "images\" and the file "C:\x\logo.gif", the key is
               // "images\logo.gif"; the tree shows "logo.gif" and the mapping combo stores
               // "C:\x\logo.gif" as the description.
               additionalFilesMapping = aux + aux1 ;
               additionalFilesMappingCombo.setValue(additionalFilesMapping);
               // Duplicate test: the mapping combo is set to the key and read back, and a
               // read-back equal to the key, ignoring case, counts as already present.
               if ( ! additionalFilesMappingCombo.getValue().equalsIgnoreCase( aux + aux1) )
               {
                  aux4 = aux + aux1 ;
                  ((GXComboBox) additionalFilesCombo.getGXComponent()).addItem(aux4, aux1, 0);
                  ((GXComboBox) additionalFilesMappingCombo.getGXComponent()).addItem(aux4, aux3, 0);
               }
               else
               {
                  // For the message only, the empty root key is shown as "<Root>".
                  aux3 = aux ;
                  if ( GXutil. strcmp(aux3, "") == 0 )
                  {
                     aux3 = "<Root>" ;
                  }
                  GXutil. msg ( me(), "An additional file '" + aux1 + "' already exists in virtual directory ' " + aux3 + "'" ) ;
               }
            }
         }
      }
      else
      {
         GXutil. msg ( me(), "You only can add Files to a directory" ) ;
      }
      eventLevelResetContext ();
   }

   // Remove File button
   public  void removeFileButtonClicked ( )
   {
      eventLevelContext ();
      // A non-empty key that does not end with the separator is a file; with the root (empty key)
      // selected the click does nothing.
      aux1 = additionalFiles ;
      if ( GXutil. strcmp(aux1, "") != 0 )
      {
         if ( ! aux1 . trim() . endsWith( separator) )
         {
            ((GXComboBox) additionalFilesMappingCombo.getGXComponent()).removeItem(aux1);
            ((GXComboBox) additionalFilesCombo.getGXComponent()).removeItem(aux1);
         }
         else
         {
            GXutil. msg ( me(), "You must select a file" ) ;
         }
      }
      eventLevelResetContext ();
   }

   // Exit button
   public  void exitButtonClicked ( )
   {
      eventLevelContext ();
      // Settings are saved before the store is written to disk; if lastLocation is empty,
      // saveLocationSettings has already closed the window and this returns.
      saveLocationSettings ();
      if ( returnInSub )
      {
         return  ;
      }
      getvariables.save();
      returnInSub = true;
      cleanup();
   }

   // Add metadata button
   public  void addMetadataButtonClicked ( )
   {
      eventLevelContext ();
      // Same flow as addLibButtonClicked, but the filter offers XML files and the result goes to
      // the metadata list.
      charHolder[0] = aux1 ;
      GXCommonDialogs. gxselfile( charHolder, aux2, "XML files (*.xml)|*.xml|All files (*.*)|*.*", "Select metadata", "Open", 0);
      aux1 = charHolder[0] ;
      DeploymentUtil. addStringToListbox ( ( GXListBox) metadatasList.getGXComponent() , aux1) ;
      eventLevelResetContext ();
   }

   public void executeCmdLine(String args[])
   {
      execute();
   }

   // Additional file selection changed: shows its mapping in the status bar
   public  void additionalFilesComboChanged ( )
   {
      // The hidden mapping combo is selected under the same key as the tree entry, so its
      // description supplies the disk path for the status bar.
      additionalFilesMapping = additionalFiles ;
      additionalFilesMappingCombo.setValue(additionalFilesMapping);
      // A key that ends with the separator is a virtual directory, which has no disk file to show.
      if ( additionalFilesMapping . endsWith( separator) )
      {
         context.msgStatus( "Virual Directory: " + additionalFilesMapping) ;
      }
      else if ( GXutil. strcmp(additionalFilesMappingCombo.getValue(), additionalFiles) == 0 )
      {
         context.msgStatus( "Virtual File: " + additionalFiles + " - " + "File in Disk: " + additionalFilesMappingCombo.getDescription()) ;
      }
      else
      {
         context.msgStatus( "") ;
      }
      eventLevelResetContext ();
   }

   protected void nextLoad ( )
   {
   }

   protected void  gotFocusEventDispatch ( Object eventSource )
   {
   }

   protected  void itemEventDispatch ( Object eventSource )
   {
      // Routes selection changes from the four controls with item listeners; the other controls
      // only update fields.
      if ( customWebXmlCheck.isEventSource(eventSource) )
      {
         customWebXmlCheckChanged ();
         return  ;
      }
      if ( locationCombo.isEventSource(eventSource) )
      {
         locationComboChanged ();
         return  ;
      }
      if ( additionalFilesCombo.isEventSource(eventSource) )
      {
         additionalFilesComboChanged ();
         return  ;
      }
      if ( descriptorTypeCombo.isEventSource(eventSource) )
      {
         descriptorTypeComboChanged ();
         return  ;
      }
   }

   public boolean menuActionPerformed(String action){
      return false;
   }

   // Enables the descriptor controls and loads the default or custom descriptor
   public  void refreshDescriptor ( )
   {
      // With no descriptor types there is no type to generate from, so custom mode is forced and
      // the check box is disabled to keep it that way.
      if ( ((GXComboBox) descriptorTypeCombo.getGXComponent()).getItemCount() == 0 )
      {
         customWebXml = 1 ;
         customWebXmlCheck.setValue(customWebXml);
         customWebXmlCheck.setEnabled(0);
      }
      // customWebXml doubles as the enable flag: the editor, Get Default and Validate are usable
      // only in custom mode.
      deploymentDescriptorEdit.setEnabled(customWebXml);
      getDefaultButton.setGXEnabled( customWebXml ) ;
      validateButton.setGXEnabled( customWebXml ) ;
      if ( customWebXml == 0 )
      {
         loadDefaultDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
      }
      else
      {
         loadCustomDescriptor ();
         if ( returnInSub )
         {
            return  ;
         }
      }
   }

   protected void updateAttributes ( Object eventSource )
   {
      // Updates just the field that belongs to the event source, the single-control version of
      // ControlsToVariables.
      if ( locationCombo.isEventSource(eventSource) )
      {
         location = locationCombo.getValue();
         return  ;
      }
      if ( deployLocationCheck.isEventSource(eventSource) )
      {
         deployLocation = deployLocationCheck.getValue();
         return  ;
      }
      if ( librariesList.isEventSource(eventSource) )
      {
         libs = librariesList.getValue();
         return  ;
      }
      if ( additionalFilesCombo.isEventSource(eventSource) )
      {
         additionalFiles = additionalFilesCombo.getValue();
         return  ;
      }
      if ( servletContainerNameEdit.isEventSource(eventSource) )
      {
         servletContainerName = servletContainerNameEdit.getValue();
         return  ;
      }
      if ( descriptorTypeCombo.isEventSource(eventSource) )
      {
         descriptorType = descriptorTypeCombo.getValue();
         return  ;
      }
      if ( metadatasList.isEventSource(eventSource) )
      {
         metadata = metadatasList.getValue();
         return  ;
      }
      if ( additionalFilesMappingCombo.isEventSource(eventSource) )
      {
         additionalFilesMapping = additionalFilesMappingCombo.getValue();
         return  ;
      }
      if ( customWebXmlCheck.isEventSource(eventSource) )
      {
         customWebXml = customWebXmlCheck.getValue();
         return  ;
      }
      if ( deploymentDescriptorEdit.isEventSource(eventSource) )
      {
         deploymentDescriptor = deploymentDescriptorEdit.getValue();
         return  ;
      }
   }

   protected boolean getShowInTaskbar ( )
   {
      return true ;
   }

   public uwardepl ( int remoteHandle )
   {
      // Builds a new context from this class; the constructor that takes a context reuses the
      // caller's.
      super( remoteHandle , new com.genexus.ModelContext(com.genexus.gx.deployment.uwardepl.class ));
   }

   public uwardepl (int remoteHandle, com.genexus.ModelContext context)
   {
      super( remoteHandle , context);
   }

   protected int getFrmForeground ( )
   {
      return UIFactory.getColor(6) ;
   }

   private  void execute_int ( )
   {
      start();
   }

   protected void standAlone ( )
   {
      onNextLoad ();
   }

   public uwardepl ( )
   {
      // The no-argument form uses handle -1 and a GXcfg context, as main does.
      super( -1 , new com.genexus.ModelContext(com.genexus.gx.deployment.GXcfg.class ));
   }

   protected void screen ( )
   {
      // Lays out two tab pages on one panel: General (location, type, name, libraries, metadata,
      // file tree) and Deployment Descriptor (custom check, editor, buttons).
      panel1 = new GXPanel(this, 3, 21, 499, 459);
      setIBackground(UIFactory.getColor(15));
      setIForeground(UIFactory.getColor(6));
      panel1.refreshFrame();
      buildButton = UIFactory.getGXButton( panel1 , "&Build WARs", 398,424, 66,28, UIFactory.getFont("MS Sans Serif", 0, 8));
      buildButton.setTooltip("Build WARs");
      buildButton.addActionListener(this);
      exitButton = UIFactory.getGXButton( panel1 , "Exit", 23,426, 66,28, UIFactory.getFont("MS Sans Serif", 0, 8));
      exitButton.setTooltip("Exit");
      exitButton.addActionListener(this);
      tabControl = new GXTabControl(this, panel1, 0, 1, 499,417, UIFactory.getColor(5), UIFactory.getColor(8), 0,0,0, false);
      generalTab = new GXTabPage(tabControl , "General", 5, 29, 494,388, UIFactory.getColor(15), UIFactory.getColor(18), 0,0);
      // The last argument binds each control to a GX variable name; the placeholder items added
      // here are cleared in startEvent for the location, libraries, additional-files and mapping
      // lists.
      locationCombo = new GUIObjectString(new GXComboBox(generalTab.getGXPanel()), generalTab.getGXPanel(), 79, 5, 170,23, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV5Locatio");
      ((GXComboBox) locationCombo.getGXComponent()).addItem("", "Location") ;
      locationCombo.addFocusListener(this);
      locationCombo.addItemListener(this);
      locationCombo.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      descriptorTypeCombo = new GUIObjectString(new GXComboBox(generalTab.getGXPanel()), generalTab.getGXPanel(), 278, 34, 212,23, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV31Deploy");
      ((GXComboBox) descriptorTypeCombo.getGXComponent()).addItem("", " ") ;
      descriptorTypeCombo.addFocusListener(this);
      descriptorTypeCombo.addItemListener(this);
      descriptorTypeCombo.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      deployLocationCheck = new GUIObjectByte(new GXCheckBox(generalTab.getGXPanel(), "Deploy this Location", new Byte ( (byte)(1)), new Byte( (byte)(0))), generalTab.getGXPanel(), 7, 39, 138,15, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV18Deploy");
      deployLocationCheck.addFocusListener(this);
      deployLocationCheck.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      servletContainerNameEdit = new GUIObjectString(new GXEdit(255, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX", UIFactory.getFont("MS Sans Serif", 1, 8), 147,64, 291,23, generalTab.getGXPanel(), false, 2, com.genexus.GXTypeConstants.VARCHAR, false, true), generalTab.getGXPanel(), 147, 64, 291,23, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV26Servle");
      ((GXEdit) servletContainerNameEdit.getGXComponent()).setAlignment(0);
      servletContainerNameEdit.addFocusListener(this);
      servletContainerNameEdit.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      librariesList = new GUIObjectString(new GXListBox(generalTab.getGXPanel()), generalTab.getGXPanel(), 127, 106, 293,69, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), true, "AV19Libs");
      ((GXListBox) librariesList.getGXComponent()).addItem("", "") ;
      librariesList.addFocusListener(this);
      librariesList.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      metadatasList = new GUIObjectString(new GXListBox(generalTab.getGXPanel()), generalTab.getGXPanel(), 127, 187, 293,69, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV34metada");
      ((GXListBox) metadatasList.getGXComponent()).addItem("", " ") ;
      metadatasList.addFocusListener(this);
      metadatasList.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      additionalFilesCombo = new GUIObjectString(new GXComboBox(generalTab.getGXPanel()), generalTab.getGXPanel(), 6, 273, 374,108, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV22Additi");
      ((GXComboBox) additionalFilesCombo.getGXComponent()).addItem("", "<ROOT>") ;
      additionalFilesCombo.addFocusListener(this);
      additionalFilesCombo.addItemListener(this);
      additionalFilesCombo.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      addLibButton = UIFactory.getGXButton( generalTab.getGXPanel() , "+", 427,106, 19,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      addLibButton.setTooltip("+");
      addLibButton.addActionListener(this);
      removeLibButton = UIFactory.getGXButton( generalTab.getGXPanel() , "-", 427,142, 19,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      removeLibButton.setTooltip("-");
      removeLibButton.addActionListener(this);
      addMetadataButton = UIFactory.getGXButton( generalTab.getGXPanel() , "+", 427,191, 19,23, UIFactory.getFont("MS Shell Dlg", 0, 8));
      addMetadataButton.setTooltip("+");
      addMetadataButton.addActionListener(this);
      removeMetadataButton = UIFactory.getGXButton( generalTab.getGXPanel() , "-", 427,227, 19,23, UIFactory.getFont("MS Shell Dlg", 0, 8));
      removeMetadataButton.setTooltip("-");
      removeMetadataButton.addActionListener(this);
      addDirButton = UIFactory.getGXButton( generalTab.getGXPanel() , "Add Directory", 388,272, 94,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      addDirButton.setTooltip("Add Directory");
      addDirButton.addActionListener(this);
      removeDirButton = UIFactory.getGXButton( generalTab.getGXPanel() , "Remove Directory", 388,300, 94,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      removeDirButton.setTooltip("Remove Directory");
      removeDirButton.addActionListener(this);
      addFilesButton = UIFactory.getGXButton( generalTab.getGXPanel() , "Add Files", 388,328, 94,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      addFilesButton.setTooltip("Add Files");
      addFilesButton.addActionListener(this);
      removeFileButton = UIFactory.getGXButton( generalTab.getGXPanel() , "Remove File", 388,356, 94,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      removeFileButton.setTooltip("Remove File");
      removeFileButton.addActionListener(this);
      locationLabel = UIFactory.getLabel( generalTab.getGXPanel() , "Location:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 8, 9, 54, 13);
      descriptorTypeLabel = UIFactory.getLabel( generalTab.getGXPanel() , "Descriptor Type:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 174, 39, 95, 13);
      webAppNameLabel = UIFactory.getLabel( generalTab.getGXPanel() , "Web Application Name:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 6, 69, 134, 13);
      librariesLabel = UIFactory.getLabel( generalTab.getGXPanel() , "Additional Libraries:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 6, 110, 113, 13);
      metadataLabel = UIFactory.getLabel( generalTab.getGXPanel() , "Metadata files:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 11, 198, 85, 13);
      additionalFilesLabel = UIFactory.getLabel( generalTab.getGXPanel() , "Additional Files:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 7, 255, 91, 13);
      descriptorTab = new GXTabPage(tabControl , "Deployment Descriptor", 5, 29, 494,388, UIFactory.getColor(15), UIFactory.getColor(18), 0,0);
      customWebXmlCheck = new GUIObjectByte(new GXCheckBox(descriptorTab.getGXPanel(), "Use Custom Deployment Descriptor", new Byte ( (byte)(1)), new Byte( (byte)(0))), descriptorTab.getGXPanel(), 11, 12, 221,15, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV20Custom");
      customWebXmlCheck.addFocusListener(this);
      customWebXmlCheck.addItemListener(this);
      customWebXmlCheck.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      deploymentDescriptorEdit = new GUIObjectString(new GXEdit( 32768, "", UIFactory.getFont("MS Sans Serif", 1, 8), 2, 33, 488,294, descriptorTab.getGXPanel(), false, 2, com.genexus.GXTypeConstants.LONGVARCHAR, false, true), descriptorTab.getGXPanel(), 2, 33, 488,294, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV21Deploy");
      ((GXEdit) deploymentDescriptorEdit.getGXComponent()).setAlignment(0);
      deploymentDescriptorEdit.addFocusListener(this);
      deploymentDescriptorEdit.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      // A 6x6 combo on the descriptor tab that is not meant to be seen; it stores each file key
      // with its disk path as the description.
      additionalFilesMappingCombo = new GUIObjectString(new GXComboBox(descriptorTab.getGXPanel()), descriptorTab.getGXPanel(), 18, 43, 6,6, Integer.MAX_VALUE, UIFactory.getColor(15), UIFactory.getFont("MS Sans Serif", 1, 8), true, "AV29Additi");
      ((GXComboBox) additionalFilesMappingCombo.getGXComponent()).addItem("", " ") ;
      additionalFilesMappingCombo.addFocusListener(this);
      additionalFilesMappingCombo.getGXComponent().setHelpId("HLP_WWarDepl.htm");
      validateButton = UIFactory.getGXButton( descriptorTab.getGXPanel() , "Validate", 372,335, 79,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      validateButton.setTooltip("Validate");
      validateButton.addActionListener(this);
      getDefaultButton = UIFactory.getGXButton( descriptorTab.getGXPanel() , "Get Default", 13,337, 79,23, UIFactory.getFont("MS Sans Serif", 0, 8));
      getDefaultButton.setTooltip("Get Default");
      getDefaultButton.addActionListener(this);
      // Sets the keyboard focus order: General tab controls first, then descriptor tab controls,
      // then Build and Exit.
      focusManager.setControlList(new IFocusableControl[] {locationCombo, descriptorTypeCombo, deployLocationCheck, servletContainerNameEdit, librariesList, metadatasList, additionalFilesCombo, addLibButton, removeLibButton, addMetadataButton, removeMetadataButton, addDirButton, removeDirButton, addFilesButton, removeFileButton, customWebXmlCheck, deploymentDescriptorEdit, additionalFilesMappingCombo, validateButton, getDefaultButton, buildButton, exitButton});
   }

   // Loads the stored settings of the current location
   public  void loadLocationSettings ( )
   {
      // Reads from the section of the newly selected location, with defaults of 1 for
      // DeployLocation and 0 for CustomWebXml.
      aux1 = "War Deployment - " + location ;
      deployLocation = getvariables.getByteProperty( aux1, "DeployLocation", 1);
      customWebXml = getvariables.getByteProperty( aux1, "CustomWebXml", 0);
      servletContainerName = getvariables.getStringProperty( aux1, "ContainerName") ;
      // The loaded values go to the controls before the type check, because ControlsToVariables
      // below reads every control back.
      VariablesToControls();
      aux2 = getvariables.getStringProperty( aux1, "DescriptorType", null) ;
      if ( aux2 != null )
      {
         descriptorType = aux2 ;
         // Validity test: after the stored type is selected, a read-back that differs means the
         // combo has no such type, and the user is warned.
         descriptorTypeCombo.setValue(descriptorType);
         ControlsToVariables() ;
         if ( GXutil. strcmp(descriptorType, aux2) != 0 )
         {
            GXutil. msg ( me(), "Web Descriptor Type " + aux2 + " is no longer valid" ) ;
         }
      }
      else
      {
         // A missing type leaves descriptorType unchanged.
         aux2 = "" ;
      }
      ((GXComboBox) additionalFilesCombo.getGXComponent()).removeAllItems();
      ((GXComboBox) additionalFilesMappingCombo.getGXComponent()).removeAllItems();
      ((GXListBox) librariesList.getGXComponent()).removeAllItems();
      ((GXListBox) metadatasList.getGXComponent()).removeAllItems();
      // The additional files are read as a tree, since startEvent turned that combo into a tree
      // control; the other three are plain lists.
      getvariables.getTreeProperty( aux1, "AdditionalFiles", additionalFilesCombo);
      getvariables.getListBoxProperty( aux1, "AdditionalFilesMapping", additionalFilesMappingCombo);
      getvariables.getListBoxProperty( aux1, "Libraries", librariesList);
      getvariables.getListBoxProperty( aux1, "Metadatas", metadatasList);
      // Uses the CustomWebXml value just loaded to choose the generated or the file-based
      // descriptor.
      refreshDescriptor ();
      if ( returnInSub )
      {
         return  ;
      }
      VariablesToControls();
   }

   protected void GXRefresh ( )
   {
      ControlsToVariables();
      GXRefreshCommand ();
   }

   protected void VariablesToControls ( )
   {
      locationCombo.setValue(location);
      deployLocationCheck.setValue(deployLocation);
      librariesList.setValue(libs);
      additionalFilesCombo.setValue(additionalFiles);
      servletContainerNameEdit.setValue(servletContainerName);
      descriptorTypeCombo.setValue(descriptorType);
      metadatasList.setValue(metadata);
      additionalFilesMappingCombo.setValue(additionalFilesMapping);
      customWebXmlCheck.setValue(customWebXml);
      deploymentDescriptorEdit.setValue(deploymentDescriptor);
   }

   protected void eventLevelResetContext ( )
   {
   }

   public void refreshArray ( String array )
   {
      // Every branch is empty, so refreshing any named array has no effect.
      if ( array . equals( "GXv_vchar4") )
      {
      }
      if ( array . equals( "GXv_char2") )
      {
      }
      if ( array . equals( "GXv_svchar1") )
      {
      }
      if ( array . equals( "Files") )
      {
      }
   }

   // Start event
   public  void startEvent ( )
   {
      eventNoLevelContext ();
      context.msgStatus( "") ;
      ((GXComboBox) additionalFilesCombo.getGXComponent()).removeAllItems();
      ((GXListBox) librariesList.getGXComponent()).removeAllItems();
      ((GXComboBox) locationCombo.getGXComponent()).removeAllItems();
      ((GXComboBox) additionalFilesMappingCombo.getGXComponent()).removeAllItems();
      // The status bar is handed to WarDeployment, and the separator is set before any key is
      // built or checked.
      WarDeployment.statusBar = statusBar ;
      separator = java.io.File.separator ;
      // Replaces the field with the tree-control version of the combo, which is linked to the four
      // directory and file buttons.
      additionalFilesCombo = GXTreeControl. setTreeControl( additionalFilesCombo, "<Root>", 108, new IGXButton[] {addDirButton, removeDirButton, addFilesButton, removeFileButton}, this);
      WarDeployment. loadLocationsList( ( GXComboBox) locationCombo.getGXComponent() );
      WarDeployment. loadDeploymentDescriptorTypes( ( GXComboBox) descriptorTypeCombo.getGXComponent() , 0 );
      // Picks up the location selected after the list is loaded, which becomes the first location
      // shown.
      ControlsToVariables() ;
      if ( ((GXComboBox) locationCombo.getGXComponent()).getItemCount() == 0 )
      {
         // With no locations the window cannot work, so it shows the message and closes.
         GXutil. msg ( me(), "You should select 'Transfer Location Files' for at least one location in tab 3 of Deployment Wizard to use WAR Deployment" ) ;
         returnInSub = true;
         cleanup();
         return  ;
      }
      // Set before loadLocationSettings so that the first save targets the location being shown.
      lastLocation = location ;
      if ( ((GXComboBox) descriptorTypeCombo.getGXComponent()).getItemCount() == 0 )
      {
         // The type combo is disabled here; refreshDescriptor then forces custom mode.
         descriptorTypeCombo.setEnabled(0);
         GXutil. msg ( me(), "Warning: Invalid 'WARDeploymentDT.xml' file. Descriptor Types not available." ) ;
      }
      VariablesToControls();
      loadLocationSettings ();
      if ( returnInSub )
      {
         return  ;
      }
      // loadLocationSettings has already called refreshDescriptor, so this second call repeats the
      // same enable and load step.
      refreshDescriptor ();
      if ( returnInSub )
      {
         return  ;
      }
      if ( uwizard.isBatch )
      {
         // Batch mode saves, builds and closes without user input.
         saveLocationSettings();
         if ( returnInSub )
         {
            return  ;
         }
         buildWars ();
         if ( returnInSub )
         {
            return  ;
         }
         cleanup();
      }
   }

   // Get Default button
   public  void getDefaultButtonClicked ( )
   {
      eventLevelContext ();
      // Replaces the editor text with the generated default; the custom file changes only on the
      // next save.
      loadDefaultDescriptor ();
      if ( returnInSub )
      {
         return  ;
      }
   }

   // Remove Directory button
   public  void removeDirButtonClicked ( )
   {
      eventLevelContext ();
      // Only a non-empty key that ends with the separator is removed, so the root cannot be
      // removed.
      aux1 = additionalFiles ;
      if ( GXutil. strcmp(aux1, "") != 0 )
      {
         if ( aux1 . trim() . endsWith( separator) )
         {
            // The same key is passed to both combos so that the tree and the mapping stay aligned.
            WarDeployment. removeSubTree( additionalFilesCombo, aux1);
            WarDeployment. removeSubTree( additionalFilesMappingCombo, aux1);
         }
         else
         {
            GXutil. msg ( me(), "You must select a directory" ) ;
         }
      }
      eventLevelResetContext ();
   }

   // Location changed: saves the previous location and loads the new one
   public  void locationComboChanged ( )
   {
      eventLevelContext ();
      // Order matters: the previous location is saved under lastLocation first, then the new one
      // is loaded, and only then does lastLocation follow.
      saveLocationSettings ();
      if ( returnInSub )
      {
         return  ;
      }
      loadLocationSettings ();
      if ( returnInSub )
      {
         return  ;
      }
      lastLocation = location ;
      eventLevelResetContext ();
   }

   // Remove library button
   public  void removeLibButtonClicked ( )
   {
      eventLevelContext ();
      ((GXListBox) librariesList.getGXComponent()).removeItem(libs);
      eventLevelResetContext ();
   }

   // Remove metadata button
   public  void removeMetadataButtonClicked ( )
   {
      eventLevelContext ();
      ((GXListBox) metadatasList.getGXComponent()).removeItem(metadata);
      eventLevelResetContext ();
   }

   protected void focusEventDispatch ( Object eventSource )
   {
   }

   static public Object  refClasses ( )
   {
      // Refers to the wwardepl class through GXutil and returns a new GXcfg instance.
      GXutil. refClasses(com.genexus.gx.deployment.wwardepl.class);
      return new com.genexus.gx.deployment.GXcfg();
   }

   // Writes the edited descriptor to the file of the last location
   public  void saveCustomDescriptor ( )
   {
      try
      {
         // The file is named from lastLocation, so an edit is stored with the location it was made
         // for even during a location change.
         java.io.FileOutputStream file = new java.io.FileOutputStream( "War Deployment - " + WarDeployment. getValidFilename ( lastLocation ) + ".xml" );
         byte[] bytes = deploymentDescriptor.getBytes("UTF8") ;
         file . write( bytes);
         file . close();
      }
      catch (Throwable e)
      {
         // A write failure is only shown as a message; returnInSub is not set, so callers
         // continue.
         aux2 = e.toString() ;
         GXutil. msg ( me(), aux2) ;
      }
   }

   protected void eventLevelContext ( )
   {
      // Runs at the start of each handler so the fields hold the controls' current values.
      ControlsToVariables();
   }

   protected String getFrmTitle ( )
   {
      return "WAR Deployment" ;
   }

}
