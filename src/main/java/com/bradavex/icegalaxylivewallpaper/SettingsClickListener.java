/*
 * Click listener that forwards each click on its view to the held activity's openSettings.
 */
package com.bradavex.icegalaxylivewallpaper;

import android.view.View;

final class SettingsClickListener implements android.view.View.OnClickListener {
	final OpenApp activity;

	SettingsClickListener(OpenApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openSettings();
	}
}
