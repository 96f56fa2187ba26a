// Stand-in for the ad service's banner view: it fetches and shows no ad, only a plain strip where
// the banner goes. It holds just the members that Main calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet aSet) {
		super(context, aSet);
	}

	/**
	 * This stub loads nothing, unlike the real AdView, which requests an ad and shows it.
	 */
	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}

	// a solid grey strip, so the banner's place is seen
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.DKGRAY);
	}
}
