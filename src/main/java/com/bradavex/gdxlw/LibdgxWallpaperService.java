package com.bradavex.gdxlw;

/**
 * Base of a wallpaper whose engine is a WallpaperEngine.
 */
public abstract class LibdgxWallpaperService extends android.service.wallpaper.WallpaperService {
}
