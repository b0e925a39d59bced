/*
 * Helper routines for deployment that turn object and class names into package-qualified class
 * names, slash-separated paths and file names, and map main object names to stub names and back.
 * The package comes from the client preferences, so most name methods depend on that setting. The
 * class also creates temporary names and directory trees, copies files into the package directory,
 * and builds a cached list of output processors from fixed entries plus numbered INI entries. It
 * reads the current generator and remote-call settings to classify the deployment.
 */
package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.ClientContext;
import com.genexus.GXutil;
import com.genexus.PrivateUtilities;
import com.genexus.gx.deployment.prolog.ARILoader;
import com.genexus.ui.GXListBox;
import com.genexus.util.IniFile;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class DeploymentUtil {
   static IniFile getINIFile() {
      return getvariables.ini;
   }

   public static String getPackageName() {
	   return getPackageName(Application.getClientPreferences().getPACKAGE());
   }
   /**
    * Appends a dot unless the name is blank or already ends in one, so "com.app" becomes
    * "com.app." and "com.app." stays the same; blank input comes back unchanged, whitespace
    * included.
    */
   public static String getPackageName(String packageName) {
      String result = packageName;
      if (result.trim().length() > 0 && !result.substring(result.length() - 1, result.length()).equals("."))
         result += ".";

      return result;
   }
   /**
    * With package "com.app" this yields "com/app/", the prefix the path helpers below prepend.
    */
   public static String getPackageDir() {
      return getPackageName().replace('.', '/');
   }
   public static String getPackageDir(String packageName) {
      return getPackageName(packageName).replace('.', '/');
   }

   /**
    * Deployment paths always use forward slashes, whatever the platform's File.separator is.
    */
   public static final String separator = "/";
   public static final char    separatorChar = '/';

   public static final String EXTRA_FILE       = "ExtraFile";
   public static final String EXTRA_BMP        = "ExtraBMP";

   public static final String FILE_CLASSES     = "FileLst";

   public static final String FROM_FILE = "FromFile";

   /**
    * The loop keeps taking the clock value until no file of that exact name exists in the working
    * directory.
    */
   public static String getTempFileName() {
      String result;
      do {
         result = "" + System.currentTimeMillis();
	  } while (new File(result).exists());
      return GXutil.padr(result, 8, "0") + ".tmp";
   }
   /**
    * A name without a dot gets ".class", and the package directory is prepended unless it already
    * appears anywhere in the path; "foo" with package "com.app" gives "com/app/foo.class".
    */
   public static String getFullPathName(String name) {
      String result = name.replace('\\', '/');
      if (result.indexOf('.') < 0)
         result += ".class";

      if (!result.contains(getPackageDir()))
         result = getPackageDir() + result;

      return result;
   }
   /**
    * Three cases: "foo" gives "com.app.foo.class", "foo.class" gives "com.app.foo.class", and any
    * other dotted name such as "x.y" is taken as already qualified and gives "x.y.class".
    */
   public static String getFullClassName(String name) {
      if (name.indexOf('.') < 0)
         return getPackageName() + name + ".class";
      else if (name.endsWith(".class"))
         return getPackageName() + name;
      else
         return name + ".class";
   }
   static String addExtension(String name, String extension) {
      if (name.indexOf('.') < 0) // It has no extension
         return name + "." + extension;
      else
         return name;
   }
   public static String adjustClassName(String objectName) {
      return getPackageDir() + objectName + ".class";
   }

   private static final String CLIENT_LOCATION = "<Client>";

   public static String getRemoteGXDB() {
      return Application.getConnectionManager(Application.getClientContext()).getUserInformation(ClientContext.getHandle()).getNamespace().gxdbLocation;
   }
   public static boolean isRemoteGXDB() {
      return Application.getConnectionManager(Application.getClientContext()).getUserInformation(ClientContext.getHandle()).getNamespace().remoteCalls != 0;
   }

   /**
    * A blank location means the client, so it is replaced by the "<Client>" marker.
    */
   public static String adjustLocation(String location) {
      String result = location;
      if (result.trim().length() == 0)
         result = CLIENT_LOCATION;

      return result;
   }

   public static String getDefaultINIFileName() {
      return "deployment.ini";
   }

   /**
    * Returns the text after the last "/", or the whole path if it has none; "a/b/c.jar" gives
    * "c.jar".
    */
   public static String getFileName(String path) {
      if (path.indexOf(separator) < 0)
         return path;
      else
      return path.substring(path.lastIndexOf(separator) + 1, path.length());
   }
   public static String getFileName(String path, String SEPARATOR) {
      if (path.indexOf(SEPARATOR) < 0)
         return path;
      else
         return path.substring(path.lastIndexOf(SEPARATOR) + 1, path.length());
   }

   /**
    * The directory test ignores case, but the prefix is cut by length from the original name; with
    * user.dir "C:\work" the file "C:\work\lib\a.jar" gives "lib/a.jar". A name with no parent
    * throws inside the try and comes back unchanged.
    */
   static String getRelativePath(String fileName) {
      String result;
      try {
         String userDir = System.getProperty("user.dir").toLowerCase() + File.separator;
         String fileDir = new File(fileName).getParent().toLowerCase() + File.separator;

         if (fileDir.startsWith(userDir)) {
            result = fileName.substring(userDir.length(), fileName.length());
            result = result.replace(File.separatorChar, DeploymentUtil.separatorChar);
         }
         else
            result = fileName.replace(File.separatorChar, DeploymentUtil.separatorChar);
      }
      catch (Exception e) {
         result = fileName;
      }

      return result;
   }

   /**
    * Adds the string as both key and text only when that key is not already present, so repeated
    * calls add no duplicates.
    */
   static void addStringToListbox(GXListBox listbox, String string) {
      if (!listbox.containsKey(string)) {
         listbox.addItem(string, string);
      }
   }

   public static OutputProcessor OUTPUT_PROCESSOR_GXWS = new OutputProcessor("GeneXus Web Start Deployment", "com.genexus.gx.deployment.ugxwsset");
   public static OutputProcessor OUTPUT_PROCESSOR_BROWSER = new OutputProcessor("Browser Deployment", "com.genexus.gx.deployment.ubrowser");
   public static OutputProcessor OUTPUT_PROCESSOR_JAR = new OutputProcessor("JAR Deployment", "com.genexus.gx.deployment.userver");
   public static OutputProcessor OUTPUT_PROCESSOR_EXE = new OutputProcessor("Microsoft EXE Deployment", "com.genexus.gx.deployment.umsexe");
   public static OutputProcessor OUTPUT_PROCESSOR_WAR = new OutputProcessor("WAR Deployment", "com.genexus.gx.deployment.uwardepl");
   public static OutputProcessor OUTPUT_PROCESSOR_EAR = new OutputProcessor("EAR Deployment", "com.genexus.gx.deployment.ueardepl");
   private static Vector outputProcessors;
   /**
    * Built once and cached in outputProcessors; later calls return the same Vector, INI changes
    * included or not.
    */
   static Vector getOutputProcessors() {
      if (outputProcessors == null) {
         outputProcessors = new Vector();
         outputProcessors.addElement(OUTPUT_PROCESSOR_GXWS);
         outputProcessors.addElement(OUTPUT_PROCESSOR_BROWSER);
         outputProcessors.addElement(OUTPUT_PROCESSOR_JAR);
         outputProcessors.addElement(OUTPUT_PROCESSOR_EXE);
         outputProcessors.addElement(OUTPUT_PROCESSOR_WAR);
         // Reads Processor1, Processor2 and so on from the OutputProcessors section and stops at
         // the first missing or empty key. Each entry must hold a comma: the text before the first
         // comma is the name and the rest is the class, both trimmed.
         for (int i = 1;;i++) {
            String output = getINIFile().getProperty("OutputProcessors", "Processor" + i, "");
            if (output.equals(""))
               break;

            int posSep = output.indexOf(",");
            outputProcessors.addElement(new OutputProcessor(output.substring(0, posSep).trim(), output.substring(posSep + 1, output.length()).trim()));
         }
      }

      return outputProcessors;
   }

   /**
    * "/" is converted to a backslash first, so a tree needs at least one separator of either kind.
    */
   static String createTempDirectoryTree(String tree) throws java.io.IOException {
      String result = tree;

      // replace separators with windows separators;
      result = result.replace('/', '\\');

      if (result.indexOf('\\') < 0)
         throw new IllegalArgumentException ("Can't create a directory tree with '" + tree + "'");

      // pick a first directory name that doesn't exist yet
      String firstDir = result.substring(0, result.indexOf('\\'));
      String firstDirRoot = firstDir;
      int i = 0;
      // If "tmp" and "tmp0" already exist, the first component becomes "tmp1", so the returned
      // tree never starts inside a directory that already existed.
      while (new File(firstDir).exists()) {
         firstDir = firstDirRoot + i;
         i++;
      }

      result = firstDir + result.substring(result.indexOf('\\'), result.length());

      // check for slash to skip it
      int n;
      if (result.charAt(result.length() - 1) == '\\')
         result = result.substring(0, result.length() - 1);

      n = result.indexOf("\\");
      String tmp = result.substring(0, n);

      File dir;
      int m;
      boolean end = false;
      // Creates each prefix in turn, such as "tmp1", then "tmp1\x", then "tmp1\x\y". The path
      // actually used is returned once the last level exists, and a failed mkdir raises
      // IOException.
      do {
         // create the directory
         dir = new File(tmp);
         if (!dir.exists()) {
            if (!dir.mkdir())
               throw new IOException("Can't create directory " + dir);

            if (end)
               return result;
         }
         else if (end)
            return result;

         // extract the substring;
         m = result.indexOf("\\", n + 1);
         if (m == -1) {
            m = result.length();
            end = true;
         }

         tmp = result.substring(0, m);
         n = m;
      }
      while (true);
   }

   /**
    * Swaps only the first letter: o to r, u to w, n to t, a to p, so "ufoo" gives "wfoo"; any
    * other leading letter throws.
    */
   public static String getStubName(String mainName) {
      String firstLetter;
      switch (mainName.toLowerCase().charAt(0)) {
         case 'o':
            firstLetter = "r";
            break;
         case 'u':
            firstLetter = "w";
            break;
         case 'n':
            firstLetter = "t";
            break;
         case 'a':
            firstLetter = "p";
            break;
         default:
            throw new RuntimeException("Unrecognized main object " + mainName);
      }
      return firstLetter + mainName.substring(1);
   }

   /**
    * Reverses getStubName after stripping package and ".class", so "com.app.wfoo.class" gives
    * "ufoo". The first letter is always returned in lowercase, and letters outside the table pass
    * through unchanged.
    */
   public static String getMainName(String stubName) {
      String refinedStubName = stripPackageAndClass(stubName);
      char firstChar = refinedStubName.toLowerCase().charAt(0);
      switch (firstChar) {
         case 'r':
            firstChar = 'o';
            break;
         case 'w':
            firstChar = 'u';
            break;
         case 't':
            firstChar = 'n';
            break;
         case 'p':
            firstChar = 'a';
            break;
      }
      return firstChar + refinedStubName.substring(1);
   }
   
   /**
    * Copies the file into the package directory under its own name. When source and target resolve
    * to the same canonical path nothing is copied and a missing target is reported. Copy errors
    * are printed to standard error rather than thrown.
    */
   static boolean copyFile(String fileName) {
      fileName = fileName.replace('/', File.separatorChar);
      File fsrc = new File(fileName);
      File ftgt = new File(getPackageDir().replace('/', File.separatorChar) + fsrc.getName());
      try {
         if (fsrc.getCanonicalPath().equalsIgnoreCase(ftgt.getCanonicalPath())) {
            if (!ftgt.isFile())
               System.err.println(ftgt.getAbsolutePath() + " not found");

            // Source and destination are the same file; nothing to copy.
            return false;
         }
      }
      catch (IOException e) {
         // canonical paths could not be resolved; try the copy anyway
      }
      try {
         PrivateUtilities.copyFile(fsrc, ftgt);
         return true;
      }
      catch (java.io.IOException ioe) {
         System.err.println("Error while copying " + fsrc.getAbsolutePath() + " to " + ftgt.getAbsolutePath());
      }
	   return false;
   }

   /**
    * Dots become slashes and only the last segment is kept, so both "com.app.wfoo.class" and
    * "com/app/wfoo.class" give "wfoo".
    */
   public static String stripPackageAndClass(String fileName) {
	   String name = fileName;
	   if (name.endsWith(".class"))
		   name = name.substring(0, name.length() - 6);

	   name = name.replace('.', separatorChar);
	   name = separator + name;
	   name = name.substring(name.lastIndexOf(separatorChar) + 1);
	   return name;
   }

   /**
    * Maps the stub back to its main name and asks ARILoader whether that main object exists and
    * has the location "<EJB>", compared without case.
    */
   public static boolean isEJBStub(String fileClass) {
      String className = DeploymentUtil.getMainName(fileClass);
		return ARILoader.isMain(className) && ARILoader.getMainObject(className).getLocation().equalsIgnoreCase("<EJB>");
   }

   public static boolean isWinForms() {
      return Application.getClientPreferences().getGENERATOR_NUM() == 11;
   }
   public static boolean isWebForms() {
      return Application.getClientPreferences().getGENERATOR_NUM() == 12;
   }
   public static boolean isThreeTier() {
      return Application.getClientPreferences().getREMOTE_CALLS() != 0;
   }
   /**
    * True only when remote calls are enabled and the setting is exactly 9 or 10.
    */
   public static boolean isThreeTierHTTP() {
      return isThreeTier() && (Application.getClientPreferences().getREMOTE_CALLS() == 10 || Application.getClientPreferences().getREMOTE_CALLS() == 9);
   }
}
