package com.callavia.applicationtemplate.utils;

import com.callavia.applicationtemplate.application.Globals;
import com.callavia.applicationtemplate.application.MessageException;
import com.callavia.applicationtemplate.application.SilentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * XML configuration kept as a DOM; observers are notified after open and on setProperty changes.
 */
public class XMLProperties extends Observable
{
	private static Logger logger = Logger.getLogger(XMLProperties.class);

	public static final String fileEndingConfigurationFile = ".applicationtemplate";

	public static final String BASE_CONFIG = "/config";

	public static final String BASE_PROPERITES = "properties";

	public static final String BASE_TRANSLATIONS = "translations";

	public static final String BASE_TEMPORARY = "temporary";

	private Node root = null; // Document root node (xml root)

	private Node baseConfig = null; // node containing all config related stuff

	private Document document = null;

	/**
	 * Let the user choose an XML configuration file and open it.
	 * 
	 * @throws MessageException
	 * 
	 * @throws Exception
	 */

	public void open() throws Exception
	{
		JFileChooser jFileChooser = new JFileChooser();

		jFileChooser.setDialogTitle(Globals.T(
				"XMLProperties.DIALOG_Open_Title", "Open Configuration..."));

		jFileChooser.setFileFilter(new FileFilter()
		{
			public boolean accept(File file)
			{
				return file.isDirectory() || file.getName().endsWith(fileEndingConfigurationFile);
			}

			public String getDescription()
			{
				return "*.applicationtemplate";
			}
		});

		// Cancelling throws SilentException; closing the dialog or an error is not CANCEL_OPTION
		// and continues with getSelectedFile, which can be null.
		if ((jFileChooser
				.showOpenDialog(Globals.getTheMainFrame().getContentPane())) == JFileChooser.CANCEL_OPTION)
		{
			throw new SilentException();
		}

		String selectedFile = jFileChooser.getSelectedFile()
		.getPath();

		FileInputStream inputStream = null;
		try
		{
			inputStream = new FileInputStream(selectedFile);
			open(inputStream);
			// The stream is closed again in finally; the second close is ignored.
			inputStream.close();
		} catch (FileNotFoundException e)
		{
			throw new MessageException(Globals.getMessages().fileNotFound, e);
		} finally
		{
			try
			{
				// inputStream is null if the file could not be opened; the resulting exception is
				// swallowed.
				inputStream.close();
			} catch (Exception dd)
			{
				// ignore
			}
		}
	}

	/**
	 * read Configuration from inputStream
	 * 
	 * @param is
	 *            InputSteam
	 * @throws Exception
	 *             e
	 */
	public synchronized void open(InputStream is) throws Exception
	{
		// DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs of the read file
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// External entities and DTDs of the opened file are not loaded.
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);

		try
		{
			DocumentBuilder db = dbf.newDocumentBuilder();
			document = db.parse(is);
		} catch (ParserConfigurationException pce)
		{
			throw pce;
		} catch (SAXException se)
		{
			throw new MessageException(Globals.getMessages().unknownFileContent, se);
		} catch (IOException ioe)
		{
			throw new MessageException(Globals.getMessages().couldNotReadFile, ioe);
		}
		// The config node is looked up by the absolute path /config; if absent baseConfig stays
		// null and later property calls fail.
		root = document.getDocumentElement();

		baseConfig = XPathAPI.selectSingleNode(root, BASE_CONFIG);
		// Notifies even if the content is unchanged, so views always refresh after loading.
		forceNotifyObservers();
	}

	/**
	 * write configuration to file
	 * 
	 * @param fileName
	 *            String
	 * @throws FileNotFoundException
	 * @throws Exception
	 *             e
	 */
	public synchronized void save(String fileName) throws FileNotFoundException,
	Exception
	{
		try (FileOutputStream fos = new FileOutputStream(fileName))
		{
			save(fos);
		}
	}

	/**
	 * write configuration to OutputStream
	 * 
	 * @param fos
	 *            OutputStram
	 * @throws Exception
	 *             e
	 */
	public synchronized void save(OutputStream fos) throws Exception
	{
		try
		{
			// Use a Transformer for output
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(fos);

			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			// Written as ISO-8859-1 with four-space indentation; characters outside that set are
			// written as character references by the transformer.
			transformer.setOutputProperty(OutputKeys.ENCODING, "iso-8859-1");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount", "4");

			transformer.transform(source, result);
			fos.close();
		} catch (TransformerConfigurationException e)
		{
			logger.warn("Transformer Factory error" + e.getMessage());
			if (e.getException() != null) logger.warn(e.getException());
			throw e;
		} catch (TransformerException e)
		{
			logger.warn("Transformation error" + e.getMessage());
			if (e.getException() != null) logger.warn(e.getException());
			throw e;
		}
	}

	/**
	 * Let the user choose where to save this configuration
	 * 
	 * @throws Exception
	 *             e
	 */
	public void saveAs() throws Exception
	{
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setDialogTitle(Globals.T(
				"XMLProperties.DIALOG_SaveAs_Title", "Save Configuration..."));
		jFileChooser.setMultiSelectionEnabled(false);
		jFileChooser.setFileFilter(new FileFilter()
		{
			public boolean accept(File file)
			{
				return file.isDirectory() || file.getName().endsWith(fileEndingConfigurationFile);
			}

			public String getDescription()
			{
				return fileEndingConfigurationFile;
			}
		});

		if (jFileChooser
				.showSaveDialog(Globals.getTheMainFrame()) == JFileChooser.CANCEL_OPTION)
		{
			return;
		}

		String selectedFile = jFileChooser.getSelectedFile()
		.getPath();

		// The ending is appended, so "a" becomes "a.applicationtemplate".
		if (selectedFile.endsWith(fileEndingConfigurationFile) == false)
			selectedFile = selectedFile + fileEndingConfigurationFile;

		FileOutputStream outputStream = null;
		try
		{
			outputStream = new FileOutputStream(selectedFile);
			save(outputStream);
		} catch (FileNotFoundException e)
		{
			throw new MessageException(Globals.getMessages().failedToWriteFile, e);
		} finally
		{
			try
			{
				outputStream.close();
			} catch (Exception dd)
			{
				// ignore
			}
		}
	}

	/**
	 * Get Property from property properties in source XML.
	 * <p>
	 * This is a convenient method, that calls
	 * {@link #getProperty(String, String)} with
	 * {@link #getProperty(String, String) BASE_PROPERITES}.
	 * 
	 * @param name
	 *            String
	 * 
	 * @return String Value of Property, "" if the property has no text
	 * @throws MessageException
	 *             if property is not found
	 */
	public String getProperty(String name) throws MessageException
	{
		return getProperty(BASE_PROPERITES, name);
	}

	/**
	 * Get Property. The node is looked up by the path branch + "/" + name below
	 * the config node.
	 * 
	 * @param branch
	 *            String
	 * @param name
	 *            String
	 * @return String Value of Property, "" if the property has no text
	 * @throws MessageException
	 *             if property is not found
	 */
	public String getProperty(String branch, String name) throws MessageException
	{

		try
		{
			// branch and name are joined into an XPath, so they must be valid XPath steps.
			Node n = XPathAPI.selectSingleNode(baseConfig, branch + "/" + name);
			if (n == null)
				throw new MessageException("Key '" + name + "' not found.");

			// Only the first text child is returned; an empty element gives "".
			n = XPathAPI.selectSingleNode(n, "text()");
			if (n == null)
				return "";
			else
				return n.getNodeValue();

		} catch (TransformerException e)
		{
			throw new MessageException("Key '" + name + "' not found.");
		}
	}

	/**
	 * write Property. <br>
	 * <p>
	 * This is a convenient method, that calls
	 * {@link #setProperty(String, String, String)} with
	 * {@link #setProperty(String, String, String) BASE_PROPERITES}.
	 * 
	 * @param key
	 *            String name of property
	 * @param value
	 *            String value for attribute
	 * @return Object the new value
	 * @exception Exception
	 *                e
	 */
	public synchronized Object setProperty(String key, String value) throws Exception
	{
		return setProperty(BASE_PROPERITES, key, value);
	}

	/**
	 * write Property. <br>
	 * Branch and key nodes below the config node are created if they do not exist
	 * yet; the text of the key node is replaced by value.
	 * 
	 * @param branch
	 *            String name of branch
	 * @param key
	 *            String name of property
	 * @param value
	 *            String value for attribute
	 * @return Object the new value
	 * @exception Exception
	 *                e
	 */
	public synchronized Object setProperty(String branch, String key, String value)
	throws Exception {
		// Marks the object changed but does not notify; observers learn of it only on the next
		// notifyObservers call.
		setChanged();

		// get (or create if needed) branch node -> basenode
		Node baseNode = XPathAPI.selectSingleNode(baseConfig, branch);
		if (baseNode == null)
		{
			// branch and key become element names, so they must be valid XML names; a branch with
			// a slash is not split into levels.
			baseNode = document.createElement(branch);
			baseConfig.appendChild(baseNode);
		}

		// get (or create if needed) key node out of basenode -> keyNode

		Node keyNode = XPathAPI.selectSingleNode(baseNode, key);
		if (keyNode == null)
		{
			keyNode = document.createElement(key);
			baseNode.appendChild(keyNode);
		}

		// remove the old text of keyNode
		Node oldValueNode = XPathAPI.selectSingleNode(keyNode, "text()");
		// Only the first text node is removed; any further text children remain.
		if (oldValueNode != null)
			keyNode.removeChild(oldValueNode);

		// setValue of keyNode
		Node valueNode = document.createTextNode(value);
		keyNode.appendChild(valueNode);

		// Returns the new value, not the previous one.
		return value;
	}

	/**
	 * Remove branch from structure.
	 * <p>
	 * name is an XPath expression evaluated relative to the config node.
	 * 
	 * @param name
	 */
	public void removeBranch(String name)
	{
		try
		{
			Node removeThis = XPathAPI.selectSingleNode(baseConfig, name);
			if (removeThis != null)
				removeThis.getParentNode().removeChild(removeThis);
		} catch (TransformerException e)
		{
		}

	}

	/**
	 * Main method for testing the functions.
	 * 
	 * @param args
	 *            String[] command-line parameters are ignored.
	 */
	public static void main(String[] args)
	{
		XMLProperties x = new XMLProperties();

		try
		{
			x.open(new FileInputStream("config.xml"));

			String s = x.getProperty("application");
			System.out.println(s);

			x.setProperty("muh", "miau");
			x.setProperty("application", "velo");
			x.save(new FileOutputStream("config_new.xml"));

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("done");
	}

	/**
	 * forceNotifyObservers Alert all attached observers that the config has been changed.
	 */
	public void forceNotifyObservers()
	{
		this.setChanged();
		this.notifyObservers();
	}

	/**
	 * Get the document extracted from file
	 * 
	 * @return Document document
	 */
	public Document getDocument()
	{
		return document;
	}

	/**
	 * Put Hashtable into XML configuration. <br>
	 * The Hashttable contains key value pairs.
	 * 
	 * @param h
	 *            Hashtable with Strings like this: key=value
	 */
	public void putHashtable(Hashtable h) throws Exception
	{
		// Keys and values must be Strings or the casts throw; each entry goes through setProperty
		// under properties.
		for (String key : (Set<String>) h.keySet())
			setProperty(key, (String) h.get(key));
	}

	/**
	 * Get Hashtable containing all values in
	 * configfile/properties/(element/value)... but not deeper. Key values pairs will be
	 * as stored in XML.
	 * 
	 * @return Hashtable containing all values
	 */
	public Hashtable getHashtable() throws TransformerException
	{
		// Reads the fixed path /config/properties directly from the document, independent of
		// baseConfig.
		NodeIterator ni = XPathAPI.selectNodeIterator(document,
		"/config/properties/*");
		Hashtable h = new Hashtable();

		Node n = null;
		while ((n = ni.nextNode()) != null)
		{
			String key = n.getNodeName();
			String value = "";

			// if no value exists
			NodeList l = n.getChildNodes();
			// Takes the value of the first child only; an element without children maps to "".
			if (l.getLength() > 0)
				value = n.getChildNodes().item(0).getNodeValue();

			h.put(key, value);
		}

		return h;
	}
}
