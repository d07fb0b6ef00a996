package com.bradavex.icegalaxylivewallpaper;

import com.bradavex.gdxlw.LibgdxWallpaperService;

// This defines the class as the wallpaper
public class WallpaperService extends LibgdxWallpaperService {
	/**
	 * Called once per wallpaper instance; every call returns a new engine.
	 */
	@Override
	public Engine onCreateEngine() {
		// Create and return an instance of our engine
		return new WallpaperEngineSetup(this, this);
	}
}
