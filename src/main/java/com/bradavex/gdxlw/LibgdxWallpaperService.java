package com.bradavex.gdxlw;

/**
 * Base of a wallpaper whose engine is a WallpaperEngine.
 */
public abstract class LibgdxWallpaperService extends android.service.wallpaper.WallpaperService {
}
