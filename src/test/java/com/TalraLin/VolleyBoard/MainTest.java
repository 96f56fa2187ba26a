/*
 * Drives the real Main under Robolectric and checks shirt positions on the GameBoard, button
 * state, toasts, stored formations and the redraw handler. Before each test
 * StartVolleyBoard.launch starts a fresh activity, accepts the licence and waits out the opening
 * glide, so every test begins with the shirts at rest. Input arrives as touch events and button
 * clicks, and each glide is awaited before positions are read because it runs on another thread.
 */
package com.TalraLin.VolleyBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;

import com.TalraLin.drawing.GameBoard;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The board's jobs, each through the real Main after the licence dialog is accepted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	/**
	 * Reset and F1 to F13, checked for being enabled at start and, all but Reset, for text colour
	 * after a recall.
	 */
	private static final int[] BUTTONS = { R.id.btn_Reset, R.id.btn_F1, R.id.btn_F2, R.id.btn_F3,
			R.id.btn_F4, R.id.btn_F5, R.id.btn_F6, R.id.btn_F7, R.id.btn_F8, R.id.btn_F9,
			R.id.btn_F10, R.id.btn_F11, R.id.btn_F12, R.id.btn_F13 };

	private ActivityController<Main> controller;
	private Main main;
	private GameBoard board;
	private SharedPreferences prefs;

	@Before
	public void start() throws Exception {
		controller = StartVolleyBoard.launch();
		main = controller.get();
		board = (GameBoard) main.findViewById(R.id.the_canvas);
		prefs = PreferenceManager.getDefaultSharedPreferences(main);
	}

	@Test
	public void startGlidesShirtsToTheirSlotsAndResetBringsThemBack() throws Exception {
		// Slots are top-left corners, with a shirt's centre half a sprite width further in; e.g.
		// with w 1000, h 1200 and sprite width 100, shirt 1 belongs at (750 - 50, 800) = (700,
		// 800).
		int w = board.getWidth(), h = board.getHeight(), half = board.getSprite1Width() / 2;
		// the back row 5 6 1 and the front row 4 3 2, from left to right
		Point[] slots = { new Point(w * 3 / 4 - half, h * 2 / 3), new Point(w * 3 / 4 - half, h / 6),
				new Point(w / 2 - half, h / 6), new Point(w / 4 - half, h / 6),
				new Point(w / 4 - half, h * 2 / 3), new Point(w / 2 - half, h * 2 / 3) };
		assertAt(slots);
		for (int id : BUTTONS)
			assertTrue(main.findViewById(id).isEnabled());

		drag(slots[0].x + half, slots[0].y + half, 10, 10);
		main.findViewById(R.id.btn_Reset).performClick();
		StartVolleyBoard.awaitGlide(main);
		assertAt(slots);
	}

	@Test
	public void touchMovesTheNearestShirtWithTheFinger() {
		Point[] before = sprites();
		int half = board.getSprite1Width() / 2;
		// halfway between shirts 2 and 3 the lower number wins
		drag((before[1].x + before[2].x) / 2 + half, before[1].y + half, 100, 200);
		// A dragged shirt's top-left corner lands half a width up and left of the finger, so a
		// finger at (100, 200) with half 50 puts it at (50, 150).
		assertEquals(new Point(100 - half, 200 - half), board.getSprite2());
		// then the shirt nearest the touch moves, wherever on it the finger lands
		drag(before[2].x + 5, before[2].y + 5, 200, 300);
		assertEquals(new Point(200 - half, 300 - half), board.getSprite3());
		for (int k = 3; k < 6; k++)
			assertEquals(before[k], sprites()[k]);
	}

	@Test
	public void longClickSavesAFormationAndClickRecallsIt() throws Exception {
		drag(board.getSprite1().x, board.getSprite1().y, 40, 40);
		Point[] saved = sprites();
		// The long click must report itself handled; each shirt is then read from F7_S<k>_x and _y
		// with -1 as the default, so a missing key fails.
		assertTrue(main.findViewById(R.id.btn_F7).performLongClick());
		for (int k = 0; k < 6; k++) {
			assertEquals(saved[k].x, prefs.getInt("F7_S" + (k + 1) + "_x", -1));
			assertEquals(saved[k].y, prefs.getInt("F7_S" + (k + 1) + "_y", -1));
		}

		// Reset first, so the shirts sit elsewhere and the F7 click has to glide them back to the
		// saved layout.
		main.findViewById(R.id.btn_Reset).performClick();
		StartVolleyBoard.awaitGlide(main);
		main.findViewById(R.id.btn_F7).performClick();
		StartVolleyBoard.awaitGlide(main);
		assertAt(saved);
		for (int id : BUTTONS)
			if (id != R.id.btn_Reset)
				assertEquals(id == R.id.btn_F7 ? Color.RED : Color.BLACK,
						((Button) main.findViewById(id)).getCurrentTextColor());
	}

	@Test
	public void firstRunStoresTheDefaultFormationsOnce() throws Exception {
		int w = board.getWidth(), h = board.getHeight();
		// Defaults are stored as fractions of the board size with integer division, e.g. a board
		// 528 wide gives 528 * 675 / 1056 = 337 for shirt 1 of F1.
		assertEquals(w * 675 / 1056, prefs.getInt("F1_S1_x", -1));
		assertEquals(h * 642 / 1239, prefs.getInt("F1_S1_y", -1));
		assertEquals(w * 863 / 1056, prefs.getInt("F6_S6_x", -1));
		assertEquals(h * 311 / 1239, prefs.getInt("F6_S6_y", -1));

		main.findViewById(R.id.btn_F1).performClick();
		StartVolleyBoard.awaitGlide(main);
		Point[] f1 = new Point[6];
		for (int k = 0; k < 6; k++)
			f1[k] = new Point(prefs.getInt("F1_S" + (k + 1) + "_x", -1), prefs.getInt("F1_S" + (k + 1) + "_y", -1));
		assertAt(f1);

		// a formation the coach saved on F1 outlasts the next start
		drag(board.getSprite1().x, board.getSprite1().y, 40, 40);
		main.findViewById(R.id.btn_F1).performLongClick();
		// The second launch shares these preferences; the saved value must survive it, with the
		// corner at 40 minus half a width because the finger stopped at 40.
		StartVolleyBoard.launch();
		assertEquals(40 - board.getSprite1Width() / 2, prefs.getInt("F1_S1_x", -1));
	}

	@Test
	public void hintShowsUntilTheFourthUsage() {
		assertEquals("Long-Click Buttons F1-F13 \n to store formations", ShadowToast.getTextOfLatestToast());
		for (int usages = 1; usages <= 4; usages++) {
			ShadowToast.reset();
			controller.pause().resume();
			// Each pause and resume adds one to Usages, and the toast record was just cleared, so
			// the hint is seen on resumes 1 to 3 and not on the 4th.
			assertEquals(usages, prefs.getInt("Usages", -1));
			assertEquals(usages < 4, ShadowToast.shownToastCount() > 0);
		}
	}

	@Test
	public void redrawLoopStopsWhileAwayAndStartsAgainOnReturn() throws Exception {
		assertTrue(redrawPending());
		controller.pause();
		assertFalse(redrawPending());
		controller.resume();
		assertTrue(redrawPending());
	}

	private boolean redrawPending() throws Exception {
		// Reads Main's private Handler frame and Runnable frameUpdate by reflection; hasCallbacks
		// is true only while that Runnable waits in the Handler's queue.
		Field frame = Main.class.getDeclaredField("frame"), frameUpdate = Main.class.getDeclaredField("frameUpdate");
		frame.setAccessible(true);
		frameUpdate.setAccessible(true);
		return ((Handler) frame.get(main)).hasCallbacks((Runnable) frameUpdate.get(main));
	}

	private Point[] sprites() {
		// Copies each point so a snapshot keeps its values after the board moves a shirt.
		return new Point[] { new Point(board.getSprite1()), new Point(board.getSprite2()),
				new Point(board.getSprite3()), new Point(board.getSprite4()),
				new Point(board.getSprite5()), new Point(board.getSprite6()) };
	}

	// a glide counts as arrived within 2 px on each axis
	private void assertAt(Point[] expected) {
		Point[] actual = sprites();
		for (int k = 0; k < 6; k++)
			assertTrue("shirt " + (k + 1) + " at " + actual[k] + ", not " + expected[k],
					Math.abs(actual[k].x - expected[k].x) < 2 && Math.abs(actual[k].y - expected[k].y) < 2);
	}

	private void drag(int fromX, int fromY, int toX, int toY) {
		// One down, one move and one up, all at time 0: the shirt picked at the down point ends
		// under the last point.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
