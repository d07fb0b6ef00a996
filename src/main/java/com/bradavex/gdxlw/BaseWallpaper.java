/*
 * Stores the flag given to setEnabled in a field that subclasses can read.
 */
package com.bradavex.gdxlw;

import com.badlogic.gdx.c_2;

public abstract class BaseWallpaper implements c_2, WallpaperListener {
	protected boolean enabled;
	
	@Override
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
