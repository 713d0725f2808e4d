/*
 * Names the SharedPreferences keys that the settings code shares, plus two image file names. The
 * prefix decides preset handling: PresetProvider.savePreset captures only keys beginning with
 * "settings". Keys with the userSettings or system prefix, and highlightPoints, stay out of saved
 * presets.
 */
package com.miderex.wallpaper.sexy.girl.model;

public class StaticsProvider {

	//constants for SharedPreferences
	public static final String RANDOM_SETTINGS="userSettingsRandom";
	/**
	 * FACTOR through SENSOR_LINEAR are the five keys that setRandomSettings fills with values from
	 * 0 to 100.
	 */
	public static final String FACTOR ="settingsFactor";
	public static final String STIFF ="settingsStiff";
	public static final String MAX_DRAG ="settingsMaxDrag";
	public static final String GRAVITY ="settingsGravity";
	public static final String SENSOR_LINEAR ="settingsSensorLinear";
	/**
	 * PresetProvider reads this key as an integer for each preset's image index.
	 */
	public static final String MODE ="settingsMode";
	/**
	 * Model.init reads this key and IGNORE_TOUCH by their literal strings, so a rename must also
	 * change those literals.
	 */
	public static final String MULTITOUCH ="userSettingsMultitouch";
	public static final String IGNORE_TOUCH ="userSettingsIgnoreTouch";
	public static final String PARALAX ="settingsParalax";
	public static final String PIXEL_MODE ="settingsPixelMode";
	/**
	 * Model.loadColor reads this key by its literal string.
	 */
	public static final String PLASMA_COLOR ="settingsPlasmaColor";
	public static final String BACKGROUND_COLOR ="settingsBackgroundColor";
	public static final String FIT_MODE ="settingsFitMode";
	public static final String USER_BACKGROUND ="userSettingsUserBackgroundSet";
	public static final String POSITION_X_PORT ="settingsPositionXPort";
	public static final String POSITION_X_LAND ="settingsPositionXLand";
	public static final String POSITION_Y_PORT ="settingsPositionYPort";
	public static final String POSITION_Y_LAND ="settingsPositionYLand";
	public static final String ZOOM_PORT ="settingsZoomPort";
	public static final String ZOOM_LAND ="settingsZoomLand";
	public static final String PLASMA_FREEZE ="settingsPlasmaFreeze";
	public static final String PLASMA_INTENSITY ="settingsPlasmaIntensity";
	public static final String PLASMA_WAVELENGTH ="settingsPlasmaWaveLength";
	public static final String PLASMA_SPEED ="settingsPlasmaSpeed";
	public static final String HIGHLIGHT_FACTOR ="settingsHighlightFactor";
	/**
	 * Holds the "(x y radius brush)" groups written by selectPreset. The missing "settings" prefix
	 * keeps it out of saved presets.
	 */
	public static final String HIGHLIGHT_POINTS ="highlightPoints";
	public static final String FORCE_OFFSET ="settingsForceOffset";
	public static final String SCROLL ="settingsScroll";
	public static final String GESTURE ="settingsGesture";
	public static final String TOUCH_SPEED ="settingsTouchSpeed";
	public static final String TOUCH_WAVE_LENGTH ="settingsTouchWavelength";
	public static final String TOUCH_INTENSITY ="settingsTouchIntensity";
	public static final String TOUCH_FREEZE ="settingsTouchFreeze";
	public static final String GRAB_SIZE ="settingsGrabSize";
	public static final String TOUCH_COLOR ="settingsTouchColor";
	public static final String BACKGROUND_IMAGE ="userSettingsBackgroundImage";
	public static final String BACKGROUND_TEMP_PATH ="systemImageTempPath";
	/**
	 * This constant and the next one are file names, not preference keys.
	 */
	public static final String BACKGROUND_DATA_FILENAME ="background_image.png";
	public static final String BACKGROUND_THUMB_DATA_FILENAME ="background_image_thumb.png";
	public static final String RESOLUTION ="settingsResolution";
	public static final String RAIN ="settingsRain";
	public static final String RAIN_PERIODE ="settingsRainPeriode";
	/**
	 * Holds the selected preset's index. savePreset sets it to the newest preset, and deletePreset
	 * decrements it.
	 */
	public static final String PRESET_SETTINGS ="userSettingsPreset";
	public static final String PRESET_COUNT ="systemPresetCount";
	public static final String PRESET_DELETE ="systemDeletePreset";
	/**
	 * Only flipped, so its value carries no meaning beyond a change signal.
	 */
	public static final String PRESET_DELETE_BUTTON_UPDATE ="systemDeleteButtonUpdate";
	/**
	 * Read with a default of true, so confirmation is shown until the user opts out.
	 */
	public static final String PRESET_DELETE_WARNING ="systemPresetDeleteWarning";
	public static final String PRESET_SPINNER_SAVED ="systemPresetSaved";
	/**
	 * Flipped after every save and delete to signal the preset list to reload.
	 */
	public static final String PRESET_SPINNER_RELOAD ="systemPresetSpinnerReload";
	public static final String PRESET_SAVE ="systemSavePreset";
	public static final String EXPORT_XML_TO_SD ="systemExportPresetXml";
}
