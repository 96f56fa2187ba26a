/*
 * Opens settings from the board with the menu key, changes the shirt and label of players 2 and 5,
 * and checks that the board shows them on return and that they stay stored under the
 * SelectS<k>Shirt and SelectS<k>Num keys. Main's lifecycle is stepped by hand, paused and stopped
 * while settings is up and restarted and resumed after it finishes, as a real trip to the settings
 * screen would go.
 */
package com.TalraLin.VolleyBoard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.TalraLin.drawing.GameBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

	@Test
	public void menuKeyOpensSettingsAndTheBoardWearsTheChoice() throws Exception {
		ActivityController<Main> controller = StartVolleyBoard.launch();
		Main main = controller.get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// Robolectric records the started intent instead of opening the screen, so the test reads
		// it here and starts settings itself.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

		controller.pause().stop();
		// Built from the board's own intent; setting values through the preference objects stores
		// them in shared preferences as a user's choice would.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		((ListPreference) settings.findPreference("SelectS2Shirt")).setValue("blueshirt");
		((EditTextPreference) settings.findPreference("SelectS2Num")).setText("L");
		((ListPreference) settings.findPreference("SelectS5Shirt")).setValue("whiteshirt");
		((EditTextPreference) settings.findPreference("SelectS5Num")).setText("");
		settings.finish();
		controller.restart().resume();

		GameBoard board = (GameBoard) main.findViewById(R.id.the_canvas);
		assertEquals("blueshirt", board.getSpriteClr2());
		assertEquals("L", board.getSpriteNum2());
		assertEquals("whiteshirt", board.getSpriteClr5());
		assertEquals("", board.getSpriteNum5());

		// The stored values are read after the board pauses, so they must still be there after it.
		controller.pause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
		assertEquals("blueshirt", prefs.getString("SelectS2Shirt", null));
		assertEquals("L", prefs.getString("SelectS2Num", null));
		assertEquals("whiteshirt", prefs.getString("SelectS5Shirt", null));
		assertEquals("", prefs.getString("SelectS5Num", null));
	}
}
