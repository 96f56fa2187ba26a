/*
 * Draws a black court with a white line across it a third of the way down, plus up to six shirt
 * icons that each carry text centered on them. Callers place icons by passing Points. Any icon
 * whose x is negative is skipped, so all six stay hidden until placed, because every Point starts
 * at (-1,-1). The setBMxNum methods rebuild an icon from a drawable looked up by its name and
 * record the number and shirt name that the getters report. Setters, getters and onDraw all lock
 * on the view, so a swap never interleaves with a frame.
 */
package com.TalraLin.drawing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.TalraLin.VolleyBoard.R;

import junit.framework.Assert;

public class GameBoard extends View {
	/**
	 * Each rectangle is resized once in the constructor to its icon's pixel size and is read only
	 * by the width and height getters.
	 */
	private Rect sprite1Bounds = new Rect(0, 0, 0, 0);
	private Rect sprite2Bounds = new Rect(0, 0, 0, 0);
	private Rect sprite3Bounds = new Rect(0, 0, 0, 0);
	private Rect sprite4Bounds = new Rect(0, 0, 0, 0);
	private Rect sprite5Bounds = new Rect(0, 0, 0, 0);
	private Rect sprite6Bounds = new Rect(0, 0, 0, 0);
	private Bitmap bm1 = null;
	private Bitmap bm2 = null;
	private Bitmap bm3 = null;
	private Bitmap bm4 = null;
	private Bitmap bm5 = null;
	private Bitmap bm6 = null;
	/**
	 * These change only through setBMxNum. The constructor builds its icons without reading them,
	 * so the defaults can differ from what is drawn.
	 */
	private String jnum1 = "1";
	private String jnum2 = "2";
	private String jnum3 = "3";
	private String jnum4 = "4";
	private String jnum5 = "5";
	private String jnum6 = "6";
	private String jclr1 = "purpleshirt";
	private String jclr2 = "purpleshirt";
	private String jclr3 = "purpleshirt";
	private String jclr4 = "purpleshirt";
	private String jclr5 = "purpleshirt";
	private String jclr6 = "blueshirt";
	/**
	 * (-1,-1) means "not placed": onDraw tests only x, so any negative x hides the icon whatever y
	 * holds.
	 */
	private Point sprite1 = new Point(-1, -1);
	private Point sprite2 = new Point(-1, -1);
	private Point sprite3 = new Point(-1, -1);
	private Point sprite4 = new Point(-1, -1);
	private Point sprite5 = new Point(-1, -1);
	private Point sprite6 = new Point(-1, -1);
	/**
	 * This Paint is shared across frames, so onDraw sets its color, alpha and stroke width again
	 * on every call.
	 */
	private Paint p = new Paint();

	public GameBoard(Context context, AttributeSet aSet) {
		super(context, aSet);

		// some icons
		bm1 = drawTextToBitmap(context, R.drawable.yellowshirt, "OH");
		bm2 = drawTextToBitmap(context, R.drawable.whiteshirt, "Opp");
		bm3 = drawTextToBitmap(context, R.drawable.redshirt, "S2");
		bm4 = drawTextToBitmap(context, R.drawable.purpleshirt, "OH");
		bm5 = drawTextToBitmap(context, R.drawable.blueshirt, "Opp");
		bm6 = drawTextToBitmap(context, R.drawable.raspberryshirt, "S");

		// These sizes come from the decoded and copied bitmap, so they are in device pixels after
		// resource density scaling.
		sprite1Bounds = new Rect(0, 0, bm1.getWidth(), bm1.getHeight());
		sprite2Bounds = new Rect(0, 0, bm2.getWidth(), bm2.getHeight());
		sprite3Bounds = new Rect(0, 0, bm3.getWidth(), bm3.getHeight());
		sprite4Bounds = new Rect(0, 0, bm4.getWidth(), bm4.getHeight());
		sprite5Bounds = new Rect(0, 0, bm5.getWidth(), bm5.getHeight());
		sprite6Bounds = new Rect(0, 0, bm6.getWidth(), bm6.getHeight());

	}

	/**
	 * The Point is stored by reference, not copied, so later changes the caller makes to it show
	 * up in the next frame.
	 */
	public synchronized void setSprite1(Point p) {
		sprite1 = p;
	}

	public synchronized Point getSprite1() {
		return sprite1;
	}

	public synchronized void setSprite2(Point p) {
		sprite2 = p;
	}

	public synchronized Point getSprite2() {
		return sprite2;
	}

	public synchronized void setSprite3(Point p) {
		sprite3 = p;
	}

	public synchronized Point getSprite3() {
		return sprite3;
	}

	public synchronized void setSprite4(Point p) {
		sprite4 = p;
	}

	public synchronized Point getSprite4() {
		return sprite4;
	}

	public synchronized void setSprite5(Point p) {
		sprite5 = p;
	}

	public synchronized Point getSprite5() {
		return sprite5;
	}

	public synchronized void setSprite6(Point p) {
		sprite6 = p;
	}

	public synchronized Point getSprite6() {
		return sprite6;
	}

	/**
	 * These report the constructor's icon sizes even after setBMxNum has swapped in a new bitmap.
	 */
	public synchronized int getSprite1Width() {
		return sprite1Bounds.width();
	}

	public synchronized int getSprite1Height() {
		return sprite1Bounds.height();
	}

	public synchronized int getSprite2Width() {
		return sprite2Bounds.width();
	}

	public synchronized int getSprite2Height() {
		return sprite2Bounds.height();
	}

	public synchronized int getSprite3Width() {
		return sprite3Bounds.width();
	}

	public synchronized int getSprite3Height() {
		return sprite3Bounds.height();
	}

	public synchronized int getSprite4Width() {
		return sprite4Bounds.width();
	}

	public synchronized int getSprite4Height() {
		return sprite4Bounds.height();
	}

	public synchronized int getSprite5Width() {
		return sprite5Bounds.width();
	}

	public synchronized int getSprite5Height() {
		return sprite5Bounds.height();
	}

	public synchronized int getSprite6Width() {
		return sprite6Bounds.width();
	}

	public synchronized int getSprite6Height() {
		return sprite6Bounds.height();
	}

	public synchronized String getSpriteNum1() {
		return jnum1;
	}

	public synchronized String getSpriteNum2() {
		return jnum2;
	}

	public synchronized String getSpriteNum3() {
		return jnum3;
	}

	public synchronized String getSpriteNum4() {
		return jnum4;
	}

	public synchronized String getSpriteNum5() {
		return jnum5;
	}

	public synchronized String getSpriteNum6() {
		return jnum6;
	}

	public synchronized String getSpriteClr1() {
		return jclr1;
	}

	public synchronized String getSpriteClr2() {
		return jclr2;
	}

	public synchronized String getSpriteClr3() {
		return jclr3;
	}

	public synchronized String getSpriteClr4() {
		return jclr4;
	}

	public synchronized String getSpriteClr5() {
		return jclr5;
	}

	public synchronized String getSpriteClr6() {
		return jclr6;

	}

	/**
	 * The shirt name must match a drawable resource name such as "blueshirt". This does not call
	 * invalidate, so the caller must request a redraw to see the new icon.
	 */
	public synchronized void setBM1Num(Context context, String nu, String shirt) {
		bm1 = drawTextToBitmap(context,
				getDrawable(context, shirt), nu);
		jnum1 = nu;
		jclr1 = shirt;
	}
	public synchronized void setBM2Num(Context context, String nu, String shirt) {
		bm2 = drawTextToBitmap(context,
				getDrawable(context, shirt), nu);
		jnum2 = nu;
		jclr2 = shirt;
	}
	public synchronized void setBM3Num(Context context, String nu, String shirt) {
		bm3 = drawTextToBitmap(context,
				getDrawable(context, shirt), nu);
		jnum3 = nu;
		jclr3 = shirt;
	}
	public synchronized void setBM4Num(Context context, String nu, String shirt) {
		bm4 = drawTextToBitmap(context,
				getDrawable(context, shirt), nu);
		jnum4 = nu;
		jclr4 = shirt;
	}
	public synchronized void setBM5Num(Context context, String nu, String shirt) {
		bm5 = drawTextToBitmap(context,
				getDrawable(context, shirt), nu);
		jnum5 = nu;
		jclr5 = shirt;
	}
	public synchronized void setBM6Num(Context context, String nu, String shirt) {
		bm6 = drawTextToBitmap(context,
				getDrawable(context, shirt), nu);
		jnum6 = nu;
		jclr6 = shirt;
	}

	/**
	 * Resolves a drawable name to its resource id in this app's package; getIdentifier returns 0
	 * when no resource matches. The asserts throw on a null argument before any lookup.
	 */
	private static int getDrawable(Context context, String name) {
		Assert.assertNotNull(context);
		Assert.assertNotNull(name);

		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	// draws numbers over shirts
	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
		Resources resources = gContext.getResources();
		// The text size scales with density: at a density of 2.0, 14 * 2.0 gives 28 pixels.
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

		Bitmap.Config bitmapConfig = bitmap.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		bitmap = bitmap.copy(bitmapConfig, true);

		// Draws onto the mutable copy, so the decoded resource bitmap is never changed.
		Canvas canvas = new Canvas(bitmap);
		// new antialised Paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// text color - white
		paint.setColor(Color.WHITE);
		// text size in pixels

		paint.setTextSize((int) (14 * scale));

		// number shadow
		paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

		// draw text to the Canvas center
		Rect bounds = new Rect();
		// The measured text bounds drive the centering below.
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		// x centers the text horizontally. y is the baseline, set half the text height below the
		// middle. For a 100x120 bitmap and 40x20 text bounds, x = 30 and y = 70, so the glyphs
		// span roughly 50 to 70.
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		int y = (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(gText, x, y, paint);
		return bitmap;
	}

	/**
	 * Paints the background, then the line at getHeight() / 3 using integer division: a
	 * 1000-pixel-high view puts it at y 333. Then it draws the icons in order 1 to 6, so a later
	 * icon covers an earlier one where they overlap.
	 */
	@Override
	public synchronized void onDraw(Canvas canvas) {
		// background is black
		p.setColor(Color.BLACK);
		p.setAlpha(255);
		p.setStrokeWidth(1);
		canvas.drawRect(0, 0, getWidth(), getHeight(), p);
		p.setColor(Color.WHITE);
		p.setStrokeWidth(4);
		canvas.drawLine(0, getHeight() / 3, getWidth(), getHeight() / 3, p);
		// Each bitmap's top-left corner goes at its Point, so the icon extends right and down from
		// there.
		if (sprite1.x >= 0)
			canvas.drawBitmap(bm1, sprite1.x, sprite1.y, null);

		if (sprite2.x >= 0)
			canvas.drawBitmap(bm2, sprite2.x, sprite2.y, null);
		if (sprite3.x >= 0)
			canvas.drawBitmap(bm3, sprite3.x, sprite3.y, null);
		if (sprite4.x >= 0)
			canvas.drawBitmap(bm4, sprite4.x, sprite4.y, null);
		if (sprite5.x >= 0)
			canvas.drawBitmap(bm5, sprite5.x, sprite5.y, null);
		if (sprite6.x >= 0)
			canvas.drawBitmap(bm6, sprite6.x, sprite6.y, null);

	}
}
