/*
 * Works out, for each deployment location, which class files and extra files must be shipped
 * there, and keeps the per-location settings in the INI file. One instance per location name lives
 * in the static locationList, and reset/loadINI fill its main list, extra classes, extra BMPs and
 * class-list file from the INI. The referenced-class cache is rebuilt lazily by reloadClasses
 * whenever isDirty is set. The rebuild walks dependencies recursively from each main, extra class
 * and class-list entry, using the Disassembler and ARILoader dependency data. cleanupAll has each
 * location write its settings and delete its temporary copies, then saves the INI.
 */
package com.genexus.gx.deployment;

import com.genexus.gx.deployment.classparser.Disassembler;
import com.genexus.gx.deployment.prolog.ARILoader;
import com.genexus.gx.deployment.prolog.MainObject;
import com.genexus.gx.deployment.prolog.ObjectDependency;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXListBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LocationClasses
{
	/**
	 * Registry shared by every instance, keyed by location name such as "<Client>"; entries are
	 * only added, through getLocationClasses.
	 */
	private static Hashtable locationList = new Hashtable();
	/**
	 * Both key and value are paths normalised to end in ".class"; this is null until the first
	 * reload, which isDirty starting true forces.
	 */
	private Hashtable referencedClassesList;
	private String location;

	private boolean remoteObjects;

	private Vector mainList;
	private Vector extraClassesList; // Classes
	private Vector bmpList;
	private String classListFile;

	private boolean isDirty = true;
	private TransferOptions transferOptions;

	public static final String WF_ADDITIONAL_CLASSES_FILE = "WFObjects.txt";

	public LocationClasses(String location)
	{
		this.location = location;
		remoteObjects = false;
		reset();
	}
	 public void reset()
	{
		classListFile  = "";
		isDirty        = true;
		extraClassesList = new Vector();
		bmpList        = new Vector();
		mainList       = new Vector();
		// Rebuilt from the INI on every reset, so unsaved transfer options are discarded.
		transferOptions = new TransferOptions(DeploymentUtil.getINIFile(), location);
		loadINI();
	}
	public TransferOptions getTransferOptions()
	{
		return transferOptions;
	}
	/**
	 * Creates the entry on first request, so repeated calls with the same name share one instance
	 * and its cache.
	 */
	public static LocationClasses getLocationClasses(String location)
	{
		LocationClasses out;
		out = (LocationClasses) locationList.get(location);
		if (out == null)
		{
			out = new LocationClasses(location);
			locationList.put(location, out);
		}
		return out;
	}
	public static void cleanupAll()
	{
		Enumeration en = locationList.elements();
		while(en.hasMoreElements())
		{
			((LocationClasses) en.nextElement()).cleanup();
		}
		DeploymentUtil.getINIFile().save();
	}
	public static void resetAll()
	{
		Enumeration en = locationList.elements();
		while(en.hasMoreElements())
		{
			((LocationClasses) en.nextElement()).reset();
		}
	}
	public static Enumeration getLocationsList()
	{
		return locationList.keys();
	}
	public static Enumeration getLocationsListElements()
	{
		return locationList.elements();
	}
	public boolean isClient()
	{
		return location.equals("<Client>");
	}
	public static LocationClasses getClientLocation()
	{
		// Returns null if no caller has yet asked for "<Client>" through getLocationClasses.
		return (LocationClasses) locationList.get("<Client>");
	}
	public String getLocationFileName()
	{
		// A configured name wins; otherwise "<Client>" maps to "client" and any other location,
		// e.g. "Server1", is used as is.
		if (transferOptions.getLocationFileName().length() != 0)
		{
			return transferOptions.getLocationFileName();
		}
		else
		{
			if (isClient())
					return "client";
			else
					return location;
		}
	}
	public String getLocation()
	{
		return location;
	}
	public void setLocation(String location)
	{
		this.location = location;
	}
	/// For Deployment
	private Enumeration getClassesEnumeration(Vector errorList)
	{
		// Refreshes the cache when dirty, but collects errors into errorList instead of throwing.
		if (isDirty)
		{
			reloadClasses(errorList);
		}
		return referencedClassesList.elements();
	}
	/// For Manager
	public static Vector getBrowserClasses() throws LoadException
	{
		Vector ret;
		LocationClasses loc = getLocationClasses("<Client>");
		loc.setIncludeRemoteObjects(false);
		ret = loc.getClassList();
		loc.setIncludeRemoteObjects(true);
		return ret;
	}
	// Non-WorkStationObjects
	Vector getClassList() throws LoadException
	{
		// If the reload throws, nothing is returned; otherwise the result is a new vector of
		// referenced classes followed by the BMP entries.
		if (isDirty)
		{
			reloadClasses();
		}
		Vector out = new Vector();
		Enumeration en = referencedClassesList.elements();
		while (en.hasMoreElements())
		{
			out.addElement(en.nextElement());
		}
		Enumeration en1 = bmpList.elements();
		while (en1.hasMoreElements())
		{
			// BMPs are stored as relative paths but are reported as the package dir plus the bare
			// file name.
			out.addElement(DeploymentUtil.getPackageDir() + DeploymentUtil.getFileName((String) en1.nextElement()));
		}
		return out;
	}
	public static Vector getExtraImages() throws LoadException
	{
		Vector ret;
		LocationClasses loc = getLocationClasses("<Client>");
		loc.setIncludeRemoteObjects(false);
		ret = (Vector) loc.bmpList.clone();
		loc.setIncludeRemoteObjects(true);
		return ret;
	}
	///For GXWS
	public static Vector getGXWSClasses() throws LoadException
	{
		Vector ret;
		LocationClasses loc = getLocationClasses("<Client>");
		loc.setIncludeRemoteObjects(false);
		ret = loc.getGXWSClassList();
		loc.setIncludeRemoteObjects(true);
		return ret;
	}
	///For GXWS	// Only Preload WorkStationObjects
	Vector getGXWSClassList() throws LoadException
	{
		if (isDirty)
		{
			reloadClasses();
		}
		Vector out = new Vector();
		Enumeration en = referencedClassesList.elements();
		while (en.hasMoreElements())
		{
			out.addElement(en.nextElement());
		}
		return out;
	}
	public void classesToListBox(GXListBox listBox) throws LoadException
	{
		// A reload failure is held back so the box is still filled with whatever was collected,
		// and it is then rethrown.
		listBox.removeAllItems();

		// Load class list does a remote check
		LoadException ex = null;
		try
		{
			if (isDirty)
			{
				reloadClasses();
			}
		}
		catch(LoadException e)
		{
			ex = e;
		}
		Enumeration en = referencedClassesList.elements();
		while (en.hasMoreElements())
		{
			String className = (String) en.nextElement();
			listBox.addItem(className, className);
		}

		Enumeration en1 = bmpList.elements();
		while (en1.hasMoreElements())
		{
			String name = (String) en1.nextElement();
			listBox.addItem(name, name);
		}
		if (ex != null)
			throw ex;
	}
	public void mainsToComboBox(GXComboBox listBox)
	{
		listBox.removeAllItems();
		Enumeration en = mainList.elements();
		while (en.hasMoreElements())
		{
			String mainName = (String) en.nextElement();
			listBox.addItem(mainName, mainName);
		}
	}
	/**
	 * The whole walk finishes before throwing, so the cache is already rebuilt and isDirty cleared
	 * even when errors are reported.
	 */
	public void reloadClasses() throws LoadException
	{
		Vector errorList = new Vector();
		reloadClasses(errorList);
		if (errorList.size() > 0)
		{
			throw new LoadException(errorList);
		}
	}
	private void reloadClasses(Vector errorList)
	{
		// Sources are walked in order: mains and the programs they call, class-list file lines,
		// extra classes, then the remote GXDB additions.
		referencedClassesList = new Hashtable();
		for (int i = 0; i < mainList.size(); i++)
		{
			getReferencedClasses(errorList, DeploymentUtil.getFullPathName((String)mainList.elementAt(i)));
			// Collect dependencies for externaly referenced classes in the main
			try
			{
				// Any exception here, including a missing dependency record, is swallowed, so a
				// main without dependency data contributes only its own class walk.
				Enumeration enumera =  ARILoader.getDependency(DeploymentUtil.getFullPathName((String)mainList.elementAt(i))).getCalledProgramsClassList().elements();
				while (enumera.hasMoreElements())
				{
					String calledProgram = DeploymentUtil.getFullPathName((String) enumera.nextElement());
					getReferencedClasses(errorList, calledProgram);
				}
			}
			catch (Exception objectWithoutDependencies)
			{
			}

		}

		if (classListFile.length() > 0)
		{
			// Read errors are only printed; they are not added to errorList, so they never cause a
			// LoadException.
			try (BufferedReader reader = new BufferedReader(new FileReader(classListFile)))
			{
				String line;
				while ((line = reader.readLine()) != null)
				{
					// Only the workflow class list has its entries lowercased before lookup.
					if (classListFile.endsWith(WF_ADDITIONAL_CLASSES_FILE))
						line = line.toLowerCase();

					getReferencedClasses(errorList, DeploymentUtil.getFullPathName(line));
					try
					{
						Enumeration enumera =  ARILoader.getDependency(DeploymentUtil.getFullPathName(line)).getCalledProgramsClassList().elements();
						while (enumera.hasMoreElements())
						{
							String calledProgram = DeploymentUtil.getFullPathName((String) enumera.nextElement());
							getReferencedClasses(errorList, calledProgram);
						}
					}
					catch (Exception objectWithoutDependencies)
					{
					}

				}
			}
			catch (IOException e)
			{
				// File not found or unreadable
					System.out.println("Error reading "+classListFile);
			}
		}
		Enumeration en = extraClassesList.elements();
		while (en.hasMoreElements())
		{

			getReferencedClasses(errorList, (String) en.nextElement());
		}

		addRemoteGXDB(errorList);

		isDirty = false;
		lastCaption = "";
	}
	private boolean getRemoteObjects()
	{
		return remoteObjects;
	}
	private void putReference(String key, String value)
	{
		// Key and value are both normalised, so "a/b" and "a/b.class" count as the same entry.
		referencedClassesList.put(DeploymentUtil.addExtension(key,"class"), DeploymentUtil.addExtension(value,"class"));
	}
	private boolean isReferenced(String key)
	{
		return referencedClassesList.get(DeploymentUtil.addExtension(key,"class")) != null;
	}
	private String lastCaption = "";
	
	
	
	private void getReferencedClasses(Vector errorList, String fileName)
	{
		
		
		
		// This visited check is what stops the recursion on cyclic references; a file that failed
		// to load is not recorded, so each later reference to it retries and adds another error
		// entry.
		if (isReferenced(fileName))
			return;
		boolean found = true;
		
		if (!getRemoteObjects())
		{
			String main = null;			
			String strippedFileName = fileName;
			
			// ".class" is six characters, so "pkg/amain.class" becomes "pkg/amain", comparable
			// with package dir plus main name.
			if (fileName.endsWith(".class"))
			{
				strippedFileName = fileName.substring(0, fileName.length() - 6);
			}
			
			// Skip mains that belong to another location
			Enumeration locEn = getLocationsListElements();
			// Scans the mains of every location, this one included, for one matching the file.
			while (locEn.hasMoreElements())
			{
				LocationClasses loc = (LocationClasses) locEn.nextElement();
				Enumeration en = loc.getMainList().elements();
				while (en.hasMoreElements())
				{
					String obj = (String) en.nextElement();
					if ((DeploymentUtil.getPackageDir() + obj).equals(strippedFileName))
					{
						main = obj;
						break;
					}
				}
				if (main != null)
					break;
			}
			if (main != null)
			{
				// A main assigned to another location is skipped here, unless it is an EJB stub,
				// so it is deployed only where it belongs.
				String fileLoc = ARILoader.getMainObject(main).getLocation();
				if (!fileLoc.equals(location) && !DeploymentUtil.isEJBStub(fileName))
					return;
			}

		}

			
		Vector filesReferenced = new Vector();

		// EJB stubs are not disassembled; their main is registered on the "<EJB>" location, which
		// marks that location dirty, and the stub itself is still recorded here.
		if (DeploymentUtil.isEJBStub(fileName)){
			
			 LocationClasses ejbLocClasses = getLocationClasses("<EJB>");
			 ejbLocClasses.addMain(DeploymentUtil.getMainName(fileName));
		
		}else{
		
		try
		{
			// The returned names are the classes this file references; they are walked at the end,
			// after the file has been recorded.
			filesReferenced = new Disassembler(DeploymentUtil.addExtension(fileName,"class")).disassemble();
		}
		catch(FileNotFoundException e)
		{
			// A missing file is reported by name only; other I/O failures also carry the exception
			// text.
			errorList.addElement("* '" + fileName + "'");
			found = false;
		}
		catch(IOException e)
		{
			errorList.addElement("* '" + fileName + "' \r\n [" + e.toString() + "]");
			found = false;
		}
		
		}
		if (found)
		{
			// Recorded before recursing into tables, extra classes and referenced files, so a
			// reference back to this file stops at the visited check.
			putReference(fileName, fileName);
			ObjectDependency dependency = ARILoader.getDependency(fileName);
			if (dependency != null)
			{
				Enumeration enumera = dependency.getTableList().elements();
				while (enumera.hasMoreElements())
				{
					String extraClassName = (String) enumera.nextElement();
					if (!isReferenced(extraClassName))
					{
						getReferencedClasses(errorList, extraClassName);
					}
				}
				Enumeration enumera1 = dependency.getExtraClassList().elements();
				while (enumera1.hasMoreElements())
				{
					String extraClassName = (String) enumera1.nextElement();
					if (!isReferenced(extraClassName))
					{
						getReferencedClasses(errorList, extraClassName);
					}
				}
			}
			// Non-client locations also receive the dependency's class list, added directly
			// without being walked.
			if (ARILoader.getDependency(fileName) != null && !location.equals("<Client>"))
			{
				Vector classList = ARILoader.getDependency(fileName).getClassList();
				for (int i = 0; i < classList.size(); i++)
				{
					String extraClassName = (String) classList.elementAt(i);
					if (!isReferenced(extraClassName))
					{
						putReference(extraClassName, extraClassName);
					}
				}
			}
		}
		// Runs even when the file was not found; filesReferenced is then empty, so nothing is
		// walked.
		for (int i = 0; i < filesReferenced.size(); i++)
			getReferencedClasses(errorList, DeploymentUtil.getFullPathName((String)filesReferenced.elementAt(i)));
		lastCaption = fileName;
	}



	public void addMain(String mainObject)
	{
		// Duplicates are ignored, and only a newly added main invalidates the cache.
		if (!mainList.contains(mainObject))
		{
			mainList.addElement(mainObject);
			isDirty = true;
		}
	}
	public Vector getMainList()
	{
		// Returns the live vector, so changes made through it do not set isDirty.
		return mainList;
	}

	/**
	 * Keeps mains whose call protocol matches case-insensitively; reload failures and mains
	 * unknown to ARILoader are only printed.
	 */
	public Vector getMainList(String callProtocol)
	{
		try
		{
			if (isDirty)
			{
				reloadClasses();
			}
		}
		catch(LoadException le)
		{
			System.err.println(le.toString());
		}

		Vector mainListProt = new Vector();
		Enumeration enumera = getMainList().elements();
		while (enumera.hasMoreElements())
		{
			String main = (String) enumera.nextElement();
			MainObject mainObject = ARILoader.getMainObject(main);
			if (mainObject == null)
			{
				System.err.println("Cannot find call protocol for main '" + main +"'");
			}
			else
			{
				if (callProtocol.equalsIgnoreCase(mainObject.getCallProtocol()))
					mainListProt.addElement(main);
			}
		}
		return mainListProt;
	}
	private void loadINI()
	{
		extraClassesList = DeploymentUtil.getINIFile().getPropertyList(location, "ExtraFile");
		classListFile   = DeploymentUtil.getINIFile().getProperty(location, "FileLst", "");
		loadBMPs();
		boolean extraClassListFixed = false;
		// Blank ExtraFile entries are removed. i is stepped back because removal shifts later
		// items down: for ["a", " ", "b"], index 1 is removed and rechecked, now holding "b".
		for(int i=0; i<extraClassesList.size();i++){
			String item = (String)extraClassesList.elementAt(i);
			if( item.trim().equals("")){
				extraClassesList.removeElement(item);
				i--;
				extraClassListFixed = true;
			}
		}

		// The cleaned list is written back only if something was removed.
		if( extraClassListFixed )
			DeploymentUtil.getINIFile().setPropertyList(location ,"ExtraFile", extraClassesList);

		isDirty = true;
	}
	/// Saves the classes list to the INI file
	void saveINI()
	{
		DeploymentUtil.getINIFile().setPropertyList(location, "ExtraBMP", bmpList);
		DeploymentUtil.getINIFile().setPropertyList(location, "ExtraFile", extraClassesList);
		DeploymentUtil.getINIFile().setProperty(location, "FileLst", classListFile);
		// FromFile is 1 exactly when a class-list file is configured.
		DeploymentUtil.getINIFile().setProperty(location, "FromFile", (classListFile.length() == 0 ? 0L : 1L) );
		transferOptions.saveINI();
	}
	void loadBMPs()
	{
		Vector bmps = DeploymentUtil.getINIFile().getPropertyList(location, "ExtraBMP");
		Enumeration e = bmps.elements();
		while (e.hasMoreElements())
		{
			String fileName = (String) e.nextElement();
			// Each BMP is stored by its relative path; the result of copyFile decides whether the
			// file name is queued for deletion at cleanup.
			addExtraFile(DeploymentUtil.getRelativePath(fileName), DeploymentUtil.copyFile(fileName.toLowerCase()));
		}
	}
	public void addExtraFile(String extraFile, boolean delete)
	{
		// A repeated add is ignored entirely, including its delete flag.
		if (!bmpList.contains(extraFile))
		{
			bmpList.addElement(extraFile);
			if (delete)
			{
				filesToDelete.addElement(DeploymentUtil.getFileName(extraFile));
			}
		}
	}
	public void addClassFile(String classFile)
	{
		// Unlike addMain, duplicates are not filtered out here.
		extraClassesList.addElement(classFile);
		isDirty = true;
	}
	public void cleanup()
	{
		saveINI();
		deleteTMPFiles();
	}

	/**
	 * File names relative to the package dir; deleteTMPFiles ignores the result of each delete.
	 */
	private Vector filesToDelete = new Vector();
	private void deleteTMPFiles()
	{
		Enumeration e = filesToDelete.elements();
		while(e.hasMoreElements())
		{
			String file = (String) e.nextElement();
			new File(DeploymentUtil.getPackageDir() + file).delete();
		}
	}
	public void removeFile(String fileName)
	{
		// Removing a BMP does not mark the cache dirty, because BMPs are appended fresh on each
		// getClassList call rather than cached.
		int pos = bmpList.indexOf(fileName);
		if (pos != -1)
		{
			bmpList.removeElementAt(pos);
			return;
		}
		pos = extraClassesList.indexOf(fileName);
		if (pos != -1)
		{
			extraClassesList.removeElementAt(pos);
			isDirty = true;
		}
	}

	private void setIncludeRemoteObjects(boolean remoteObjects)
	{
		this.remoteObjects = remoteObjects;
	}

	public boolean getIncludeRemoteObjects()
	{
		return remoteObjects;
	}

	public boolean isAddedFile(String file)
	{
		return bmpList.contains(file) || extraClassesList.contains(file);
	}
	public String getClassListFile()
	{
		return classListFile;
	}
	public void setClassListFile(String classListFile)
	{
		// Only a real change invalidates the cache.
		if (!this.classListFile.equals(classListFile))
		{
			isDirty = true;
			this.classListFile = classListFile;
		}
	}
	private void addRemoteGXDB(Vector errorList)
	{
		// Runs only if the RemoteGXDB setting is nonzero (default 1) and this location is the
		// remote GXDB location.
		if (getvariables.getByteProperty("RemoteGXDB", "RemoteGXDB", 1) == 0)
			return;
		if  (!location.equals(DeploymentUtil.getRemoteGXDB()))
			return;
		Enumeration enLoc = locationList.keys();
		while (enLoc.hasMoreElements())
		{
			String currentLocation = (String) enLoc.nextElement();
			if (!currentLocation.equals(location))
			{
				// This may rebuild the other location's cache; that rebuild's own addRemoteGXDB
				// returns early because its name differs from the remote GXDB location.
				Enumeration en = getLocationClasses(currentLocation).getClassesEnumeration(errorList);
				while(en.hasMoreElements())
				{
					// The dependency class lists of every class deployed elsewhere are walked into
					// this location as well.
					ObjectDependency dep = ARILoader.getDependency( (String) en.nextElement());
					if (dep != null)
					{
						Enumeration enDep = dep.getClassList().elements();
						while (enDep.hasMoreElements())
						{
							getReferencedClasses(errorList, (String) enDep.nextElement());
						}
					}
				}
			}

		}

	}
}
