/*
 * The model's object data, read once, on first use, from every *.ari file in the working
 * directory (in file name order, as UTF-8). The files hold Prolog facts, each ending in ".":
 * main(Name, Location, CallProtocol, Description), dependency(Object, Tables, ExtraClasses,
 * CalledPrograms, Classes) with four lists, report(Object, MetadataFile) and print_applet. Atoms
 * are bare (letters, digits, "_") or in single quotes ('' is a quote), lists are in brackets and
 * "%" starts a comment. Object names and list entries are qualified by
 * DeploymentUtil.getFullPathName, and so are lookups, so "uhello" and "com/app/uhello.class" meet.
 * The first fact about an object wins. A malformed clause or unknown fact is reported on stderr
 * as "file:line: message" and skipped.
 */
package com.genexus.gx.deployment.prolog;

import com.genexus.gx.deployment.DeploymentUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class ARILoader
{
	private static boolean loaded;
	private static Hashtable mains = new Hashtable();
	private static Vector mainNames = new Vector();
	private static Hashtable dependencies = new Hashtable();
	private static Hashtable reports = new Hashtable();
	private static boolean printApplet;

	// Tokenizer: the file text, the position after the current token, the token (null at the end)
	private static String text;
	private static int pos;
	private static String tok;
	private static boolean isAtom;

	public static MainObject getMainObject(String name)
	{
		load();
		return (MainObject) mains.get(DeploymentUtil.getFullPathName(name));
	}
	public static boolean isMain(String name)
	{
		return getMainObject(name) != null;
	}
	public static ObjectDependency getDependency(String className)
	{
		load();
		return (ObjectDependency) dependencies.get(DeploymentUtil.getFullPathName(className));
	}
	public static String reportMetadataName(String className)
	{
		load();
		return (String) reports.get(DeploymentUtil.getFullPathName(className));
	}
	public static boolean usePrintApplet()
	{
		load();
		return printApplet;
	}
	/**
	 * The main names as written in the facts (e.g. "uhello"), in file order, each once.
	 */
	public static Vector getMainNames()
	{
		load();
		return mainNames;
	}

	private static synchronized void load()
	{
		if (loaded)
			return;
		loaded = true;
		File[] files = new File(".").listFiles((dir, name) -> name.toLowerCase().endsWith(".ari"));
		Arrays.sort(files);
		for (File file : files)
		{
			try
			{
				text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			}
			catch (IOException e)
			{
				System.err.println(file.getName() + ": " + e);
				continue;
			}
			for (pos = 0, next(); tok != null; next())
			{
				int at = pos;
				try
				{
					clause();
				}
				catch (IllegalArgumentException e)
				{
					int line = 1 + (int) text.substring(0, at).chars().filter(c -> c == '\n').count();
					System.err.println(file.getName() + ":" + line + ": " + e.getMessage());
					while (tok != null && !is("."))
						next();
				}
			}
		}
		text = null;
	}

	// Parses and stores one fact, leaving its closing "." as the current token
	private static void clause()
	{
		if (!isAtom)
			throw unexpected();
		String name = tok;
		next();
		Vector args = is("(") ? terms(")") : new Vector();
		if (!is("."))
			throw unexpected();
		switch (name + "/" + args.size())
		{
			case "main/4":
				MainObject main = new MainObject(atom(args, 1), atom(args, 2), atom(args, 3));
				if (mains.putIfAbsent(DeploymentUtil.getFullPathName(atom(args, 0)), main) == null)
					mainNames.addElement(atom(args, 0));
				break;
			case "dependency/5":
				dependencies.putIfAbsent(DeploymentUtil.getFullPathName(atom(args, 0)), new ObjectDependency(list(args, 1), list(args, 2), list(args, 3), list(args, 4)));
				break;
			case "report/2":
				reports.putIfAbsent(DeploymentUtil.getFullPathName(atom(args, 0)), atom(args, 1));
				break;
			case "print_applet/0":
				printApplet = true;
				break;
			default:
				throw new IllegalArgumentException("unknown fact " + name + "/" + args.size());
		}
	}
	// The terms, separated by commas, from the opening bracket (the current token) to close
	private static Vector terms(String close)
	{
		Vector terms = new Vector();
		next();
		while (!is(close))
		{
			if (terms.size() > 0)
				expect(",");
			terms.addElement(term());
		}
		next();
		return terms;
	}
	// An atom (a String) or a list (a Vector of terms)
	private static Object term()
	{
		String atom = tok;
		if (is("["))
			return terms("]");
		if (!isAtom)
			throw unexpected();
		next();
		return atom;
	}
	private static boolean is(String punct)
	{
		return !isAtom && punct.equals(tok);
	}
	private static void expect(String punct)
	{
		if (!is(punct))
			throw new IllegalArgumentException("'" + punct + "' expected");
		next();
	}
	private static IllegalArgumentException unexpected()
	{
		return new IllegalArgumentException(tok == null ? "unexpected end of file" : is("'") ? "unterminated quoted atom" : "unexpected '" + tok + "'");
	}
	private static String atom(Vector args, int i)
	{
		if (!(args.elementAt(i) instanceof String))
			throw new IllegalArgumentException("argument " + (i + 1) + " must be an atom");
		return (String) args.elementAt(i);
	}
	private static Vector list(Vector args, int i)
	{
		if (!(args.elementAt(i) instanceof Vector))
			throw new IllegalArgumentException("argument " + (i + 1) + " must be a list");
		Vector out = new Vector();
		for (Object entry : (Vector) args.elementAt(i))
		{
			if (!(entry instanceof String))
				throw new IllegalArgumentException("argument " + (i + 1) + " must be a list of atoms");
			out.addElement(DeploymentUtil.getFullPathName((String) entry));
		}
		return out;
	}
	// Reads the next token: an atom, or one other character; an unterminated quote gives the
	// non-atom "'" and ends the text
	private static void next()
	{
		while (pos < text.length() && (Character.isWhitespace(text.charAt(pos)) || text.charAt(pos) == '%'))
			if (text.charAt(pos++) == '%')
				while (pos < text.length() && text.charAt(pos) != '\n')
					pos++;
		int start = pos;
		isAtom = true;
		if (pos == text.length())
			tok = null;
		else if (text.charAt(pos) == '\'')
		{
			StringBuilder atom = new StringBuilder();
			for (pos++; pos < text.length() && (text.charAt(pos) != '\'' || text.startsWith("''", pos)); pos++)
				atom.append(text.charAt(text.charAt(pos) == '\'' ? pos++ : pos));
			isAtom = pos < text.length();
			tok = isAtom ? atom.toString() : "'";
			pos = Math.min(pos + 1, text.length());
		}
		else if (bare(pos))
		{
			while (bare(pos))
				pos++;
			tok = text.substring(start, pos);
		}
		else
		{
			tok = text.substring(pos, ++pos);
			isAtom = false;
		}
	}
	private static boolean bare(int i)
	{
		return i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_');
	}
}
