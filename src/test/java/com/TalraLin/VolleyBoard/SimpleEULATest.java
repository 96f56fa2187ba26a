/*
 * Walks the licence dialog through three starts of Main that share one preference store: a
 * declined start, an accepted start, and a start after acceptance. Main is built directly rather
 * than through StartVolleyBoard.launch so the dialog is left for the test to answer.
 */
package com.TalraLin.VolleyBoard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleEULATest {

	@Test
	public void theLicenceShowsUntilItIsAccepted() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

		// the first start asks; neither back nor Decline goes on, and Decline closes the app
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is not cancelable, so back leaves it showing.
		eula.onBackPressed();
		assertTrue(eula.isShowing());
		eula.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		// Decline stores nothing, which is why the next start asks again.
		assertFalse(prefs.contains("eulaAccepted"));

		// the next start asks again; Accept goes on and is kept
		main = Robolectric.buildActivity(Main.class).setup().get();
		eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(eula.isShowing());
		assertFalse(main.isFinishing());
		assertTrue(prefs.getBoolean("eulaAccepted", false));

		// later starts do not ask
		Robolectric.buildActivity(Main.class).setup();
		// The latest dialog is still the accepted one, so this start showed none.
		assertSame(eula, ShadowAlertDialog.getLatestAlertDialog());
	}
}
