/*
 * Every loader ends in parse and every saver in write. parse closes the stream and turns any
 * exception into a logged null. write indents the output, closes the stream and only logs a
 * failure. The public methods just open the stream: a private file, a raw resource, or a file
 * directly under external storage. Parse and write failures reach callers only as null or a log
 * line.
 */
package com.miderex.wallpaper.sexy.girl.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import org.w3c.dom.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads and writes DOM documents: raw resources, the app's private files and external storage.
 */
public class XmlTools {

	/**
	 * Returns null when the file does not exist or cannot be parsed.
	 */
	public static Document loadXmlFromInternalStorage(Context context, String name) {
		try {
			// A missing file returns null quietly, before parse runs; only a file that exists but
			// fails to parse is logged.
			return parse(context.openFileInput(name));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public static Document loadXmlFileFromRessources(Context context, int rawId) {
		return parse(context.getResources().openRawResource(rawId));
	}

	public static void saveXmlToInternalStorage(Context context, Document doc, String name) {
		try {
			write(doc, context.openFileOutput(name, Context.MODE_PRIVATE));
		} catch (FileNotFoundException e) {
			Log.e(XmlTools.class.getSimpleName(), "saving " + name, e);
		}
	}

	public static void saveXmlToExternalStorage(Document doc, String name) {
		// The name is used as given, directly under the external storage root.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try {
			write(doc, new FileOutputStream(file));
			Log.e(XmlTools.class.getSimpleName(), "exported to " + file);
		} catch (FileNotFoundException e) {
			Log.e(XmlTools.class.getSimpleName(), "exporting " + file, e);
		}
	}

	private static Document parse(InputStream is) {
		try {
			try {
				// The inner finally closes the stream whether parsing succeeds or throws; the
				// outer catch also covers close itself failing.
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Log.e(XmlTools.class.getSimpleName(), "parsing", e);
			return null;
		}
	}

	private static void write(Document doc, OutputStream os) {
		try {
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				// With INDENT set, the written file has line breaks between elements rather than
				// one long line.
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(new DOMSource(doc), new StreamResult(os));
			} finally {
				os.close();
			}
		} catch (Exception e) {
			Log.e(XmlTools.class.getSimpleName(), "writing", e);
		}
	}
}
