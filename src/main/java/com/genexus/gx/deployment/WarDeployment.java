/*
 * Builds one WAR archive for each deployment location that is enabled. Unless EAR generation is
 * switched on, it then passes each archive to a transfer step. createWarFiles reads the model
 * settings and each location's configuration: class list, libraries, additional files and their
 * mappings. It gathers everything into a table that maps WAR paths to disk paths, gets web.xml
 * from a custom file or from a descriptor template, and calls createWar to write the archive.
 * Static state is shared between calls: the descriptor table filled by
 * loadDeploymentDescriptorTypes and read by getWebXML, the cached model settings, the current
 * location name that tags every message, and the WARNINGS list that every step appends to.
 */
package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.PrivateUtilities;
import com.genexus.gx.deployment.classparser.Disassembler;
import com.genexus.gx.deployment.prolog.ARILoader;
import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXListBox;
import com.genexus.ui.GXStatusBar;
import com.genexus.util.IniFile;
import com.genexus.util.TemporaryFiles;
import com.genexus.xml.XMLReader;
import com.genexus.xml.XMLWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class WarDeployment
{
	/**
	 * Prefix matched case-insensitively against library file names. If any configured library
	 * starts with it, the default GXCLASSR library is not added.
	 */
	private static final String GXCLASS = "GXClass";
	/**
	 * Library added by default. getLibNameInWAR stores it in WEB-INF/lib under the GXCLASSR_IN_WAR
	 * name.
	 */
	private static final String GXCLASSR = "GXClassR.zip";
	private static final String GXCLASSR_IN_WAR = "GXClassR.jar";
	private static final String CLIENT_CFG = "client.cfg";
	/**
	 * Both paths are relative to the working directory. The web forms location is two folders up
	 * and the other is one folder up.
	 */
	private static final String MODEL_INI_FILE_WEB = "../../MODEL.INI";
	private static final String MODEL_INI_FILE_WIN = "../MODEL.INI";

	// MODEL.INI where a web forms model has it, else one folder up; null when neither is there
	private static String getModelIniFile()
	{
		// The web location is checked first, so it wins when both files exist.
		if	(new File(MODEL_INI_FILE_WEB).isFile())
			return MODEL_INI_FILE_WEB;
		else if	(new File(MODEL_INI_FILE_WIN).isFile())
			return MODEL_INI_FILE_WIN;
		return null;
	}

	/**
	 * Metadata file that lists the class files, servlets and jars to add when QueryViewer classes
	 * are deployed. loadAuxVectors reads it.
	 */
	private static final String QUERYVIEWER_WAR_DEPLOYMENT = "QueryViewerWARDeployment.xml";

	public static GXListBox warList;

	/**
	 * May be null. statusMsg then shows nothing, and the value is still passed to the transfer
	 * step unchanged.
	 */
	public static GXStatusBar statusBar;
	private static void statusMsg(String msg)
	{
		if (statusBar != null)
			statusBar.setStatusPanelText(0, msg);
	}

	/**
	 * Also works as a flag. The model INI is read only while this is null, so after a
	 * CLIENT_STATIC_DIR value is found, later runs reuse the cached URL, help and layout values.
	 * If the property is absent, the INI is read again on every run.
	 */
	private static String imagesDirectory = null;
	private static String staticContentBaseURL = "";
	private static String layoutMetadataDir = "";
	private static String helpBaseURL = "";
	/**
	 * Maps a descriptor title to its Descriptor. loadDeploymentDescriptorTypes fills it and
	 * getWebXML reads it.
	 */
	private static Hashtable descriptorTypes = new Hashtable();
	private static String modelLanguage = Application.getClientPreferences().getModelLANGUAGE();
	/**
	 * Filled again at the start of each createWarFiles run from the build info file.
	 */
	private static Vector languageResourceFiles;
	private static String imagesResourceFile;
	private static String contextXMLFile;
	/**
	 * Holds the location being built so that addWarning and addError can prefix their messages
	 * with it. It is cleared after the location loop, so later warnings are tagged "General".
	 */
	private static String locationName=null;
	/**
	 * Resets warnings and loads the model settings if needed. For each selected location it builds
	 * the additional-file table and the library list, produces web.xml, writes <container>.war and
	 * transfers it. Warnings are printed at the end. A location with a blank container name
	 * throws, so any locations after it are not built.
	 */
	public static void createWarFiles() throws Exception
	{
		imagesResourceFile = "Images.txt";
		contextXMLFile = "context.xml";
		String descriptorType = "";
		statusMsg("Building WAR files ...");

		resetWarnings();
		languageResourceFiles = getResourceFiles();
		
		if	(imagesDirectory == null)
		{
			String modelIniFile = getModelIniFile();
			if	(modelIniFile != null)
			{
				int modelNum	= Application.getClientPreferences().getMODEL_NUM();
				IniFile iniFile = new IniFile(modelIniFile);
				// Model numbers are zero-padded to three digits: 7 gives "Preferences 007", 42
				// gives "Preferences 042", and 123 gives "Preferences 123".
				String modelSection = "Preferences " + (modelNum > 99 ? "" : modelNum > 9 ? "0" : "00") + modelNum;

				imagesDirectory	= iniFile.getProperty(modelSection, "CLIENT_STATIC_DIR", null);
				//If it is an URL ..
				staticContentBaseURL = iniFile.getProperty(modelSection, "WEB_IMAGE_DIR", "").trim();
				// A colon marks an absolute URL, so static content goes to the WAR root. Otherwise
				// a leading slash is stripped and a trailing one is ensured: "/img" becomes
				// "img/", and "pics\" stays "pics\".
				if	(staticContentBaseURL.indexOf(':') != -1)
					staticContentBaseURL = "/";
				else
				{
					if (staticContentBaseURL.startsWith("/") || staticContentBaseURL.startsWith("\\"))
						staticContentBaseURL = staticContentBaseURL.substring(1);
					if	(!staticContentBaseURL.endsWith("/") && !staticContentBaseURL.endsWith("\\"))
						staticContentBaseURL +="/";
				}
				helpBaseURL		= iniFile.getProperty(modelSection, "HELPURL", "").trim();
				layoutMetadataDir	= iniFile.getProperty(modelSection, "PRINT_LAYOUT_METADATA_DIR", "").trim();
			}
			else
			{
				// The path in the warning follows the forms type, even though getModelIniFile
				// checked both locations.
				addWarning("Could not open '" + (DeploymentUtil.isWebForms() ? MODEL_INI_FILE_WEB : MODEL_INI_FILE_WIN) + "'");
			}
		}
		boolean atLeastTriedToDeployOnce = false;
		GXComboBox cmbLocations = new GXComboBox();
		loadLocationsList(cmbLocations);

		Enumeration locationKeys = cmbLocations.getKeys();
		while(locationKeys.hasMoreElements())
		{
			locationName = ((String) locationKeys.nextElement());
			String section = "War Deployment - " + locationName;
			// DeployLocation defaults to 1, so a location with no stored setting is deployed.
			if(getvariables.getByteProperty(section, "DeployLocation", 1) == 1)
			{
				atLeastTriedToDeployOnce = true;
				// The name is sanitised first, so "My App" builds "My_App.war". A blank name
				// aborts the whole run.
				String containerName = getValidFilename(getvariables.getStringProperty(section,"ContainerName",""));						
				if(containerName.trim().equals(""))
				{
					throw new DeploymentException("You must set a 'Web Application Name' name for location '" + locationName + "'",WarDeployment.class);
				}
				LocationClasses lc = LocationClasses.getLocationClasses(locationName);
				Vector classList = lc.getClassList();

				Vector tmpLibs = getvariables.getListProperty(section, "Libraries");
				Vector libs = new Vector();
				Vector additionalFilesDirectories = new Vector();
				Enumeration libEnum = tmpLibs.elements();
				while(libEnum.hasMoreElements())
				{
					// Each list entry is a String array, and only its first column (the library
					// path) is used.
					libs.addElement(((String[])libEnum.nextElement())[0]);
				}

				Vector additionalFilesVec = getvariables.getListProperty(section,"AdditionalFiles");
				Vector additionalFilesObj = new Vector();

				Vector additionalFilesMapping = getvariables.getListProperty(section,"AdditionalFilesMapping");

				Enumeration fileEnum = additionalFilesVec.elements();
				while(fileEnum.hasMoreElements())
				{
					String additionalFile = ((String[])fileEnum.nextElement())[0];
					// Entries ending with the platform separator are directories and become empty
					// directory entries in the WAR. Other entries are kept trimmed and
					// upper-cased, so they can be matched against the mapping paths below.
					if (additionalFile.endsWith(File.separator))
						additionalFilesDirectories.addElement(additionalFile);
					else
						additionalFilesObj.addElement(additionalFile.toUpperCase().trim());
				}

				Hashtable additionalFiles = new Hashtable();

				Enumeration mappingEnum = additionalFilesMapping.elements();
				while(mappingEnum.hasMoreElements())
				{
					// Mapped paths use backslashes; the standard prefixes get their canonical case
					String _tmpMETA_INF = "META-INF\\";
					String _tmpWEB_INF = "WEB-INF\\";
					String _tmpWEB_INF_CLASSES = "WEB-INF\\classes\\";
					String _tmpWEB_INF_LIBS = "WEB-INF\\lib\\";

					// Column 0 is the path inside the WAR and column 1 is the disk source.
					// Matching uses the upper-cased tempObj, while the stored path only has its
					// known prefix rewritten. For example, "web-inf\classes\a.txt" becomes
					// "WEB-INF\classes\a.txt".
					String[] mapItem = (String[])mappingEnum.nextElement();
					String tempObj = mapItem[0].toUpperCase().trim();
					
					if(tempObj.startsWith(_tmpMETA_INF))
						mapItem[0] = _tmpMETA_INF + mapItem[0].substring(_tmpMETA_INF.length());
							
					if(tempObj.startsWith(_tmpWEB_INF))
					{
						mapItem[0] = _tmpWEB_INF + mapItem[0].substring(_tmpWEB_INF.length());
						// if starting with WEB-INF\classes
						if(tempObj.startsWith(_tmpWEB_INF_CLASSES.toUpperCase()))
							mapItem[0] = _tmpWEB_INF_CLASSES + mapItem[0].substring(_tmpWEB_INF_CLASSES.length());

						// if starting with WEB-INF\lib
						if(tempObj.startsWith(_tmpWEB_INF_LIBS.toUpperCase()))
							mapItem[0] = _tmpWEB_INF_LIBS + mapItem[0].substring(_tmpWEB_INF_LIBS.length());
					}
					
					// A mapping is kept only if its path was listed as an additional file.
					// Removing the path leaves only unmapped files for the warning loop below. A
					// second mapping for the same path finds it already removed and raises the
					// inconsistency warning.
					if(additionalFilesObj.contains(tempObj))
					{

						additionalFiles.put(mapItem[0], mapItem[1]);

						additionalFilesObj.removeElement(tempObj);
					}
					else
					{
						addWarning("Inconsistencies found in Configuration File: Additional File " + mapItem[0] + " <--> " + mapItem[1]);
					}
				}
				Enumeration unmappedEnum = additionalFilesObj.elements();
				while(unmappedEnum.hasMoreElements())
				{
					String tempObj = (String)unmappedEnum.nextElement();
					addWarning("Inconsistencies found in Configuration File: Additional File '" + tempObj + "' in WAR has NO mapping in disk!");
				}

				// Static content is merged only when the deployment is not three-tier HTTP and the
				// directory exists. Paths that are already mapped keep their explicit source.
				if(imagesDirectory != null && !DeploymentUtil.isThreeTierHTTP())
				{
					File testDirectoryExistance = new File(imagesDirectory);
					if(!testDirectoryExistance.isDirectory())
					{
						if(testDirectoryExistance.isFile())
						{
							addWarning("The static content directory is invalid. It is pointing to a file [" + testDirectoryExistance.getAbsolutePath() + "]");
						}
						else
						{
							addWarning("The static content directory is invalid. It is pointing to a non-existent directory [" + testDirectoryExistance.getAbsolutePath() + "]");
						}
					}
					else
					{
						// STATIC_CONTENT_BASE is empty, so the files land under
						// staticContentBaseURL, for example "img/logo.gif".
						mergeDirectoryInAdditionalFiles(imagesDirectory, STATIC_CONTENT_BASE + staticContentBaseURL, additionalFiles, additionalFilesDirectories);
					}
				}

				// GXClassR is added only when no configured library already starts with GXClass
				// and EAR generation (GenerateEAR == 1) is off.
				boolean useGXClassR = true;

				Enumeration libsEnum = libs.elements();
				while(libsEnum.hasMoreElements())
				{
					if(new File((String)libsEnum.nextElement()).getName().toLowerCase().startsWith(GXCLASS.toLowerCase()))
					{
						useGXClassR = false;
						break;
					}
				}

				if(useGXClassR && getvariables.getByteProperty("Ear Deployment", "GenerateEAR") != 1)
					libs.addElement(GXCLASSR);

				// The WAR path uses forward slashes and the disk source keeps the package
				// directory as given. For example, package dir "com\x\" maps
				// "WEB-INF/classes/com/x/client.cfg" to "com\x\client.cfg".
				additionalFiles.put(WEB_INF_CLASSES + DeploymentUtil.getPackageDir().replace('\\','/') + CLIENT_CFG, DeploymentUtil.getPackageDir() + CLIENT_CFG);

				for(int i=0;i<languageResourceFiles.size();i++)
				{
					// Language resource files from the build info keep their relative path under
					// WEB-INF/classes, with backslashes turned into slashes.
					additionalFiles.put(WEB_INF_CLASSES + ((String)languageResourceFiles.elementAt(i)).replace('\\','/') , languageResourceFiles.elementAt(i));
				}
				additionalFiles.put(WEB_INF_CLASSES + DeploymentUtil.getPackageDir().replace('\\','/') + imagesResourceFile , DeploymentUtil.getPackageDir() + imagesResourceFile);
				
				// context.xml goes into META-INF only for these two descriptor types.
				if (getvariables.getStringProperty(section, "DescriptorType", "").equals("Tomcat 6.x") || getvariables.getStringProperty(section, "DescriptorType", "").equals("JBoss (Tomcat 6)"))
					additionalFiles.put(META_INF + contextXMLFile , contextXMLFile);

				if(DeploymentUtil.isThreeTier())
				{
					// Uses the same REMOTE_CALLS 10 or 9 test that getWebXML uses to emit the
					// app-server servlet.
					if (Application.getClientPreferences().getREMOTE_CALLS() == 10 || Application.getClientPreferences().getREMOTE_CALLS() == 9)
						additionalFiles.put(WEB_INF_CLASSES + "server.cfg", "server.cfg");
				}

				String webXML;
				// With CustomWebXml set, web.xml is read as UTF-8 from "War Deployment -
				// <sanitised location>.xml". Otherwise it is generated. A missing descriptor type
				// only records an error, and generation still runs.
				if(getvariables.getByteProperty(section, "CustomWebXml", 0 /* Default = NO */) == 1)
				{
					FileInputStream in = new FileInputStream("War Deployment - " + getValidFilename(locationName) + ".xml");
					// The buffer size is the file length cast to int, and the whole file is read
					// in one call.
					byte[] tempBytes = new byte[(int)(new File("War Deployment - " + getValidFilename(locationName) + ".xml")).length()];
					PrivateUtilities.readFully(in, tempBytes, 0, tempBytes.length);
					in.close();
					webXML = new String(tempBytes,"UTF8");
				}
				else
				{
					descriptorType = getvariables.getStringProperty(section,"DescriptorType","");
					if(descriptorType.equals(""))
						addError("Unknown Descriptor Type. A Descriptor Type or a Custom web.xml should be selected");
					XMLWriter xmlWriter = new XMLWriter();
					getWebXML(xmlWriter, locationName,containerName, descriptorType);
					webXML = xmlWriter.getResultingString();
				}

				// The archive is written to the working directory under the container name.
				createWar(containerName + ".war", classList, webXML, libs, additionalFiles, additionalFilesDirectories, section);

				// Transfer happens only when no EAR is being generated. WARNINGS is passed along
				// so the transfer step can report into the same list.
				if(getvariables.getByteProperty("Ear Deployment", "GenerateEAR") != 1)
				{
					Vector filesToTransfer = new Vector();
					filesToTransfer.addElement(containerName + ".war");

					transfer.transferFiles(WARNINGS, lc.getTransferOptions(), statusBar, filesToTransfer);
				}
			}
		}
		locationName=null;
		if(!atLeastTriedToDeployOnce)
		{
			addWarning("You should at least select one location to Deploy");
		}
		
		// Warnings are echoed to standard output. getWarningsAsString returns the same list as
		// text.
		Enumeration warningEnum = WARNINGS.elements();
		while(warningEnum.hasMoreElements())
		{
			System.out.println(warningEnum.nextElement());
		}
   }

	private static char separator = File.separatorChar;
	/**
	 * The slash that is not the platform's own, used to normalise configured paths.
	 */
	private static char alternateSeparator = (separator == '\\') ? '/' : '\\';

	/**
	 * Paths inside the WAR always use forward slashes.
	 */
	private static final String WEB_INF = "WEB-INF/";
	private static final String WEB_INF_CLASSES = "WEB-INF/classes/";
	private static final String WEB_INF_LIBS = "WEB-INF/lib/";
	private static final String WEB_XML = "WEB-INF/web.xml";

	private static final String STATIC_CONTENT_BASE = "";

	protected static final String META_INF = "META-INF/";
	protected static final String MANIFEST = "META-INF/MANIFEST.MF";
	private static final String CRLF = "\r\n";
	private static final char CR = '\r';
	private static final char LF = '\n';

	/**
	 * Walks a directory tree and maps each file to virtualBase plus its relative name, unless that
	 * key is already taken. Each subdirectory is added to extraDirs with a trailing backslash. For
	 * example, base "img/" over a.gif and sub/b.gif gives "img\a.gif", then extraDirs gets
	 * "img\sub\", and recursion gives "img\sub\b.gif".
	 */
	private static void mergeDirectoryInAdditionalFiles(String directory, String virtualBase, Hashtable extraContent, Vector extraDirs)
	{
		// Re-applied at each level, so the "/" appended when recursing becomes a backslash.
		// createWar turns these back into "/".
		virtualBase = virtualBase.replace('/', '\\');
		directory = directory.replace(alternateSeparator, separator);
		directory = new File(directory).getAbsolutePath();

		if(!directory.endsWith("" + separator))
			directory = directory + separator;

        	File walker = new File(directory);
		// The caller checks that the directory exists. Entries that are not plain files are
		// treated as subdirectories.
		String[] files = walker.list();
		Vector directories = new Vector();
		for(int i=0;i<files.length;i++)
		{
			File file = new File(directory + files[i]);

			if(file.isFile())
			{
				// First mapping wins, so explicit additional-file mappings override static content
				// with the same path.
				if(!extraContent.containsKey(virtualBase + files[i]))
				{
					extraContent.put(virtualBase + files[i], directory + files[i]);
				}
			}
			else
			{
				directories.addElement(files[i]);
				if(!extraDirs.contains(virtualBase + files[i] + "\\"))
					extraDirs.addElement(virtualBase + files[i] + "\\");

			}
		}
		// SubDirectories:
		Enumeration dirEnum = directories.elements();
		while(dirEnum.hasMoreElements())
		{
			String dir = (String)dirEnum.nextElement();
			mergeDirectoryInAdditionalFiles(directory + dir, virtualBase + dir + "/", extraContent, extraDirs);
		}
	}

	/**
	 * Writes the archive to a temporary file in this order: directory entries, manifest, web.xml,
	 * classes, libraries, additional files. The new archive then replaces output. zipEntries
	 * stores lower-cased entry names, so library and additional-file entries that clash
	 * case-insensitively with an earlier entry are skipped with a warning.
	 */
	private static void createWar(String output, Vector classes, String webXML, Vector libs, Hashtable additionalFiles, Vector additionalFilesDirectories,String section) throws Exception
	{
		statusMsg("Creating War File '" + output + "'");
		String tempFile = TemporaryFiles.getInstance().getTemporaryFile("tmp");
		Hashtable zipEntries = new Hashtable();
		CRC32 checksum = new CRC32();

		FileOutputStream fileOut = new FileOutputStream(tempFile);
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(fileOut));
		try
		{
			// Null arguments are treated as empty collections.
			if(classes == null)
				classes = new Vector();

			if(libs == null)
				libs = new Vector();
 
			if(additionalFiles == null)
				additionalFiles = new Hashtable();

			if(additionalFilesDirectories == null)
				additionalFilesDirectories = new Vector();

			out.setMethod(ZipOutputStream.DEFLATED);

			// Adds directory entries (as-is):
			Vector tempPaths = new Vector();

			// WEB-INF/ and META-INF/ are always written. tempPaths keeps upper-cased names, so
			// configured directories are not written twice in different case.
			out.putNextEntry(new ZipEntry(WEB_INF.toUpperCase()));
			out.closeEntry();
			tempPaths.addElement(WEB_INF);

			out.putNextEntry(new ZipEntry(META_INF.toUpperCase()));
			out.closeEntry();
			tempPaths.addElement(META_INF);

			// The classes and lib directory entries are written only when there is content for
			// them.
			if(classes.size() != 0)
			{
				out.putNextEntry(new ZipEntry(WEB_INF_CLASSES));
				out.closeEntry();
				tempPaths.addElement(WEB_INF_CLASSES.toUpperCase());
			}
			if(libs.size() != 0)
			{
				out.putNextEntry(new ZipEntry(WEB_INF_LIBS));
				out.closeEntry();
				tempPaths.addElement(WEB_INF_LIBS.toUpperCase());
			}

			Enumeration dirsEnum = additionalFilesDirectories.elements();
			while(dirsEnum.hasMoreElements())
			{
				// Configured directories use backslashes. They are converted to slashes and
				// written once, with a case-insensitive check.
				String dirName = ((String) dirsEnum.nextElement()).replace('\\', '/');
				if (!tempPaths.contains(dirName.toUpperCase()))
				{
					out.putNextEntry(new ZipEntry(dirName));
					out.closeEntry();
					tempPaths.addElement(dirName.toUpperCase());
				}
			}
			tempPaths=null;
			// The manifest holds only Manifest-Version. It is serialised into a memory buffer and
			// then copied into the entry.
			OrderedParseINI manifest = new OrderedParseINI();
			manifest.setGeneralProperty("Manifest-Version", "1.0");

			out.putNextEntry(new ZipEntry(MANIFEST));
			zipEntries.put(MANIFEST.toLowerCase(), MANIFEST.toLowerCase());

			ByteArrayOutputStream temp = new ByteArrayOutputStream();

			checksum.reset();

			CheckedOutputStream crc = new CheckedOutputStream(temp, checksum);

			manifest.saveAsManifest(crc);

			temp.close();

			temp.writeTo(out);

			out.closeEntry();

			out.putNextEntry(new ZipEntry(WEB_XML));
			zipEntries.put(WEB_XML.toLowerCase(), WEB_XML.toLowerCase());

			// The same buffer is reused for web.xml, encoded as UTF-8.
			temp.reset();

			temp.write(webXML.getBytes("UTF8"));

			temp.writeTo(out);

			out.closeEntry();

			// set when the QueryViewer classes are part of the location
			boolean useQueryViewer = false;

			Enumeration classEnum = classes.elements();
			while(classEnum.hasMoreElements())
			{
				String className = (String) classEnum.nextElement();

				// EJB classes CAN have this
				if(className.endsWith("home.class") || className.endsWith("remote.class"))
				{
					// A home or remote class is skipped when the "<EJB>" location lists its base
					// class. For example, "abchome.class" gives "abc", and it is skipped if
					// "<EJB>" contains "abc.class".
					String classNameAux = className.replace("home.class", "").replace("remote.class", "");
					if(!classNameAux.equals("") && !classNameAux.equals(DeploymentUtil.getPackageDir()))
					if(LocationClasses.getLocationClasses("<EJB>").getClassList().contains(classNameAux.toLowerCase() + ".class"))
						continue;
				}
				// EJB classes CAN have this
				if(className.startsWith("Ret"))
				{
					// "RetFoo.class" gives "Foo". It is skipped when "<EJB>" lists "afoo.class".
					String classNameAuxRet = className.replace("Ret", "").replace(".class", "");
					if(!classNameAuxRet.equals("") && !classNameAuxRet.equals(DeploymentUtil.getPackageDir()))
					if(LocationClasses.getLocationClasses("<EJB>").getClassList().contains("a" + classNameAuxRet.toLowerCase() + ".class"))
						continue;
				}

				// When the class has report layout metadata, that file is added from
				// layoutMetadataDir under the same relative path, using the platform separator on
				// disk.
				String reportMetadata = ARILoader.reportMetadataName(className);
				if (reportMetadata != null)
				{
					reportMetadata = layoutMetadataDir + "/" + reportMetadata;
					additionalFiles.put(reportMetadata, reportMetadata.replace('/', separator));
				}

				if (className.indexOf("SdtQueryViewerAxes_Axis.class") != -1)
				{
					useQueryViewer = true;
				}

				// The class path is opened as configured, relative to the working directory unless
				// it is absolute, and read whole.
				RandomAccessFile raf = new RandomAccessFile(className, "r");
				int classSize = (int) raf.length();
				byte[] tempBytes = new byte[classSize];
				raf.readFully(tempBytes);
				raf.close();

				String zipClassName = className;

				File classFile = new File(className.replace('/',File.separatorChar));

				// For absolute paths, the package comes from the class bytes. A class declared as
				// com.x.Y is stored as "com/x/Y.class". Relative paths are stored as given.
				if(classFile.isAbsolute())
				{
					try
					{
						Disassembler dis = new Disassembler(classFile.getAbsolutePath());
						dis.disassemble();
						zipClassName = dis.getCompleteClassName().replace('.', '/') + ".class";
					}
					catch (Exception e)
					{
						// probably, the file is not a correct class: place it in the package directory
						zipClassName = DeploymentUtil.getPackageDir().replace('\\', '/') + classFile.getName() + ".class";
					}
				}

				ZipEntry entry = new ZipEntry(WEB_INF_CLASSES + zipClassName);
				// Class entries are registered so that a later library or additional file with the
				// same path is skipped.
				zipEntries.put((WEB_INF_CLASSES + zipClassName).toLowerCase(), (WEB_INF_CLASSES + zipClassName).toLowerCase());
				entry.setSize(classSize);
				out.putNextEntry(entry);
				out.write(tempBytes, 0, classSize);
				out.closeEntry();
			}

			// buiding and adding QueryViewer axis servlets and additional jars
			if (useQueryViewer)
			{
				// With an empty package directory, the client.cfg mapped earlier is already at the
				// root of WEB-INF/classes.
				if (!DeploymentUtil.getPackageDir().equals(""))
				{
					// also place the package-specific cfg at the root of the classes directory
					additionalFiles.put(WEB_INF_CLASSES + CLIENT_CFG, DeploymentUtil.getPackageDir() + CLIENT_CFG);
				}

				// adding jars and classes
				addAuxJarsAndClasses(QUERYVIEWER_WAR_DEPLOYMENT, libs, additionalFiles);
			}

			//Add Metadatas Files
			Vector addMetadata = getvariables.getListProperty(section, "Metadatas");
			// Each Metadatas entry names a metadata file. Its jars join libs and its class files
			// join additionalFiles, before either list is written.
			Enumeration metadataEnum = addMetadata.elements();
			while(metadataEnum.hasMoreElements())
			{
				String libName = ((String[])metadataEnum.nextElement())[0];
				addAuxJarsAndClasses(libName, libs, additionalFiles);
			}
		
			// The print applet jar goes to the WAR root, not to WEB-INF/lib.
			if (ARILoader.usePrintApplet())
				additionalFiles.put("printingappletsigned.jar", "printingappletsigned.jar");
		
			Enumeration libEnum = libs.elements();

			while(libEnum.hasMoreElements())
			{
				// An unreadable library is skipped with a warning. One that fails the zip check is
				// still added, under its bare file name. A valid one is renamed by
				// getLibNameInWAR, so "GXClassR.zip" becomes "GXClassR.jar". A name clash with an
				// earlier entry skips the later library.
				String libName = (String) libEnum.nextElement();
				int libSize;
				byte[] tempBytes;

				statusMsg("Processing Additional Library " + libName);

				try
				{
					RandomAccessFile raf = new RandomAccessFile(libName, "r");
					libSize = (int) raf.length();
					tempBytes = new byte[libSize];
					raf.readFully(tempBytes);
					raf.close();
				}
				catch(IOException e)
				{
					addWarning("Could not open additional library '" + libName + "'");
					continue;
				}

				try
				{
					checkZip(new File(libName));
					libName = getLibNameInWAR(libName);
				}
				catch(IOException e)
				{
					addWarning("Additional library '" + libName + "' is not a valid JAR file. Resulting WAR file may not be valid.");
					libName = new File(libName).getName().trim();
				}

				ZipEntry entry = new ZipEntry(WEB_INF_LIBS + new File(libName).getName());
				if (zipEntries.containsKey(entry.getName().toLowerCase()))
				{
					addWarning("File " + libName + " already added to the war file [" + entry.getName() + "]");
					continue;
				}
				zipEntries.put(entry.getName().toLowerCase(), entry.getName().toLowerCase());
				entry.setSize(libSize);
				out.putNextEntry(entry);
				out.write(tempBytes, 0, libSize);
				out.closeEntry();
			}

			Enumeration additionalEnum = additionalFiles.keys();
			while(additionalEnum.hasMoreElements())
			{
				// Hashtable key order is unspecified, so when two keys collide after
				// normalisation, which source wins is not fixed.
				String destFile = (String)additionalEnum.nextElement();
				String sourceFile = (String)additionalFiles.get(destFile);
				int fileSize;
				byte[] tempBytes;

				statusMsg("Processing Additional File " + sourceFile + " -> " + destFile);

				try
				{
					RandomAccessFile raf = new RandomAccessFile(sourceFile, "r");
					fileSize = (int) raf.length();
					tempBytes = new byte[fileSize];
					raf.readFully(tempBytes);
					raf.close();
				}
				catch(IOException e)
				{
					addWarning("Could not open source file '" + sourceFile + "' [file in War would be: '" + destFile + "']");
					continue;
				}

				// Keys are normalised to the WAR form, so "\img\a.gif" becomes "img/a.gif".
				destFile = destFile.replace('\\','/');
				if (destFile.startsWith("/"))
				{
					destFile = destFile.substring(1);
				}

				if (zipEntries.containsKey(destFile.toLowerCase()))
				{
					addWarning("File " + sourceFile + " already added to the war file [" + destFile + "]");
					continue;
				}

				ZipEntry entry = new ZipEntry(destFile);
				zipEntries.put(entry.getName().toLowerCase(), entry.getName().toLowerCase());
				entry.setSize(fileSize);
				out.putNextEntry(entry);
				out.write(tempBytes, 0, fileSize);
				out.closeEntry();
			}

			// Closing the zip stream writes the central directory. If an exception occurs first,
			// the method leaves before touching the existing output file.
			out.close();
		}
		finally
		{
			fileOut.close(); // also when the build failed
		}

		// Delete the previous output WAR before moving the new one in place
		File outputFile = new File(output);
		// mkdirs creates any missing parent folders and, when output is absent, a folder with its
		// name. delete then removes that folder or the previous WAR, leaving the path free for the
		// rename.
		outputFile.mkdirs();
		outputFile.delete();

		File tmp = new File(tempFile);
		// renameTo can fail, for example when the target is locked or on another file system. The
		// build then reports an error instead of silently keeping the old WAR.
		if(!tmp.renameTo(outputFile))
		{
			throw new DeploymentException("Cannot write output file: '" + output + "'",WarDeployment.class);
		}
	}

	/**
	 * Turns each lone LF into CRLF and leaves existing CRLF pairs as they are. "a\nb" becomes
	 * "a\r\nb", and "\nx" becomes "\r\nx". Text of length 0 or 1 is returned unchanged, so a
	 * single "\n" stays as it is.
	 */
	public static String fixString(String text)
	{
		char chars[] =  text.toCharArray();
		int offset = 0;
		if(chars.length <= 1)
			return text;

		StringBuffer retString = new StringBuffer();
		if(chars[0] == LF)
		{
			retString.append("\r\n");
			offset++;
		}
		for(int index=1;index<chars.length;index++)
		{
			// Text before each lone LF is flushed with CRLF appended, and offset moves past the
			// LF.
			if(chars[index] == LF && chars[index-1] != CR)
			{
				if(index >= text.length())
					retString.append((text.substring(offset, text.length()-1) + "\r\n"));
				else
					retString.append((text.substring(offset, index) + "\r\n"));
				offset = index+1;
			}
		}
		if(offset < text.length())
			retString.append(text.substring(offset));
		return retString.toString();
	}

	/**
	 * Fills the combo with the locations createWarFiles builds. It leaves out "<client>" for win
	 * forms, locations whose TransferFiles is 0, and "<EJB>".
	 */
	public static void loadLocationsList(GXComboBox cmbLocation)
	{
		boolean isWinForms = DeploymentUtil.isWinForms();

		cmbLocation.removeAllItems();
		Enumeration locationEnum = LocationClasses.getLocationsList();
		while(locationEnum.hasMoreElements())
		{
			String location = (String)locationEnum.nextElement();
			LocationClasses lc = LocationClasses.getLocationClasses(location);

			if((isWinForms && location.equalsIgnoreCase("<client>")) ||
				lc.getTransferOptions().getTransferFiles() == 0 ||
				location.equalsIgnoreCase("<EJB>"))
				continue;

			cmbLocation.addItem(location, location);
		}
	}
	private static final String DESCRIPTOR_TYPES_FILE = "WARDeploymentDT.xml";

	/**
	 * Rebuilds the descriptor table and the combo from WARDeploymentDT.xml, read as UTF-8. J2EE 0
	 * accepts every Type, and 1 accepts only those with J2EE="Yes". If the file cannot be read,
	 * the method returns with both the table and the combo left empty.
	 */
	public static void loadDeploymentDescriptorTypes(GXComboBox cmbDescriptorTypes, int J2EE)
	{
		String descriptorTypeName;
		boolean hasMore = true;

		descriptorTypes.clear();

		cmbDescriptorTypes.removeAllItems();

		XMLReader xml = new XMLReader();

		try
		{
			FileInputStream fileInputStream = new FileInputStream(DESCRIPTOR_TYPES_FILE);

			byte[] bytes = PrivateUtilities.readToByteArray(fileInputStream);

			fileInputStream.close();

			xml.openFromString(new String(bytes,"UTF8"));
		}
		catch(Exception e)
		{
			System.err.println(e.toString());
			return ;
		}

		// Loop looking for descriptorTypes
		// node types: 1 = element, 2 = end element
		while(true)
		{
			// Skips everything before the DescriptorTypes element.
			if(xml.getNodeType() == 1)
			{
				if(xml.getName().equalsIgnoreCase("DescriptorTypes"))
					break;
				else
					skipItem(xml);
			}
			hasMore = xml.read() > 0;
			if(!hasMore)
				break;
		}
		// Read first type
		if(hasMore)
			hasMore = xml.read() > 0;

		// Walks the children of DescriptorTypes until its end element.
		while(true)
		{
			if(xml.getNodeType() == 2)
				break;
			if(xml.getNodeType() == 1)
			{
				if(xml.getName().equalsIgnoreCase("Type"))
				{
					if(J2EE == 0 || (J2EE == 1 && xml.getAttributeByName("J2EE").equalsIgnoreCase("Yes")))
					{
						descriptorTypeName = xml.getAttributeByName("Title");
						if (descriptorTypeName != null)
						{
							cmbDescriptorTypes.addItem(descriptorTypeName, descriptorTypeName);

							// The Descriptor is registered before its children are parsed and is
							// filled in place. A repeated title replaces the earlier entry in the
							// table.
							Descriptor descriptor = new Descriptor();
							descriptorTypes.put(descriptorTypeName, descriptor);

							// Loop looking for schema or dtd
							while(true)
							{
								hasMore = xml.read() > 0;
								if(xml.getNodeType() == 2)
									break;
								if(xml.getNodeType() == 1)
								{
									// The DTD child supplies the doctype name, public id and URI.
									if(xml.getName().equalsIgnoreCase("DTD"))
									{
										while(true)
										{
											hasMore = xml.read() > 0;
											if(xml.getNodeType() == 2)
												break;
											if(xml.getNodeType() == 1)
											{
												if(xml.getName().equalsIgnoreCase("Name"))
													descriptor.setDTDName(xml.getValue());
												if(xml.getName().equalsIgnoreCase("PubID"))
													descriptor.setDTDPubID(xml.getValue());
												if(xml.getName().equalsIgnoreCase("URI"))
													descriptor.setDTDURI(xml.getValue());
												skipItem(xml);
											}
											if(!hasMore)
												break;
										}
									}
									// The Schema child supplies the web-app version, namespace,
									// xsi namespace and schemaLocation.
									if(xml.getName().equalsIgnoreCase("Schema"))
									{
										while(true)
										{
											hasMore = xml.read() > 0;
											if(xml.getNodeType() == 2)
												break;
											if(xml.getNodeType() == 1)
											{
												if(xml.getName().equalsIgnoreCase("Version"))
													descriptor.setSchemaVersion(xml.getValue());
												if(xml.getName().equalsIgnoreCase("XmlNs"))
													descriptor.setSchemaXmlNs(xml.getValue());
												if(xml.getName().equalsIgnoreCase("Xsi"))
													descriptor.setSchemaXsi(xml.getValue());
												if(xml.getName().equalsIgnoreCase("Location"))
													descriptor.setSchemaLocation(xml.getValue());
												skipItem(xml);
											}
											if(!hasMore)
												break;
										}
									}
									// Each node of type 32 inside EXTRA becomes one text template.
									// getWebXML later expands it.
									if(xml.getName().equalsIgnoreCase("EXTRA"))
									{
										while(true)
										{
											hasMore = xml.read() > 0;
											if(xml.getNodeType() == 2)
												break;
											if(xml.getNodeType() == 32)
											{
												descriptor.addExtraText(xml.getValue());
											}
											if(!hasMore)
												break;
										}
									}
									skipItem(xml);
								}
								if(!hasMore)
									break;
							}
							// read End_Element </Type>
							hasMore = xml.read() > 0;
						}
						else
						{
							addWarning("DescriptorType Name lacks Title");
							skipItem(xml);
						}
					}
					else
					{
						// A Type rejected by the J2EE filter is passed over by reading on to the
						// next Type element.
						xml.readType(1, "Type");
					}
				}
				else
					skipItem(xml);
			}
			if(!hasMore)
				break;
		}

		xml.close();
	}

	/**
	 * Calls skip only when the current node carries no value.
	 */
	private static void skipItem(XMLReader reader)
	{
		if(reader.getValue() == null)
		{
			reader.skip();
		}
	}

	/**
	 * Reads forward, printing each node and counting depth from 1: start elements add one and end
	 * elements subtract one. It returns true when depth reaches zero and false if input ends
	 * first.
	 */
	private static boolean endLevel(XMLReader reader)
	{
		int level = 1;
		while(level != 0 && reader.read() > 0)
		{
			System.out.println("Type: " + reader.getNodeType() + "-> " + reader.getName());
			switch(reader.getNodeType())
			{
				case 1:
					level++;
					break;
				case 2:
					level--;
					break;
			}
		}
		return level == 0;
	}

	/**
	 * Writes web.xml for a descriptor title. It writes the XML header, then a root element built
	 * from the schema or the DTD, then display-name. Each EXTRA template is expanded through its
	 * $$ directives, "#Package" is replaced, and the raw text is appended before the root is
	 * closed. An unknown title yields only the header.
	 */
	public static void getWebXML(XMLWriter xml, String loc, String webAppName, String descriptorType)
	{
		xml.openToString();
		xml.writeStartDocument("UTF-8");

		Descriptor descriptor = (Descriptor)descriptorTypes.get(descriptorType);

		if(descriptor == null)
			return ;

		if(descriptor.hasSchema())
		{
			xml.writeStartElement("web-app");
			xml.writeAttribute("version", descriptor.getSchemaVersion());
			xml.writeAttribute("xmlns",descriptor.getSchemaXmlNs());
			xml.writeAttribute("xmlns:xsi",descriptor.getSchemaXsi());
			xml.writeAttribute("xsi:schemaLocation",descriptor.getSchemaLocation());
		}
		else if(descriptor.hasDTD())
		{
			xml.writeDocTypePublic(descriptor.getDTDName(),descriptor.getDTDPubID(),descriptor.getDTDURI());
			xml.writeStartElement(descriptor.getDTDName());
		}
		// A blank web application name falls back to the location name.
		xml.writeElement("display-name", webAppName.trim().equals("")?loc:webAppName);


		LocationClasses location = LocationClasses.getLocationClasses(loc);
		if(location == null)
			return ;

		Enumeration extraTextEnum = descriptor.getExtraTextVector().elements();
		while(extraTextEnum.hasMoreElements())
		{
			String extraText = (String)extraTextEnum.nextElement();

			// Replace
			String toXml ="";
			int index = 0;
			// Each pass copies text up to the next "$$" and then checks the directives at that
			// point in a fixed order. The web-object list is rebuilt on every pass.
			while((index = extraText.indexOf("$$")) != -1)
			{
				toXml += extraText.substring(0, index);
				extraText = extraText.substring(index);
				if (extraText.startsWith("$$CacheContentExpiration"))
				{
					// A directive body is the text between the first '{' and the first '}' after
					// it, so a body cannot contain '}'.
					String bodyC = extraText.substring(extraText.indexOf('{')+1, extraText.indexOf('}'));
					// Adjust pointer...
					extraText = extraText.substring(extraText.indexOf('}')+1);

					String modelIniFile = getModelIniFile();
					
					int modelNum	= Application.getClientPreferences().getMODEL_NUM();
					IniFile iniFile = new IniFile(modelIniFile);
					String modelSection = "Preferences " + (modelNum > 99 ? "" : modelNum > 9 ? "0" : "00") + modelNum;
					
					// Defaults to 24. The body is emitted with ExpirationValue replaced only when
					// the value is positive: "48" inserts 48, and "0" drops the body.
					String cacheS = iniFile.getProperty(modelSection, "CACHE_CONTENT_EXPIRATION", "24");
					int cache = Integer.parseInt(cacheS);
					if (cache > 0)
						toXml += bodyC.replace("ExpirationValue", cacheS);
				}					
				if(extraText.startsWith("$$ForEachMain"))
				{
					try
					{
						String body = extraText.substring(extraText.indexOf('{')+1, extraText.indexOf('}'));
						// Adjust pointer...
						extraText = extraText.substring(extraText.indexOf('}')+1);
						int offset, offset2;
						
						// For three-tier with REMOTE_CALLS 10 or 9, the body is emitted once for
						// the app-server servlet. Otherwise it is emitted once for each main
						// object of the location.
						if(DeploymentUtil.isThreeTier() && (Application.getClientPreferences().getREMOTE_CALLS() == 10 || Application.getClientPreferences().getREMOTE_CALLS() == 9))
						{
							offset = 0;
							offset2 = 0;
							// Placeholders are replaced by scanning: $$Name and $$Main skip 6
							// characters and $$Class skips 7.
							while((offset = body.indexOf("$$", offset2)) != -1)
							{
								toXml += body.substring(offset2, offset);
								String body2 = body.substring(offset);
								
								if(body2.startsWith("$$Name"))
								{
									toXml += "ServletAppServer";
									offset+=6;
								}
								else if(body2.startsWith("$$Main"))
								{
									toXml += "ServletAppServer";
									offset+=6;
								}
								else if(body2.startsWith("$$Class"))
								{
									toXml += "com.genexus.distributed.ServletAppServer";
									offset+=7;
								}
								offset2 = offset;
							}
							toXml += body.substring(offset2);
						}
						else
						{
							// For main "pkg/amain", $$Main gives "pkg/amain", $$Class gives
							// "pkg.amain", and $$Name gives the main object's trimmed description.
							Enumeration mainEnum = location.getMainList().elements();
							while(mainEnum.hasMoreElements())
							{
								String mainName = (String)mainEnum.nextElement();
								offset = 0;
								offset2 = 0;
								while((offset = body.indexOf("$$", offset2)) != -1)
								{
									toXml += body.substring(offset2, offset);
									String body2 = body.substring(offset);
									if(body2.startsWith("$$Name"))
									{
										toXml += ARILoader.getMainObject(mainName).getDescription().trim();
										offset+=6;
									}
									else if(body2.startsWith("$$Main"))
									{
										toXml += mainName;
										offset+=6;
									}
									else if(body2.startsWith("$$Class"))
									{
										toXml += mainName.replace('/','.');
										offset+=7;
									}
									offset2 = offset;
								}
								toXml += body.substring(offset2);
							}
						}
					}
					catch(Exception e)
					{
						System.err.println("Invalid file '" + DESCRIPTOR_TYPES_FILE + "' - wrong $$ForEachMain clause");
						addError("Invalid file '" + DESCRIPTOR_TYPES_FILE + "' - wrong $$ForEachMain clause");
						break;
					}
				}
				// AdditionalServlets Routines
				Vector forEachWebObject = new Vector();
				boolean useQueryViewer = false;
				boolean useRest = false;

				try
				{
					String objName;
					Enumeration classEnum = location.getClassList().elements();
					
					while(classEnum.hasMoreElements())
					{
						objName = (String) classEnum.nextElement();
						
						if (objName.endsWith("_impl.class"))
						{
							objName = objName.substring(0, objName.length() - 11);
						}
						else if (objName.startsWith("hgx") && objName.indexOf('_') == -1)
						{
							objName = objName.substring(0, objName.length() - 6);
						}
						else if (objName.indexOf("SdtQueryViewerAxes_Axis.class") != -1)
						{
							useQueryViewer = true;
							continue;
						}
						else if (objName.endsWith("_rest.class"))
						{
							useRest = true;
							continue;
						}
						else
						{
							continue;
						}
						forEachWebObject.addElement(objName);
					}
				}
				catch(Exception e)
				{
					System.err.println("Invalid file '" + DESCRIPTOR_TYPES_FILE + "' - wrong $$ForEachWebObject clause");
					addError("Invalid file '" + DESCRIPTOR_TYPES_FILE + "' - wrong $$ForEachWebObject clause");
					break;
				}

				// Servlets listed in the QueryViewer metadata and in each Metadatas file are added
				// as web objects too.
				if (useQueryViewer)
				{
					addAuxServletsToWEBXML(QUERYVIEWER_WAR_DEPLOYMENT, forEachWebObject);
				}
				String section = "War Deployment - " + loc;
				// servlets from the additional metadata files
				Vector addMetadata = getvariables.getListProperty(section, "Metadatas");
				Enumeration metadataEnum = addMetadata.elements();
				while(metadataEnum.hasMoreElements())
				{
					String libName = ((String[])metadataEnum.nextElement())[0];
					addAuxServletsToWEBXML(libName, forEachWebObject);
				}

				if(extraText.startsWith("$$RestSupport"))
				{
					String bodyR = extraText.substring(extraText.indexOf('{')+1, extraText.indexOf('}'));
					// Adjust pointer...
					extraText = extraText.substring(extraText.indexOf('}')+1);
					// The RestSupport body is emitted only when some class ends in "_rest.class".
					if (useRest)
					{
						toXml += bodyR;
					}
				}

				if(extraText.startsWith("$$GAMSupport"))
				{
					String bodyR = extraText.substring(extraText.indexOf('{')+1, extraText.indexOf('}'));
					// Adjust pointer...
					extraText = extraText.substring(extraText.indexOf('}')+1);
					// This body is emitted only when the EnableIntegratedSecurity preference is
					// "1".
					if (Application.getClientPreferences().getProperty("EnableIntegratedSecurity", "0").equals("1"))
					{
						toXml += bodyR;
					}
				}

				// Both $$Name and $$Class expand to the dotted object name: "com/x/hfoo" gives
				// "com.x.hfoo".
				if(extraText.startsWith("$$ForEachWebObject"))
				{
					String body = extraText.substring(extraText.indexOf('{')+1, extraText.indexOf('}'));
					// Adjust pointer...
					extraText = extraText.substring(extraText.indexOf('}')+1);
					Hashtable parsedObjects = new Hashtable();

					// ForEachWebObject  Routines
			
					String objName, objNameAux;
					int offset, offset2;
					Enumeration objEnum = forEachWebObject.elements();
					while(objEnum.hasMoreElements())
					{
						objName = (String) objEnum.nextElement();
						// each object is written only once
						if (parsedObjects.put(objName, objName) != null)
						{
							continue;
						}
						offset = 0;
						offset2 = 0;
						while((offset = body.indexOf("$$", offset2)) != -1)
						{
							toXml += body.substring(offset2, offset);
							String body2 = body.substring(offset);
							objNameAux = objName.replace('/', '.');
							if(body2.startsWith("$$Name"))
							{
								toXml += objNameAux;
								offset+=6;
							}
							else if(body2.startsWith("$$Class"))
							{
								toXml += objNameAux;
								offset+=7;
							}
							offset2 = offset;
						}
						toXml += body.substring(offset2);
					}
				}
			}
			// The text after the last directive is appended unchanged.
			toXml += extraText;

			// Replace the #Package placeholder
			toXml = toXml.replace("#Package", DeploymentUtil.getPackageName());

			// Written as raw text, so the template must already be well-formed XML.
			xml.writeRawText(toXml);
		}

		// Closes the root element opened for the schema or DTD.
		xml.writeEndElement();
		xml.close();
	}

	/**
	 * Removes every combo key that starts with node, including siblings that share the prefix ("A"
	 * removes both "A/b" and "AB"). Keys are collected first, so the enumeration is not changed
	 * while it runs.
	 */
	public static void removeSubTree(GUIObjectString tree, String node)
	{
		GXComboBox gxlb = (GXComboBox)tree.getGXComponent();

		Vector keysToRemove = new Vector();
		Enumeration keys = gxlb.getKeys();
		while(keys.hasMoreElements())
		{
			String tempNode = (String)keys.nextElement();
			if(tempNode.startsWith(node))
			{
				keysToRemove.addElement(tempNode);
			}
		}
		for(int i=0; i<keysToRemove.size(); i++)
		{
			gxlb.removeItem((String)keysToRemove.elementAt(i));
		}
	}

	/**
	 * Holds both warnings and errors. It is cleared only at the start of createWarFiles, so
	 * anything added between runs stays until then.
	 */
	private static Vector WARNINGS = new Vector();

	private static void resetWarnings()
	{
		WARNINGS.removeAllElements();
	}

	public static void addWarning(String warning)
	{
		// Produces "[loc] Warning: text", or "[General] Warning: text" when no location is being
		// built.
		WARNINGS.addElement("[" + (locationName != null ? locationName : "General") + "] Warning: " + warning);
	}

	public static String getWarningsAsString()
	{
		String ret = "";

		Enumeration warningEnum = WARNINGS.elements();
		while(warningEnum.hasMoreElements())
		{
			// Each message is followed by CRLF, including the last one.
			ret += warningEnum.nextElement().toString() + CRLF;
		}
		return ret;
	}

	public static void addError(String error)
	{
		// Errors carry the location without the "Warning:" word, which marks them apart in the
		// shared list.
		WARNINGS.addElement("[" + locationName + "]: " + error);
	}

	public static String getValidFilename(String filename)
	{
		// Each of these ten characters becomes an underscore: "My App:1" gives "My_App_1".
		return
			filename.replace('\\', '_').replace('/', '_').replace(' ', '_')
			.replace('<', '_').replace('>', '_').replace(':', '_').replace('*', '_')
			.replace('?', '_').replace('"', '_').replace('|', '_');
	}

	/**
	 * Parses the document named by xmlFile with UTF-8 encodings, reading while read() returns 1.
	 * It returns either a fixed success message or the reader's error text followed by its code,
	 * line and position, and shows the result on the status bar.
	 */
	public static String validateXML(String xmlFile)
	{
		statusMsg("Validating...");
		XMLReader reader = new XMLReader();
		// The validation type depends on whether the document declares a DOCTYPE
		reader.setValidationType((xmlFile.indexOf("<!DOCTYPE") != -1) ? 2 : 3);

		reader.setDocEncoding("UTF-8");
		reader.setNodeEncoding("UTF-8");

		reader.open(xmlFile);
		int result;

		do
		{
			result = reader.read();
		}
		while(result == 1);

		reader.close();
		String errDescription = reader.getErrDescription();

		if(errDescription.trim().equals(""))
		{
			errDescription = "No errors found in validation";
			statusMsg(errDescription);
			return errDescription;
		}

		errDescription  += "[code " + reader.getErrCode() + "] - Line: " + reader.getErrLineNumber() + ", pos: " + reader.getErrLinePos();
		statusMsg(errDescription);
		return errDescription;
	}

	private static String getLibNameInWAR(String name)
	{
		// The folder part is dropped. ".jar" names are kept as they are, GXClassR.zip silently
		// becomes GXClassR.jar, and any other name gets ".jar" in place of its extension with a
		// warning: "util.zip" gives "util.jar" and "lib" gives "lib.jar".
		name = new File(name).getName().trim();
		String temp = name.toLowerCase().trim();
		if(temp.endsWith(".jar"))
			return name;
		else if(temp.equalsIgnoreCase(GXCLASSR))
			return GXCLASSR_IN_WAR;
		else
		{
			int index = name.lastIndexOf('.');
			if(index == -1)
				temp = name + ".jar";
			else
				temp = name.substring(0, index) + ".jar";
			addWarning("The additional library '" + name + "' was automatically renamed to '" + temp + "' in the WAR file.");
			return temp;
		}
	}

	/**
	 * Rejects an empty file. Otherwise it reads every entry twice: once as a stream, skipping
	 * entries whose size is not known in advance, and once through ZipFile, which reads sizes from
	 * the central directory. Corrupt or truncated data makes the zip classes throw.
	 */
	public static void checkZip(File fileName) throws Exception
	{
		if(fileName.length() == 0)
			throw new DeploymentException(fileName.getName() + " is not a valid JAR file",WarDeployment.class);
		FileInputStream theFileStream = new FileInputStream(fileName); // Holds the inputStream of the Zip or Jar
		try
		{
			ZipInputStream zipStream = new ZipInputStream(theFileStream);    // Holds each entry of the Zip or Jar
			DataInputStream in = new DataInputStream(new BufferedInputStream(zipStream)); // Holds the InputStream to read for each entry
			ZipEntry theEntry; // Current ZipEntry in the zip file

			while((theEntry = zipStream.getNextEntry()) != null) // Checks for the next entry in the Zip or Jar
			{
				if(theEntry.getSize() < 0)
				{
					zipStream.closeEntry();
					continue;
				}
				// Warning: Big zip entries may overflow and go completely wrong
				byte[] zipChecker = new byte[(int)theEntry.getSize()]; // a buffer where we save each current entry to check for bad zip
				in.readFully(zipChecker);
				zipStream.closeEntry();
			}
			zipStream.close(); // Closes the ZipInputStream
			in.close(); // Closes the DataInputStream
		}
		finally
		{
			theFileStream.close(); // Closes the InputStream of the Jar or Zip
		}

		// Double checkings with ZipFile class
		ZipFile file = null;
		file = new ZipFile(fileName);
		try
		{
			Enumeration entryEnum = file.entries();
			while(entryEnum.hasMoreElements())
			{
				ZipEntry theEntry = (ZipEntry)entryEnum.nextElement();
				byte[] zipChecker = new byte[(int)theEntry.getSize()]; // a buffer where we save each current entry to check for bad zip
				DataInputStream in = new DataInputStream(new BufferedInputStream(file.getInputStream(theEntry)));
				in.readFully(zipChecker);
				in.close();
			}
		}
		finally
		{
			file.close();
		}
	}
	/**
	 * Reads bld<GENERATOR_NUM>.info and splits the first line starting with "additionalFiles" on
	 * ';'. "additionalFiles=a.txt;b\c.txt" gives two paths. A missing file logs a warning and
	 * returns an empty list.
	 */
	private static Vector getResourceFiles()
	{
		Vector resourceFiles = new Vector();
		String fileName = "bld" + Application.getClientPreferences().getGENERATOR_NUM() + ".info";
		try 
		{
			BufferedReader br = new BufferedReader(new FileReader (new File(fileName)));
	        String s;
	        
	        while ((s = br.readLine()) != null) 
	        {
	            if (s.trim().startsWith("additionalFiles"))
				{
					s = s.replaceFirst("additionalFiles=", "");
					String[] arrString = s.split(";");
					for(int i =0; i < arrString.length; i++){
						resourceFiles.addElement(arrString[i]);
					}
					break;
				}
	        }
	        br.close();
		}
		
		catch (IOException e)
		{
			e.printStackTrace();
			addWarning("Could not open '" + fileName + "'");
		}
		return resourceFiles;
	}

	// Auxiliary metadata: class files, servlets and jars
	private static Vector auxClassFiles = new Vector();
	/**
	 * These vectors are shared and cleared by each loadAuxVectors call, so they hold only the last
	 * metadata file read.
	 */
	private static Vector auxServlets = new Vector();
	private static Vector auxJars = new Vector();

	/**
	 * Expects ClassFiles, Servlets and JARs sections in that order and adds each child's value to
	 * the matching vector until the section's end tag. If the file cannot be opened, an error is
	 * printed and all three vectors stay empty.
	 */
	private static void loadAuxVectors(String fileName)
	{
		// clear vectors
		auxClassFiles.clear();
		auxServlets.clear();
		auxJars.clear();

		XMLReader reader = new XMLReader();
		reader.open(fileName);
		if (reader.getErrCode() != 0)
		{
			System.err.println("Error opening metadata file: " + fileName);
			reader.close();
			return;
		}

		// Positions the reader on the ClassFiles start element, and the next read moves to its
		// first child.
		short result = reader.readType(1, "ClassFiles");
		result = reader.read();

		while (result == 1 && !(reader.getName().equals("ClassFiles") && reader.getNodeType() == 2))
		{
			auxClassFiles.addElement(reader.getValue());
			result = reader.read();
		}

		// from ClassFiles -> "Servlets"
		result = reader.read();
		// Two reads step past the closing ClassFiles tag and the opening Servlets tag. The same
		// two-step pattern is used before JARs.
		result = reader.read();

		while (result == 1 && !(reader.getName().equals("Servlets") && reader.getNodeType() == 2))
		{
			auxServlets.addElement(reader.getValue());
			result = reader.read();
		}

		// from Servlets -> "JARs"
		result = reader.read();
		result = reader.read();

		while (result == 1 && !(reader.getName().equals("JARs") && reader.getNodeType() == 2))
		{
			auxJars.addElement(reader.getValue());
			result = reader.read();
		}
		reader.close();
	}

	/**
	 * Jars are appended to libs, so createWar's library loop validates and renames them. Class
	 * files map from WEB-INF/classes plus their listed path to a disk path that uses the platform
	 * separator.
	 */
	private static void addAuxJarsAndClasses(String metadataFile, Vector libs, Hashtable additionalFiles)
	{
		// loading vectors
		loadAuxVectors(metadataFile);

		Enumeration jarEnum = auxJars.elements();

		while (jarEnum.hasMoreElements())
		{
			libs.addElement(jarEnum.nextElement());
		}

		Enumeration classEnum = auxClassFiles.elements();

		// the source path uses the platform's separator
		while (classEnum.hasMoreElements())
		{
			String classFile = (String) classEnum.nextElement();
			additionalFiles.put(WEB_INF_CLASSES + classFile, classFile.replace('/', separator));
		}
	}

	/**
	 * The servlets are appended to the web-object list, so the $$ForEachWebObject template emits
	 * an entry for each.
	 */
	private static void addAuxServletsToWEBXML(String metadataFile, Vector forEachWebObject)
	{
		// loading vectors
		loadAuxVectors(metadataFile);

		Enumeration servletEnum = auxServlets.elements();

		while (servletEnum.hasMoreElements())
		{
			forEachWebObject.addElement(servletEnum.nextElement());
		}
	}
}
