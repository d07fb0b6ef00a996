/*
 * Not a check but a runnable demo. It opens the launcher and settings screens and prints the
 * launcher's texts. It then drives a wallpaper engine through the calls the system makes, in the
 * system's order, and prints the size and last frame time read back through the static graphics
 * handle.
 */
package com.bradavex.icegalaxylivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;
import android.widget.TextView;

import com.badlogic.gdx.g;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the system would and prints what it shows (README; not a test). */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		OpenApp app = Robolectric.buildActivity(OpenApp.class).setup().get();
		System.out.println("OpenApp text: " + ((TextView) app.findViewById(R.id.wallpaper_text)).getText());
		System.out.println("OpenApp button: " + ((TextView) app.findViewById(R.id.wallpaper_button)).getText());
		System.out.println("OpenApp settings: " + ((TextView) app.findViewById(R.id.wallpaper_settings)).getText());
		Robolectric.buildActivity(WallpaperSettings.class).setup();

		Engine engine = Robolectric.setupService(WallpaperService.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// The size comes before visibility, so the listener gets its create call before the first
		// frame is posted.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Advancing the paused main looper runs the posted frames at the spacing of the frame
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 900, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 900, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 900, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// g.b is this engine's graphics, since each engine points the handles at itself when it is
		// built, resized or shown.
		System.out.println("Wallpaper screen: " + g.b.f() + "x" + g.b.g() + ", last frame "
				+ g.b.h() + " s");
	}
}
