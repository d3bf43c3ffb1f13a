package com.callavia.applicationtemplate.utils;

import com.callavia.applicationtemplate.gui.JStartupDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class TranslationUpdater
{
	private static Logger logger = Logger.getLogger(TranslationUpdater.class);

	/**
	 * Collects all Java source files below a directory.
	 */
	protected static class FileList extends Vector
	{
		/**
		 * Constructor. We take the name of a directory and search it recursively.
		 * 
		 * @param directoryName
		 *            String
		 */
		public FileList(String directoryName)
		{
			traverse(directoryName);
		}

		/**
		 * Search through the directory, adding all the java files to this Vector.
		 * We just search for files ending in ".java". Each element of the
		 * vector is a java.io.File into which you can getPath(). You can also getName()
		 * to get just the simple file name.
		 * 
		 * @param directoryName
		 *            String
		 */
		protected void traverse(String directoryName)
		{
			File startingDirectory = new File(directoryName);
			// listFiles returns null if the path is not a readable directory, which makes the loop
			// throw a NullPointerException.
			File[] allFiles = startingDirectory.listFiles();
			for (int i = 0; i < allFiles.length; i++)
			{
				File currentFile = allFiles[i];
				if (currentFile.isDirectory())
					traverse(currentFile.getPath()); // recursion!
				else
				// It's a file: process it
				if (currentFile.isFile() && //
						currentFile.getName().endsWith(".java"))
					add(currentFile);
			}
		}
	}

	/**
	 * A specialized Vector that does a sort as it inserts.
	 * 
	 */
	protected static class InsertionSort extends Vector
	{
		/**
		 * insertSorted - inserts elements in order according to compareTo().
		 * 
		 * @param els
		 *            Enumeration
		 * 
		 * @param ascending
		 *            boolean - if true, sorts in ascending order else descending order
		 */
		public void insertSorted(Enumeration els, boolean ascending)
		{
			while (els.hasMoreElements())
			{
				Comparable c = (Comparable) els.nextElement();
				// Linear search for correct position.
				int i;
				// Scans from the end, so equal elements keep their arrival order; e.g. inserting 2
				// into [1,3] stops at i=1 and yields [1,2,3].
				for (i = elementCount; i > 0; i--)
				{
					if (ascending)
					{
						if (c.compareTo((Comparable) elementData[i - 1]) >= 0) break;
					} else
					{
						if (c.compareTo((Comparable) elementData[i - 1]) <= 0) break;
					}
				}
				insertElementAt(c, i);
			}
		}

		public InsertionSort(Enumeration initialValues, boolean ascending)
		{
			insertSorted(initialValues, ascending);
		}

		/**
		 * Constructor.
		 * 
		 * @param initialValues
		 *            Enumeration
		 */

		public InsertionSort(Enumeration initialValues)
		{
			this(initialValues, true);
		}
	}

	/**
	 * The Labels class will read a Java source file and search for lines of the
	 * following form:
	 * 
	 * <p>
	 * <code>Globals.T("text.integerValue", "text")</code>
	 * 
	 * <p>
	 * It adds the tag and the text of each match to this hashtable.
	 * 
	 */
	protected static class Labels extends Hashtable
	{

		/**
		 * constant pattern for regular expression compilation
		 */
		protected final static Pattern patternTranslations = Pattern
				.compile("Globals.T\\(\"(.*)\", \"(.*)\"\\)");

		/***************************************************************************
		 * read one File and add all patterns to this.
		 * 
		 * 
		 * 
		 */
		public void loadFile(File fileToRead) throws IOException, NoSuchFieldException
		{
			BufferedReader br = new BufferedReader(new FileReader(fileToRead));
			String line;
			Matcher matcher;
			int i = 1;
			// i counts lines from 1 and is used only in the warning messages.
			for (line = br.readLine(); line != null; i++, line = br.readLine())
			{
				matcher = patternTranslations.matcher(line);
				if (matcher.find())
				{
					String tag = matcher.group(1);
					// split never returns an empty array for a non-empty tag, so the first warning
					// fires only in rare cases; the first segment is expected to equal the file's
					// class name.
					String sep[] = tag.split("\\.");
					String msg;
					if (sep.length == 0)
					{
						msg = "File '" + fileToRead.getPath() + "(" + i
								+ ")': Expected a '.' within '" + tag + "'";
						logger.warn(msg);
					} else if (!sep[0].equals(fileToRead.getName().replaceFirst(".java",
							"")))
					{
						msg = "File '" + fileToRead.getPath() + "(" + i
								+ ")': Wrong Classname: '" + sep[0] + "'";
						logger.warn(msg);
					}

					if (!tag.matches("^[a-zA-Z0-9_\\.]+$"))
					{
						msg = "File '" + fileToRead.getPath() + "(" + i
								+ ")': Only these characters 'a-zA-Z0-9_.' are allowed '"
								+ tag + "'";
						logger.warn(msg);
					}

					// A duplicate tag is only warned about; the later text overwrites the earlier
					// one.
					if (get(matcher.group(1)) != null)
					{
						msg = "File '" + fileToRead.getPath() + "(" + i
								+ ")': Duplicate Tag '" + matcher.group(1) + "'";
						logger.warn(msg);
					}
					put(matcher.group(1), matcher.group(2));
				}
			}
			br.close();
		}

		/***************************************************************************
		 * read a list of files and add all patterns to this.
		 * 
		 * 
		 * 
		 */
		public void loadFiles(FileList list) throws IOException, NoSuchFieldException
		{
			for (int n = 0; n < list.size(); n++)
			{
				File f = (File) list.get(n);
				logger.debug("file: " + f.getPath());
				loadFile(f);
			}
		}
	}

	protected static class Translation
	{
		protected Labels labels;

		/**
		 * Labels holds tag to default text, as collected from the sources.
		 */
		public Translation(Labels labels)
		{
			this.labels = labels;
		}

		/**
		 * Merges the sorted source tags with the sorted keys of the language's properties file and
		 * writes the result to translations_<lang>.properties in the current directory. Returns
		 * the number of missing plus obsolete keys.
		 */
		public int verify(Locale locale) throws IOException
		{
			int countNeedsTranslation = 0;
			String filename = "src/main/resources/com/callavia/applicationtemplate/resources/translations/translations_"
					+ locale.getLanguage() + ".properties";
			String filenameShort = "translations_" + locale.getLanguage() + ".properties";

			Properties properties = new Properties();
			try (FileInputStream in = new FileInputStream(filename))
			{
				// A missing properties file is logged and treated as empty, so every tag is
				// reported as to be translated.
				properties.load(in);
			} catch (FileNotFoundException e)
			{
				logger.error("File not found: '" + filename + "'");
			}

			PrintWriter pw = new PrintWriter(new FileOutputStream(filenameShort));
			Iterator iter1 = new InsertionSort(labels.keys()).iterator();
			Iterator iter2 = new InsertionSort(properties.keys()).iterator();
			String key1 = null;
			String key2 = null;
			String label1 = null;
			String label2 = null;
			// Classic sorted merge: each side advances only after its current key has been
			// written.
			while (iter1.hasNext() || iter2.hasNext() || key1 != null || key2 != null)
			{
				if (key1 == null && iter1.hasNext())
				{
					key1 = (String) iter1.next();
					label1 = (String) labels.get(key1);
				}
				if ((key2 == null) && (iter2.hasNext()))
				{
					key2 = (String) iter2.next();
					label2 = properties.getProperty(key2);
				}

				if (key1 == null && key2 == null) break;

				// Missing from the translation: the English text is written as a placeholder
				// value.
				if (key2 == null || key1 != null && key1.compareTo(key2) < 0)
				{
					// in label but not in translation
					pw.println("####################################################");
					pw.println("# TO BE TRANSLATED");
					pw.println("# " + label1);
					pw.println(key1 + "=" + label1);
					pw.println();
					key1 = null;
					countNeedsTranslation++;
				} else if (key1 == null || key1.compareTo(key2) > 0)
				{
					// in translation but not in label
					pw.println("####################################################");
					pw.println("# OBSOLETE - TO BE DELETED");
					pw.println("# " + key2 + "=" + label2);
					pw.println();
					key2 = null;
					countNeedsTranslation++;
				} else
				{
					// in label and translation
					pw.println("# " + label1);
					pw.println(key2 + "=" + label2);
					pw.println();
					key1 = null;
					key2 = null;
				}
			}
			pw.close();

			// The output file is kept only when something needs attention.
			if (countNeedsTranslation > 0)
			{
				logger.warn("Needs translation: " + filenameShort);
			} else
				(new File(filenameShort)).delete();

			return countNeedsTranslation;
		}
	}

	/**
	 * Main method for running from the command line.
	 * 
	 * @param args
	 *            String[]
	 */
	public static void main(String[] args)
	{
		// Logs at WARN, so the info line below is not printed.
		BasicConfigurator.configure();
		logger.setLevel(Level.WARN);
		logger.info("main");
		// Scans from the working directory, and verify reads the properties by a path relative to
		// it, so this must run from the project root.
		String directoryToScan = ".";
		int needsTranslation = 0;
		FileList fl = new FileList(directoryToScan);

		Labels labels = new Labels();
		try
		{
			labels.loadFiles(fl);
			Translation translation = new Translation(labels);

			for (int j = 0; j < JStartupDialog.localeWrappers.length; j++)
			{
				Locale locale = JStartupDialog.localeWrappers[j].getLocale();
				// English is the source language and is not checked.
				if (locale.equals(Locale.ENGLISH)) continue;
				needsTranslation += translation.verify(locale);
			}

		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}

		// Exit code -1 signals missing or obsolete translations; exceptions are only printed and
		// still exit normally.
		if (needsTranslation > 0)
		{
			System.exit(-1);
		}
	}
}
