/*
 * Robolectric tests of the wallpaper as the system drives it. Each start() creates a fresh engine,
 * sizes and shows it, and runs the first frame. Helpers then read the renderer's private fields,
 * its particle effect's emitters and the shared graphics handle. Touches go through
 * Engine.onTouchEvent and tilts through the shadow sensor manager, so the path under test runs
 * from the Android callbacks down to the emitter tints.
 */
package com.bradavex.icegalaxylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;
import android.view.Surface;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.h;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperGraphics;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperInput;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper as the system runs it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final SensorManager sensorManager = (SensorManager) RuntimeEnvironment
			.getApplication().getSystemService(Context.SENSOR_SERVICE);
	private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private WallpaperService service;
	private Engine engine;

	@Before
	public void setUp() {
		// Static fields outlive single engines, so each test resets them before any renderer is
		// made.
		GalaxyRenderer.cpuCount = 2;
		GalaxyRenderer.maxCpuFreq = 2000000;
		ReflectionHelpers.setStaticField(GalaxyRenderer.class, "tiltOffset", 0f);
		// Without a registered sensor, getDefaultSensor finds none and the input never registers
		// for samples.
		shadowOf(sensorManager).addSensor(sensor);
		service = Robolectric.setupService(WallpaperService.class);
	}

	private void start(int width, int height) {
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		engine.onVisibilityChanged(true);
		// idle runs only what is due now: the frame posted on show, not its later reposts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void hideAndShow() {
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
	}

	private <T> T renderer(String field) {
		// Reads from whichever engine start() made last; the renderers of earlier engines are not
		// reached here.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "listener"), field);
	}

	private b emitter(int index) {
		return (b) this.<EffectLoader>renderer("effect").a().a(index);
	}

	private int emitterCount() {
		return this.<EffectLoader>renderer("effect").a().b;
	}

	private int detail(int index) {
		return ReflectionHelpers.getField(emitter(index), "maxParticleCount");
	}

	private long frameDelay() {
		return ((LiveWallpaperGraphics) g.b).getFrameDelay();
	}

	private void assertTint(b emitter, float first, float second) {
		assertEquals(first, emitter.c().g()[0], 1e-4f);
		assertEquals(second, emitter.c().g()[1], 1e-4f);
	}

	private void touch(int action, int x) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 500, 0));
	}

	private void drag(int fromX, int toX) {
		touch(MotionEvent.ACTION_DOWN, fromX);
		touch(MotionEvent.ACTION_MOVE, toX);
		touch(MotionEvent.ACTION_UP, toX);
	}

	private void tilt(float x, float y) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor).setValues(new float[] { x, y, 0 }).build());
		// At the 25 ms delay these tests run with, exactly one more frame runs after the sample
		// arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
	}

	@Test
	public void wallpaperRunsFramesWhileVisible() {
		assertNotSame(service.onCreateEngine(), service.onCreateEngine());
		start(480, 800);
		EffectLoader effect = renderer("effect");
		assertEquals(2, emitterCount());
		// The effect sits at the surface centre: 480 by 800 gives 240, 400.
		assertEquals(240f, (float) ReflectionHelpers.getField(effect, "x"), 0);
		assertEquals(400f, (float) ReflectionHelpers.getField(effect, "y"), 0);
		assertEquals(9, detail(0));
		assertEquals(5, detail(1));
		assertEquals(25, frameDelay());

		// Frames at 0 ms (from start's idle) and at 25, 50, 75 and 100 ms make five, which the
		// renderer's historyIndex is expected to count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(5, (int) renderer("historyIndex"));
		// Each frame runs 25 ms after the previous one on the paused clock, so h() reads 25 / 1000
		// = 0.025 s.
		assertEquals(0.025f, g.b.h(), 1e-6f);
		engine.onVisibilityChanged(false);
		// Hiding removed the frame callback, so no frames run and the index stays at 5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(5, (int) renderer("historyIndex"));

		// A later size goes to b() rather than a(), and the effect is expected to recentre at 400,
		// 240 for 800 by 480.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
		assertEquals(400f, (float) ReflectionHelpers.getField(effect, "x"), 0);
		assertEquals(240f, (float) ReflectionHelpers.getField(effect, "y"), 0);
	}

	/** Each emitter's three scaled values against the effect file's. */
	private void assertScaled(float factor) throws Exception {
		EffectLoader original = new EffectLoader();
		original.loadEffect("/assets/ice/IceGalaxy.parc");
		for (int i = 0; i < 2; i++) {
			for (String value : new String[] { "b", "d", "e" }) {
				h scaled = ReflectionHelpers.callInstanceMethod(emitter(i), value);
				h given = ReflectionHelpers.callInstanceMethod(original.a().a(i), value);
				assertEquals(given.b() * factor, scaled.b(), 1e-3f);
				assertEquals(given.f() * factor, scaled.f(), 1e-3f);
			}
		}
	}

	@Test
	public void largeScreensScaleAndLowPerformanceLowersDetail() throws Exception {
		start(480, 800);
		assertScaled(1);
		// A new engine at 1080 by 1920 keeps full detail on two CPUs but is expected to scale the
		// three values by 2.04.
		start(1080, 1920);
		assertEquals(9, detail(0));
		assertScaled(2.04f);
		// With one CPU, the same screen is expected to drop detail to 8 and 4 and slow frames to
		// 30 ms.
		GalaxyRenderer.cpuCount = 1;
		start(1080, 1920);
		assertEquals(8, detail(0));
		assertEquals(4, detail(1));
		assertEquals(30, frameDelay());
	}

	@Test
	public void dragKicksTheTint() {
		prefs.edit().putBoolean("stars_pref", false).commit();
		start(480, 800);
		// With stars off there is a single emitter, and a leftward drag from 300 to 200 is
		// expected to set its tint to 0.7, 0.4.
		drag(300, 200);
		assertEquals(1, emitterCount());
		assertTint(emitter(0), 0.7f, 0.4f);

		prefs.edit().putBoolean("stars_pref", true).commit();
		start(480, 800);
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_UP, 100);
		assertTint(emitter(1), 0.1f, 0.7f);
		drag(300, 200);
		assertTint(emitter(1), 0.7f, 0.4f);
		assertTint(emitter(0), 0.3f, 0.6f);
		drag(200, 300);
		assertTint(emitter(1), 0.1f, 0.7f);

		GalaxyRenderer.cpuCount = 1;
		start(1080, 1920);
		drag(300, 200);
		assertTint(emitter(1), 0.65f, 0.425f);
		drag(200, 300);
		assertTint(emitter(1), 0.2f, 0.65f);
	}

	@Test
	public void tiltSwingsTheTint() {
		prefs.edit().putBoolean("stars_pref", false).commit();
		start(480, 800);
		// g.d is the latest engine's input, and with acc_pref at its checked default the first
		// show registers it.
		assertTrue(shadowOf(sensorManager).hasListener((LiveWallpaperInput) g.d));
		tilt(30, 0);
		assertEquals(30f, this.<float[]>renderer("xHistory")[1], 0);
		assertTint(emitter(0), 0.5f + 0.297f, 0.5f - 0.1485f);
		tilt(40, 0);
		assertTint(emitter(0), 0.5f + 0.297f * 0.99f, 0.5f - 0.297f * 0.99f / 2);

		start(480, 800);
		tilt(-30, 0);
		assertTint(emitter(0), 0.5f - 0.594f, 0.5f + 0.297f);

		start(480, 800);
		// The display rotation is changed and a resize follows before the next tilt, which is then
		// expected to give a different tint than unrotated input.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
		tilt(-30, 20);
		assertTint(emitter(0), 0.5f - 0.198f, 0.5f + 0.099f);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		tilt(0, 0);
		assertTint(emitter(0), 0.5f + 0.2f * 0.99f, 0.5f - 0.099f);
	}

	@Test
	public void accelerometerFollowsSettingAndVisibility() {
		start(480, 800);
		LiveWallpaperInput input = (LiveWallpaperInput) g.d;
		// The setting is expected to act at once while visible: it unregisters here and registers
		// again when turned back on, with no hide and show between.
		prefs.edit().putBoolean("acc_pref", false).commit();
		assertFalse(shadowOf(sensorManager).hasListener(input));
		hideAndShow();
		assertFalse(shadowOf(sensorManager).hasListener(input));
		prefs.edit().putBoolean("acc_pref", true).commit();
		assertTrue(shadowOf(sensorManager).hasListener(input));
		// Hiding unregisters; showing registers again only while input.accelerometer.active is
		// set, which follows the setting.
		engine.onVisibilityChanged(false);
		assertFalse(shadowOf(sensorManager).hasListener(input));
		engine.onVisibilityChanged(true);
		assertTrue(shadowOf(sensorManager).hasListener(input));
	}

	@Test
	public void settingsActLive() {
		start(480, 800);
		b stars = emitter(1);
		prefs.edit().putString("battery_pref", "40").commit();
		// The battery setting is expected to wait for the next show: delay and detail keep their
		// old values until hideAndShow.
		assertEquals(25, frameDelay());
		assertEquals(9, detail(0));
		hideAndShow();
		assertEquals(40, frameDelay());
		assertEquals(7, detail(0));
		assertEquals(3, detail(1));

		prefs.edit().putBoolean("stars_pref", true).commit();
		hideAndShow();
		assertEquals(2, emitterCount());
		prefs.edit().putBoolean("stars_pref", false).commit();
		assertEquals(2, emitterCount());
		hideAndShow();
		assertEquals(1, emitterCount());
		prefs.edit().putBoolean("stars_pref", true).commit();
		hideAndShow();
		assertEquals(2, emitterCount());
		// Re-enabling stars reuses the same emitter object rather than loading a new one.
		assertSame(stars, emitter(1));

		prefs.edit().putBoolean("anim_pref", false).commit();
		drag(300, 200);
		tilt(30, 0);
		// With animation off, neither a drag nor a tilt moves the tint from 0.5, 0.5.
		assertTint(emitter(0), 0.5f, 0.5f);
	}
}
