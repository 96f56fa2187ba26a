package com.TalraLin.VolleyBoard;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start. Robolectric is the app's host here: this starts Main as Android does, accepts the
 * licence dialog with its button as a user would, lets the start-up delay and the glide run, and
 * saves a picture of the window to target/VolleyBoard.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartVolleyBoard {

	@Test
	public void start() throws Exception {
		View decor = launch().get().getWindow().getDecorView();
		// The bitmap takes the window's size as laid out by setup.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The target folder must exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/VolleyBoard.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// Starts Main, accepts the licence dialog if it shows, and waits out the 1.5 s delay and the glide
	static ActivityController<Main> launch() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be absent, or one from an earlier start that is already dismissed.
		if (eula != null && eula.isShowing()) {
			eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Moves the paused main looper's clock past the start-up delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		awaitGlide(controller.get());
		return controller;
	}

	// The glide runs in real time on its own thread; Main clears its moving flag when it ends
	static void awaitGlide(Main main) throws Exception {
		Field moving = Main.class.getDeclaredField("moving");
		moving.setAccessible(true);
		// There is no timeout: a glide that never ends hangs the test.
		while (moving.getBoolean(main))
			Thread.sleep(10);
		// Runs what the glide posted to the main thread before callers assert.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
