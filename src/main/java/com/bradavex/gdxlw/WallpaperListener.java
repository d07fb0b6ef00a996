package com.bradavex.gdxlw;

import com.badlogic.gdx.c_2;

/**
 * What WallpaperEngine drives: the application callbacks, and whether the wallpaper is visible.
 */
public interface WallpaperListener extends c_2 {
	void setEnabled(boolean enabled);
}
