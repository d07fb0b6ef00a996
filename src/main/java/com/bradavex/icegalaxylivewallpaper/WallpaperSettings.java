package com.bradavex.icegalaxylivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings that GalaxyRenderer reads from the default SharedPreferences.
 */
public class WallpaperSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
