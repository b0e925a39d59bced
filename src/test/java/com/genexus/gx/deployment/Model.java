/*
 * Builds the small model directory a test class runs in: the working directory, target/model,
 * where one fresh JVM runs each test class. Write the files before the first use of the
 * program's classes, which read client.cfg, deployment.ini and the .ari files once.
 */
package com.genexus.gx.deployment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.genexus.gx.deployment.prolog.ARILoader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.tools.ToolProvider;

final class Model
{
	static final String CLIENT_CFG = "[Client]\nPACKAGE=com.app\nGENERATOR_NUM=12\n";

	/** Empties the working directory, then writes client.cfg (package com.app, also in com/app/),
	 *  an empty bld12.info, the shipped descriptor types, deployment.ini and model.ari. */
	static void create(String deploymentIni, String ari) throws IOException
	{
		Path dir = Paths.get("").toAbsolutePath();
		assertTrue(dir.endsWith(Paths.get("target", "model")), "tests run in target/model, not in " + dir);
		try (Stream<Path> files = Files.walk(dir))
		{
			files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(dir)).forEach(p -> p.toFile().delete());
		}
		write("client.cfg", CLIENT_CFG);
		write("com/app/client.cfg", CLIENT_CFG);
		write("bld12.info", "");
		try (InputStream in = Model.class.getResourceAsStream("/WARDeploymentDT.xml"))
		{
			Files.write(Paths.get("WARDeploymentDT.xml"), in.readAllBytes());
		}
		write("deployment.ini", deploymentIni);
		write("model.ari", ari);
	}

	/** Puts each main of the .ari files into its location, as uwizard does. */
	static void registerMains()
	{
		for (Object name : ARILoader.getMainNames())
			LocationClasses.getLocationClasses(ARILoader.getMainObject((String) name).getLocation()).addMain((String) name);
	}

	static void write(String path, String text) throws IOException
	{
		Path file = Paths.get(path);
		if (file.getParent() != null)
			Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	static String read(String path) throws IOException
	{
		return Files.readString(Paths.get(path));
	}

	/** Compiles classes of package com.app, one source each, into com/app/ of the model. */
	static void compile(String... sources) throws IOException
	{
		Path src = Files.createTempDirectory("src");
		List<String> args = new ArrayList<>(List.of("-d", "."));
		Pattern name = Pattern.compile("class (\\w+)");
		for (String source : sources)
		{
			Matcher m = name.matcher(source);
			m.find();
			Path file = src.resolve(m.group(1) + ".java");
			Files.writeString(file, "package com.app;\n" + source);
			args.add(file.toString());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
	}

	interface Action
	{
		void run() throws Exception;
	}

	/** What the action prints on standard output. */
	static String output(Action action) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try
		{
			action.run();
		}
		finally
		{
			System.setOut(out);
		}
		return bytes.toString();
	}
}
