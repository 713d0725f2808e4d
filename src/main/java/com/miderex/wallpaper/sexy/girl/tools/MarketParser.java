package com.miderex.wallpaper.sexy.girl.tools;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The publisher's apps as the ad service leaves them cached in the app's private files, as
 * {@code <apps><app id="package" title="Title" icon="icon file name"/>...</apps>}. Fetching that
 * list is the ad service's part and is not done here.
 */
public class MarketParser {

	public static final String CACHE_FILENAME = "market_apps.xml";

	public static class App {
		public String id;
		public String title;
		/** a file in the app's private files, for openFileInput */
		public String iconPath;
	}

	private final Context context;
	private final Random random = new Random();
	private final List<App> apps = new ArrayList<App>();

	public MarketParser(Context context) {
		this.context = context;
	}

	/**
	 * Reads the cache again; without one the list is empty.
	 */
	public void init() {
		apps.clear();
		Document doc = XmlTools.loadXmlFromInternalStorage(context, CACHE_FILENAME);
		if (doc == null)
			return;
		NodeList nodes = doc.getElementsByTagName("app");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			App app = new App();
			app.id = element.getAttribute("id");
			app.title = element.getAttribute("title");
			app.iconPath = element.getAttribute("icon");
			apps.add(app);
		}
	}

	/**
	 * One of the cached apps at random, or null when there is none.
	 */
	public App getRandomApp() {
		if (apps.isEmpty())
			return null;
		return apps.get(random.nextInt(apps.size()));
	}
}
