package com.TalraLin.VolleyBoard;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * A shirt and a label for each of the six players, stored under the keys that
 * Main.GetPreferences reads when the board resumes.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is built from the settings resource, whose keys are the stored preferences.
		addPreferencesFromResource(R.xml.settings);
	}
}
