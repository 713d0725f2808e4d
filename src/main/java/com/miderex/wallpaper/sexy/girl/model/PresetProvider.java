/*
 * Manages user presets kept as an XML document: it loads the copy in internal storage if one
 * exists, or else the bundled raw resource, and queries it with XPath. selectPreset copies a
 * preset's typed attributes into SharedPreferences, savePreset captures every "settings"
 * preference as a new preset, and deletePreset removes one. After each save or delete, the
 * document is written back through commit. The UI is signalled by flipping boolean preferences.
 * The three dialogs share the dialogStarted guard, so only one can be open at a time.
 */
package com.miderex.wallpaper.sexy.girl.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.tools.XmlTools;

import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PresetProvider {
	private Context context;
	private SharedPreferences sharedPreferences;
	private String presetName="";
	/**
	 * Set when a dialog opens and cleared only by that dialog's button handlers, or right away
	 * when a delete needs no confirmation.
	 */
	private boolean dialogStarted=false;
	private int randValue=0;
	private Random random;
	/**
	 * presetNames, presetImages and readOnly are parallel arrays indexed by preset position,
	 * rebuilt by collectPresetNames.
	 */
	public String[] presetNames;
	public int[] presetImages;
	public boolean[] readOnly;
	/**
	 * nextInt(101) yields 0 to 100 inclusive, the range of a percentage bar.
	 */
	private final int barRange=101;
	private final int spinnerPlasmaModeRange=4;
	private final int booleanRange=2;
	/**
	 * Gives 0 to 255 per colour channel.
	 */
	private final int colorRange=256;
	public static final String xmlFilename="presets.xml";
	private Document doc;
	private int presetCount=0;
	private XPath xpath;
	private XPathExpression expr;
	private Element presetList;
	
	public PresetProvider(Context context){		
		this.random = new Random();
		this.context=context;
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		// A saved internal copy takes priority over the bundled presets, so user-added presets
		// survive restarts.
		this.doc=XmlTools.loadXmlFromInternalStorage(this.context, xmlFilename);
		if(this.doc==null){
			this.doc=XmlTools.loadXmlFileFromRessources(this.context, R.raw.presets);
		}
		XPathFactory factory=XPathFactory.newInstance();
		this.xpath=factory.newXPath();
		// Needs both doc and xpath set, so it runs last.
		this.collectPresetNames();
	}
	public void collectPresetNames(){
		// The first attribute of each preset is its name, which is why savePreset writes
		// presetName first.
		NodeList result=(NodeList) this.getXPathResult("//presetList/preset/attribute[1]",XPathConstants.NODESET);
		if(result!=null){
			// savePreset uses presetCount to select the newest preset.
			this.presetCount=result.getLength();
			this.presetNames=new String[result.getLength()];
			for(int i=0;i<this.presetNames.length;i++){
				this.presetNames[i]=result.item(i).getAttributes().getNamedItem("value").getNodeValue();
			}
		}
		// These values line up with presetNames only when every preset has exactly one
		// settingsMode attribute. A value that is not an integer makes parseInt throw.
		result=(NodeList) this.getXPathResult("//presetList/preset/attribute[@name='settingsMode']",XPathConstants.NODESET);
		if(result!=null){
			this.presetImages=new int[result.getLength()];
			for(int i=0;i<this.presetImages.length;i++){
				this.presetImages[i]=Integer.parseInt(result.item(i).getAttributes().getNamedItem("value").getNodeValue());
			}
		}
		// The second attribute is the read-only flag. Only the exact text "true" gives true, and
		// anything else gives false.
		result=(NodeList) this.getXPathResult("//presetList/preset/attribute[2]",XPathConstants.NODESET);
		if(result!=null){
			this.readOnly=new boolean[result.getLength()];
			for(int i=0;i<this.readOnly.length;i++){
				this.readOnly[i]=result.item(i).getAttributes().getNamedItem("value").getNodeValue().equals("true");
				Log.e("PresetProvider", "readOnly"+result.item(i).getAttributes().getNamedItem("value").getNodeValue());
			}
		}
	}
	/**
	 * XPath positions are 1-based, so index 2 reads preset[3]. Index 0 and negative indexes leave
	 * preferences untouched.
	 */
	public void selectPreset(int index){
		if(index > 0){
			NodeList result=(NodeList) this.getXPathResult("//presetList/preset["+(index+1)+"]/attribute",XPathConstants.NODESET);
			for(int i=0;i<result.getLength();i++){
				String name=result.item(i).getAttributes().getNamedItem("name").getNodeValue();
				String type=result.item(i).getAttributes().getNamedItem("type").getNodeValue();
				String value=result.item(i).getAttributes().getNamedItem("value").getNodeValue();
				// Type names are compared with simple class names ("Integer", "Boolean",
				// "String"). Attributes with any other type, such as a Float written by
				// savePreset, are skipped. The presetName and readOnly attributes are also written
				// as preferences under those names.
				if(type.equals(Integer.class.getSimpleName())){
					this.sharedPreferences.edit().putInt(name, Integer.parseInt(value)).commit();
				}
				if(type.equals(Boolean.class.getSimpleName())){
					this.sharedPreferences.edit().putBoolean(name, Boolean.parseBoolean(value)).commit();
				}
				if(type.equals(String.class.getSimpleName())){
					this.sharedPreferences.edit().putString(name, value).commit();
				}
			}
			
			// highlight points of the preset, encoded as "(x y radius brush)" groups
			NodeList highPointsNodeList = (NodeList) this.getXPathResult("//presetList/preset["+(index+1)+"]/highlight",XPathConstants.NODESET);
			// For x=10, y=20, radius=5 and brush=1 this builds "(10 20 5 1)". A preset with no
			// highlight elements stores the empty string, which replaces any earlier points.
			String encodedHighlight ="";
			
			Node node;
			String x;
			String y;
			String radius;
			String brush;
			
			for (int i=0;i<highPointsNodeList.getLength();i++){
				node = highPointsNodeList.item(i);
				x= node.getAttributes().getNamedItem("x").getNodeValue();
				y= node.getAttributes().getNamedItem("y").getNodeValue();
				radius= node.getAttributes().getNamedItem("radius").getNodeValue();
				brush= node.getAttributes().getNamedItem("brush").getNodeValue();
				encodedHighlight += "("+x+" "+y+" "+radius+" "+brush+")";
				
			}
			
			sharedPreferences.edit().putString(StaticsProvider.HIGHLIGHT_POINTS, encodedHighlight).commit();
			Log.e(this.getClass().getSimpleName(), "preset "+index+ " loaded, containing "+ highPointsNodeList.getLength() + " keys");

		}
	}
	/**
	 * Appends the new preset to the end of the first presetList element. The name and the
	 * readOnly=false flag come first so they sit at attribute positions 1 and 2, where
	 * collectPresetNames reads them.
	 */
	public void savePreset(String presetName){
		Element preset = this.doc.createElement("preset");
		this.presetList = (Element) this.doc.getElementsByTagName("presetList").item(0);
		this.presetList.appendChild(preset);
		Element attribute = this.doc.createElement("attribute");
		preset.appendChild(attribute);
		attribute.setAttribute("name", "presetName");
		attribute.setAttribute("value",presetName);
		attribute.setAttribute("type",String.class.getSimpleName());
		attribute = this.doc.createElement("attribute");
		preset.appendChild(attribute);
		attribute.setAttribute("name", "readOnly");
		attribute.setAttribute("value","false");
		attribute.setAttribute("type", Boolean.class.getSimpleName());
		// The TreeSet sorts the keys alphabetically, so attribute order is stable between saves.
		// startsWith is case-sensitive, so userSettings*, system* and highlightPoints keys are
		// left out.
		SortedSet<String> keys = new TreeSet<String>(this.sharedPreferences.getAll().keySet());
		for (String key : keys) { 
			if(key.startsWith("settings")){
				attribute = this.doc.createElement("attribute");
				preset.appendChild(attribute);
				String value=this.sharedPreferences.getAll().get(key).toString();
				attribute.setAttribute("name", key);
				attribute.setAttribute("value", value);
				// Records the runtime class of the stored value, which selectPreset later matches
				// on.
				attribute.setAttribute("type", this.sharedPreferences.getAll().get(key).getClass().getSimpleName());
			}
		}
		// The arrays are refreshed before the file is written and the UI flags are flipped, so
		// listeners reading the arrays see the new preset.
		this.collectPresetNames();
		this.commit();
	    // Flipping the flag guarantees that the stored value differs from before, so the write
	    // always counts as a change.
	    this.sharedPreferences.edit().putBoolean(StaticsProvider.PRESET_SPINNER_RELOAD,!this.sharedPreferences.getBoolean(StaticsProvider.PRESET_SPINNER_RELOAD, false)).commit();
	    // This selects the newest preset. For example, with 5 presets after saving, the index is
	    // 4.
	    this.sharedPreferences.edit().putInt(StaticsProvider.PRESET_SETTINGS,this.presetCount-1).commit();
	}
	public void deletePreset(int presetPosition){
		// The position is 1-based here as well. If no node matches, nothing is removed, but the
		// file is still rewritten, the flags are flipped and the selection is still decremented.
		Node node=(Node) this.getXPathResult("//presetList/preset["+(presetPosition+1)+"]",XPathConstants.NODE);
		Log.e("PresetProvider", ""+node);
		if(node!=null)
			node.getParentNode().removeChild(node);
		this.collectPresetNames();
		this.commit();
		this.sharedPreferences.edit().putBoolean(StaticsProvider.PRESET_SPINNER_RELOAD,!this.sharedPreferences.getBoolean(StaticsProvider.PRESET_SPINNER_RELOAD, false)).commit();
		this.sharedPreferences.edit().putBoolean(StaticsProvider.PRESET_DELETE_BUTTON_UPDATE,!this.sharedPreferences.getBoolean(StaticsProvider.PRESET_DELETE_BUTTON_UPDATE, false)).commit();
		// Moves the selection back by one, so deleting at index 3 selects 2. When the key was
		// never set, the default 0 gives -1.
		this.sharedPreferences.edit().putInt(StaticsProvider.PRESET_SETTINGS,this.sharedPreferences.getInt(StaticsProvider.PRESET_SETTINGS, 0)-1).commit();
	}
	/**
	 * The dialog is not cancelable, so only OK or Cancel clears dialogStarted.
	 */
	public void showPresetSaveDialog(){
		if(!this.dialogStarted){
			this.dialogStarted=true;
			// get settings_file_name_dialog.xml view
			LayoutInflater li = LayoutInflater.from(this.context);
			View promptsView = li.inflate(R.layout.settings_file_name_dialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
			// set the view to alertdialog builder
			alertDialogBuilder.setView(promptsView);
			final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
			// set dialog message
			alertDialogBuilder
			    .setCancelable(false)
			    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog,int id) {
		    			// save the preset under the entered name
			    		savePreset(userInput.getText().toString());
			    		Log.e("PresetProvider","string recieved "+presetName);
			    		dialogStarted=false;
			    	}
			    	  })
			    .setNegativeButton("Cancel",
				    	new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog,int id) {
				    		Log.e("PresetProvider","dialog canceled");
				    		dialogStarted=false;
				    		dialog.cancel();
				    	}
				    });
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			try{
				alertDialog.show();
			}catch(Exception e){
				
			}
			
		}
	}
	/**
	 * While the warning preference is true, which is its default, this asks for confirmation.
	 * Otherwise it deletes the selected preset at once.
	 */
	public void showPresetDeleteDialog(){
		if(!this.dialogStarted){
			this.dialogStarted=true;
			if(this.sharedPreferences.getBoolean(StaticsProvider.PRESET_DELETE_WARNING, true)){
				// get settings_delete_dialog.xml view
				LayoutInflater li = LayoutInflater.from(this.context);
				View promptsView = li.inflate(R.layout.settings_delete_dialog, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
				// set the view to alertdialog builder
				alertDialogBuilder.setView(promptsView);
				final CheckBox userInput = (CheckBox) promptsView.findViewById(R.id.dontWarnCheckbox);
				// set dialog message
				alertDialogBuilder
				    .setCancelable(false)
				    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog,int id) {
			    			// Deletes the currently selected preset index.
			    			deletePreset(sharedPreferences.getInt(StaticsProvider.PRESET_SETTINGS, 20));
				    		// A ticked checkbox turns the warning off for later deletes.
				    		if(userInput.isChecked()){
				    			sharedPreferences.edit().putBoolean(StaticsProvider.PRESET_DELETE_WARNING, false).commit();
				    		}
				    		dialogStarted=false;
				    	}
				    	  })
				    .setNegativeButton("Cancel",
					    	new DialogInterface.OnClickListener() {
					    	public void onClick(DialogInterface dialog,int id) {
					    		dialogStarted=false;
					    		dialog.cancel();
					    	}
					    });
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
				// show it
				alertDialog.show();
			}else{
				this.deletePreset(this.sharedPreferences.getInt(StaticsProvider.PRESET_SETTINGS, 20));
				this.dialogStarted=false;
			}
		}
	}
	/**
	 * The entered name is passed to exportXmlToSd.
	 */
	public void showWriteXmlFileDialog(){
		if(!this.dialogStarted){
			this.dialogStarted=true;
			// get settings_write_xml_dialog.xml view
			LayoutInflater li = LayoutInflater.from(this.context);
			View promptsView = li.inflate(R.layout.settings_write_xml_dialog, null);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
			// set the view to alertdialog builder
			alertDialogBuilder.setView(promptsView);
			final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogXmlUserInput);
			// set dialog message
			alertDialogBuilder
			    .setCancelable(false)
			    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    	public void onClick(DialogInterface dialog,int id) {
			    			exportXmlToSd(userInput.getText().toString());
				    		dialogStarted=false;
				    	}
			    	  })
			    .setNegativeButton("Cancel",
				    	new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog,int id) {
				    		Log.e("PresetProvider","dialog canceled");
				    		dialogStarted=false;
				    	    dialog.cancel();
				    	}
				    });
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
		}
	}
	/**
	 * Each of the five keys gets its own independent draw from 0 to 100.
	 */
	public void setRandomSettings(){
    	this.randValue = random.nextInt(barRange);
		this.sharedPreferences.edit().putInt(StaticsProvider.FACTOR, this.randValue).commit();
		this.randValue = random.nextInt(barRange);
		this.sharedPreferences.edit().putInt(StaticsProvider.STIFF, this.randValue).commit();
		this.randValue = random.nextInt(barRange);
		this.sharedPreferences.edit().putInt(StaticsProvider.MAX_DRAG, this.randValue).commit();
		this.randValue = random.nextInt(barRange);
		this.sharedPreferences.edit().putInt(StaticsProvider.GRAVITY, this.randValue).commit();
		this.randValue = random.nextInt(barRange);
		this.sharedPreferences.edit().putInt(StaticsProvider.SENSOR_LINEAR, this.randValue).commit();
    }
	/**
	 * Each channel is drawn from 0 to 255 and packed into one ARGB int by Color.rgb.
	 */
	private int getRandomColor(){
		this.red = random.nextInt(colorRange);
		this.green = random.nextInt(colorRange);
        this.blue = random.nextInt(colorRange);
		return Color.rgb(this.red, this.green, this.blue);
	}
	/**
	 * Compiles the expression on every call and keeps it in the expr field, which each call
	 * overwrites. A compile or evaluation error yields null.
	 */
	private Object getXPathResult(String expression,QName xpathMode){
		Object result=null;
		try {
			this.expr = this.xpath.compile(expression);
			result = this.expr.evaluate(this.doc, xpathMode);
		} catch (XPathExpressionException e) {
		}
		return result;
	}
	private int red;
	private int green;
	private int blue;
	/**
	 * The ".xml" extension is appended, so "mine" becomes "mine.xml".
	 */
	public void exportXmlToSd(String filename){
		XmlTools.saveXmlToExternalStorage(doc, filename+".xml");
	}
	/**
	 * Overwrites the internal presets file, which the constructor prefers on the next load.
	 */
	public void commit(){
		XmlTools.saveXmlToInternalStorage(this.context, this.doc, xmlFilename);
	}
}
