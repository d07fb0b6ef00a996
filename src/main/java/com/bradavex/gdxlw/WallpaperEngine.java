/*
 * Runs the wallpaper's life cycle against a WallpaperListener and the shared graphics, input and
 * files handles. Each surface size goes to graphics before the listener hears a() or b(). Showing
 * the wallpaper starts a self-reposting frame Runnable on the main looper and, if wanted, the
 * accelerometer; hiding stops both. Because g holds one set of static handles, the constructor and
 * the resize and show paths first point them at this engine.
 */
package com.bradavex.gdxlw;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.g;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperGraphics;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperInput;

/**
 * Drives the listener: a() on the first surface size, b() on later ones, c() each frame while
 * visible, spaced by the graphics' frame delay, and d() when visible again.
 */
public class WallpaperEngine extends android.service.wallpaper.WallpaperService.Engine {
	/**
	 * Set by the subclass constructor after super returns; every callback dereferences it, so it
	 * must be set before the system calls them.
	 */
	protected WallpaperListener listener;
	private final LiveWallpaperGraphics graphics = new LiveWallpaperGraphics();
	private final LiveWallpaperInput input;
	private final Files files = new Files();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean created = false;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			graphics.nextFrame();
			listener.c();
			// The delay is read on each repost, so a new frame delay applies from the next frame
			// on.
			handler.postDelayed(this, graphics.getFrameDelay());
		}
	};

	public WallpaperEngine(LibgdxWallpaperService service) {
		service.super();
		input = new LiveWallpaperInput(service);
		use();
	}

	// The handles are static, so the engine that is called sets them to its own.
	private void use() {
		g.b = graphics;
		g.d = input;
		g.e = files;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		setTouchEventsEnabled(true);
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		use();
		graphics.setSize(width, height);
		if (created) {
			listener.b();
		} else {
			created = true;
			listener.a();
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		listener.setEnabled(visible);
		// Cleared first so that repeated shows never run two frame loops at once.
		handler.removeCallbacks(frame);
		if (visible) {
			use();
			if (created) {
				listener.d();
			}
			if (input.accelerometer.active) {
				input.enableAccelerometer();
			}
			// Restarts the frame clock: after a ten-second hide, the first frame's delta is the
			// short wait for the posted frame rather than ten seconds.
			graphics.nextFrame();
			handler.post(frame);
		} else {
			input.disableAccelerometer();
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		input.onTouch(event);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		handler.post(new ParamsRunnable(this, xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset));
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(frame);
		input.disableAccelerometer();
		super.onDestroy();
	}
}
