/*
 * Reads a compiled class file just far enough to learn its own name and the classes it refers to.
 * disassemble() walks the whole constant pool (every tag a current class file may hold), keeps
 * the Class entries, takes the element type of array entries, and returns those in the same
 * package as the class itself, in slash form without ".class" and without the class itself.
 * LocationClasses follows this list from class to class; WarDeployment uses the class name to
 * place a class file that lies outside the model directory.
 */
package com.genexus.gx.deployment.classparser;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class Disassembler
{
	private String fileName;
	private String className;

	public Disassembler(String fileName)
	{
		this.fileName = fileName;
	}

	/**
	 * A missing file throws FileNotFoundException (from FileInputStream); a file without the class
	 * magic, or cut short, throws IOException.
	 */
	public Vector disassemble() throws IOException
	{
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(fileName))))
		{
			if (in.readInt() != 0xCAFEBABE)
				throw new IOException(fileName + " is not a class file");
			in.readInt(); // minor and major version
			int count = in.readUnsignedShort();
			String[] utf8 = new String[count];
			int[] classNameIndex = new int[count];
			for (int i = 1; i < count; i++)
			{
				int tag = in.readUnsignedByte();
				switch (tag)
				{
					case 1: // Utf8
						utf8[i] = in.readUTF();
						break;
					case 7: // Class
						classNameIndex[i] = in.readUnsignedShort();
						break;
					case 8: case 16: case 19: case 20: // String, MethodType, Module, Package
						in.readFully(new byte[2]);
						break;
					case 15: // MethodHandle
						in.readFully(new byte[3]);
						break;
					case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
						in.readFully(new byte[4]);
						break;
					case 5: case 6: // Long and Double take two entries
						in.readFully(new byte[8]);
						i++;
						break;
					default:
						throw new IOException(fileName + ": unknown constant pool tag " + tag);
				}
			}
			in.readUnsignedShort(); // access flags
			String self = utf8[classNameIndex[in.readUnsignedShort()]];
			className = self.replace('/', '.');

			Vector out = new Vector();
			for (int i = 1; i < count; i++)
			{
				if (classNameIndex[i] == 0)
					continue;
				String name = utf8[classNameIndex[i]];
				if (name.startsWith("["))
				{
					// "[[Lcom/app/x;" names com/app/x; arrays of primitives name no class
					name = name.substring(name.lastIndexOf('[') + 1);
					if (!name.startsWith("L"))
						continue;
					name = name.substring(1, name.length() - 1);
				}
				if (!name.equals(self) && packageOf(name).equals(packageOf(self)) && !out.contains(name))
					out.addElement(name);
			}
			return out;
		}
	}

	/**
	 * The class's own name with dots, e.g. "com.app.uhello"; set by disassemble().
	 */
	public String getCompleteClassName()
	{
		return className;
	}

	private static String packageOf(String name)
	{
		int pos = name.lastIndexOf('/');
		return pos < 0 ? "" : name.substring(0, pos);
	}
}
