package com.bradavex.icegalaxylivewallpaper;

import android.content.Context;
import android.preference.PreferenceManager;

import com.bradavex.gdxlw.LibgdxWallpaperService;
import com.bradavex.gdxlw.WallpaperEngine;

/**
 * The wallpaper's engine: a GalaxyRenderer on the settings that WallpaperSettings writes.
 */
final class WallpaperEngineSetup extends WallpaperEngine {
	WallpaperEngineSetup(LibgdxWallpaperService service, Context context) {
		super(service);
		listener = new GalaxyRenderer(PreferenceManager.getDefaultSharedPreferences(context));
	}
}
