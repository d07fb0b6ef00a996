/*
 * Click listener that forwards each click on its view to the held activity's
 * launchWallpaperPicker.
 */
package com.bradavex.icegalaxylivewallpaper;

import android.view.View;

final class WallpaperPickClickListener implements android.view.View.OnClickListener {
	final OpenApp activity;

	WallpaperPickClickListener(OpenApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.launchWallpaperPicker();
	}
}
