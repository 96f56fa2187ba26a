package com.TalraLin.VolleyBoard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The licence agreement, shown on start until the user accepts it. Decline closes the app.
 */
public class SimpleEULA {

	private static final String EULA_ACCEPTED = "eulaAccepted";

	private Activity mActivity;

	public SimpleEULA(Activity context) {
		mActivity = context;
	}

	public void show() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// A missing key counts as not accepted; once true, the dialog never shows again.
		if (prefs.getBoolean(EULA_ACCEPTED, false))
			return;

		// Neither back nor a touch outside closes it: only Accept or Decline
		new AlertDialog.Builder(mActivity)
			.setTitle(R.string.app_name)
			.setMessage(R.string.eula)
			.setCancelable(false)
			.setPositiveButton(R.string.eula_accept, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Stored before dismissing, so later starts skip the dialog; apply writes in
					// the background.
					prefs.edit().putBoolean(EULA_ACCEPTED, true).apply();
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.eula_decline, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Decline stores nothing, so the next start asks again.
					mActivity.finish();
				}
			})
			.show();
	}
}
