package com.bradavex.gdx.backends.android.livewallpaper;

import android.os.SystemClock;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.e;

public class LiveWallpaperGraphics implements Graphics {
	private e gl;
	private int width;
	private int height;
	/** In ms; the listener sets it, until then 25. */
	private long frameDelay = 25;
	private long lastFrame;
	private float deltaTime;

	public void setSize(int width, int height) {
		if (gl == null) {
			gl = new e();
		}
		this.width = width;
		this.height = height;
	}

	/** Marks the start of a frame; the time since the last mark is h(). */
	public void nextFrame() {
		long now = SystemClock.uptimeMillis();
		deltaTime = (now - lastFrame) / 1000.0f;
		lastFrame = now;
	}

	public void setFrameDelay(long frameDelay) {
		this.frameDelay = frameDelay;
	}

	public long getFrameDelay() {
		return frameDelay;
	}

	@Override
	public e b() {
		return gl;
	}

	@Override
	public int f() {
		return width;
	}

	@Override
	public int g() {
		return height;
	}

	@Override
	public float h() {
		return deltaTime;
	}
}
