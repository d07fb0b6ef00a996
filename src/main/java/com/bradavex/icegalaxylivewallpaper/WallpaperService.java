package com.bradavex.icegalaxylivewallpaper;

import com.bradavex.gdxlw.LibdgxWallpaperService;

// This defines the class as the wallpaper
public class WallpaperService extends LibdgxWallpaperService {
	/**
	 * Called once per wallpaper instance; every call returns a new engine.
	 */
	@Override
	public Engine onCreateEngine() {
		// Create and return an instance of our engine
		return new WallpaperEngineSetup(this, this);
	}
}
