package com.bradavex.gdx.backends.android.livewallpaper;

/**
 * Gets the wallpaper's touches from LiveWallpaperInput.
 */
public interface WallpaperInputListener {
	boolean touchDown(int x, int y);

	boolean touchDragged(int x, int y);

	boolean touchUp();
}
