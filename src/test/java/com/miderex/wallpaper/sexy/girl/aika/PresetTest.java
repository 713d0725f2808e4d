/*
 * Robolectric tests of the preset controls on the settings screen. Each test drives clicks and the
 * preset spinner, then checks the default shared preferences, the preset file in private files and
 * an exported file on external storage. click and confirm idle the main looper after acting, so
 * posted listeners and dialogs have run before any assertion. The numbers follow the shipped
 * presets: five before any save, index 1 selected at start, 2 open, 3 refused, and 0 meaning
 * settings changed by hand.
 */
package com.miderex.wallpaper.sexy.girl.aika;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miderex.wallpaper.sexy.girl.aika2015.R;
import com.miderex.wallpaper.sexy.girl.model.PresetProvider;
import com.miderex.wallpaper.sexy.girl.settings.AcariPresetSpinner;
import com.miderex.wallpaper.sexy.girl.settings.AcariSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PresetTest {

	/**
	 * The physics preference keys that the random button must fill, each with a value from 0 to
	 * 100.
	 */
	private static final String[] PHYSICS = { "settingsFactor", "settingsStiff", "settingsMaxDrag", "settingsGravity", "settingsSensorLinear" };

	private SettingsActivity activity = Host.settings();
	private AcariPresetSpinner spinner = (AcariPresetSpinner) activity.findViewById(R.id.presetSpinnerAcari);

	/**
	 * -1 means never written, which no real preset index uses.
	 */
	private static int selected() {
		return Host.preferences().getInt("userSettingsPreset", -1);
	}

	private static int presetCount() {
		// A new PresetProvider on each call, so the count is what it reads at that moment rather
		// than the screen's own list.
		return new PresetProvider(RuntimeEnvironment.getApplication()).presetNames.length;
	}

	private void click(int button) {
		activity.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Types the text into the dialog's field (if any) and presses OK. */
	private static void confirm(int field, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (field != 0)
			((EditText) dialog.findViewById(field)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void selectingAnOpenPresetAppliesItsSettingsAndHighlights() {
		// Index 1 is selected when the screen opens.
		assertEquals(1, spinner.getSelectedItemPosition());
		spinner.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals(2, spinner.getSelectedItemPosition());
		assertEquals(2, selected());
		// Selecting preset 2 copies its values, such as the highlight factor and points, into the
		// preferences.
		assertEquals(90, Host.preferences().getInt("settingsHighlightFactor", -1));
		assertEquals("(0.35 0.3 0.25 0)(0.65 0.3 0.25 0)", Host.preferences().getString("highlightPoints", null));
		// Delete stays disabled on a read-only built-in preset.
		assertFalse(activity.findViewById(R.id.deletePresetButton).isEnabled());
	}

	@Test
	public void aLockedPresetIsRefused() {
		spinner.setSelection(3);
		ShadowLooper.idleMainLooper();
		// A locked preset shows the warning toast, and both the spinner and the preference fall
		// back to 1.
		assertEquals(activity.getString(R.string.options_proversion_warning), ShadowToast.getTextOfLatestToast());
		assertEquals(1, spinner.getSelectedItemPosition());
		assertEquals(1, selected());
	}

	@Test
	public void aSavedPresetIsThereAfterReopening() {
		click(R.id.savePresetButton);
		confirm(R.id.editTextDialogUserInput, "Mine");
		assertTrue(new File(activity.getFilesDir(), PresetProvider.xmlFilename).exists());

		SettingsActivity reopened = Host.settings();
		AcariPresetSpinner presets = (AcariPresetSpinner) reopened.findViewById(R.id.presetSpinnerAcari);
		// Five presets plus the saved one at index 5, read back by a newly created screen.
		assertEquals(6, presets.getAdapter().getCount());
		assertEquals("Mine", presets.getAdapter().getItem(5));
	}

	/**
	 * Saves a preset and points the selection at it, as the Pro edition's spinner does after a
	 * save (the free one shows no preset past available_preset_count), then presses Delete.
	 */
	private void saveAndDelete(String name) {
		click(R.id.savePresetButton);
		confirm(R.id.editTextDialogUserInput, name);
		Host.preferences().edit().putInt("userSettingsPreset", 5).commit();
		click(R.id.deletePresetButton);
	}

	@Test
	public void deleteAsksUnlessToldNotToAndKeepsReadOnlyPresets() {
		saveAndDelete("First");
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// The first delete only shows the warning, so the count is still 6.
		assertTrue(warning.isShowing());
		assertEquals(6, presetCount());
		((CheckBox) warning.findViewById(R.id.dontWarnCheckbox)).setChecked(true);
		confirm(0, null);
		assertEquals(5, presetCount());

		// Each delete flips this boolean as an event; the second delete must flip it without
		// showing the warning dialog.
		boolean deleteEvent = Host.preferences().getBoolean("systemDeleteButtonUpdate", false);
		saveAndDelete("Second");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNotEquals(deleteEvent, Host.preferences().getBoolean("systemDeleteButtonUpdate", false));
		assertEquals(5, presetCount());

		// Preset 1 is read-only, so Delete leaves the count at 5.
		Host.preferences().edit().putInt("userSettingsPreset", 1).commit();
		click(R.id.deletePresetButton);
		assertEquals(5, presetCount());
	}

	@Test
	public void randomWritesThePhysicsAndMarksThePresetCustom() {
		click(R.id.randomPresetButton);
		for (String key : PHYSICS) {
			int value = Host.preferences().getInt(key, -1);
			assertTrue(key, value >= 0 && value <= 100);
		}
		assertEquals(0, selected());
	}

	@Test
	public void exportWritesAllPresetsToExternalStorage() throws Exception {
		click(R.id.exportPresetButton);
		confirm(R.id.editTextDialogXmlUserInput, "mine");
		String xml = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "mine.xml").toPath()), "UTF-8");
		// Pieces minus one is the number of "<preset>" tags; the -1 limit keeps a trailing empty
		// piece so the count stays right.
		assertEquals(5, xml.split("<preset>", -1).length - 1);
		assertTrue(xml.contains("Highlights"));
	}

	@Test
	public void movingASliderByHandMarksThePresetCustom() {
		spinner.setSelection(2);
		// Idling 1500 ms also runs callbacks that the selection posted with a delay, before the
		// slider is moved.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(2, selected());
		Host.views(activity.getWindow().getDecorView(), AcariSeekBar.class).get(0).setProgress(7);
		// Moving the slider marks the preset custom at once; the spinner follows only after the
		// looper idles.
		assertEquals(0, selected());
		ShadowLooper.idleMainLooper();
		assertEquals(0, spinner.getSelectedItemPosition());
	}
}
