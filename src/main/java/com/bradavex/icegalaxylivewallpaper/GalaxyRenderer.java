/*
 * Runs a live wallpaper effect loaded through EffectLoader, choosing a detail level from the
 * values of g.b.f() and g.b.g(), the CPU count and maximum frequency, and the battery_pref
 * setting. a() rebuilds everything while ready is false, retrying asset loads every 500 ms, scales
 * both sprite entries when scale exceeds 1.4, and picks a history array and sign from the
 * rotation; b() repeats the rotation and centring steps. c() clears, runs batch.a(),
 * effect.a(batch, deltaTime) and batch.c(), then, with animation on, turns the last 20 readings
 * and any touch tilt into colorValues for the two sprites. Preference changes set pendingAction
 * bits that d() applies; acc_pref and a null key act at once.
 */
package com.bradavex.icegalaxylivewallpaper;

import android.content.SharedPreferences;
import android.opengl.GLES20;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.e;
import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperGraphics;
import com.bradavex.gdx.backends.android.livewallpaper.LiveWallpaperInput;
import com.bradavex.gdx.backends.android.livewallpaper.WallpaperInputListener;
import com.bradavex.gdxlw.BaseWallpaper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class GalaxyRenderer extends BaseWallpaper implements SharedPreferences.OnSharedPreferenceChangeListener, WallpaperInputListener {
	/**
	 * Computed once at class load; stays 1 when the cpu directory cannot be listed.
	 */
	public static int cpuCount = countCpus();
	/**
	 * Read once at class load in the kernel's kHz units; 0 on any failure, which fails the 1200000
	 * test in a() and keeps lowPerformance set when g.b.f() or g.b.g() exceeds 1000.
	 */
	public static int maxCpuFreq = readMaxCpuFreq();
	/**
	 * Starts at 1 so c() has a delta even if g.b.h() never rises above 0.001.
	 */
	private float deltaTime = 1.0f;
	private boolean ready = false;
	/**
	 * Rebound to sprite 0's c().g() array before any write; entries 0 and 1 are then set from
	 * tiltOffset plus swing.
	 */
	private float[] colorValues = { 0.0f };
	/**
	 * Flags that add up: 4 means battery, 8 means stars and 3 means anim. d() handles only 4 and 8,
	 * then resets to 0.
	 */
	private int pendingAction = 0;
	private String parcPath = "/assets/ice/IceGalaxy.parc";
	/**
	 * Level given to sprite 0; sprite 1 gets four less, so 10 gives 10 and 6.
	 */
	private int detail = 10;
	/**
	 * Decided in a() before preferences are read, because the battery fallbacks and the detail
	 * table depend on it.
	 */
	private boolean lowPerformance = false;
	/**
	 * Selects detail only when it is 40, 30, 25 or 1, and is passed as the frame delay on every
	 * applyBatteryLevel call; other values keep the previous detail.
	 */
	private long batteryValue = 25;
	/**
	 * Next slot of the 20-entry ring; wraps from 19 back to 0 after each write in c().
	 */
	private int historyIndex = 0;
	/**
	 * Ring of the last 20 g.d.a() readings, written only while both animation and the
	 * accelerometer preference are on.
	 */
	float[] xHistory = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };
	float[] yHistory = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };
	// // Values accelerometer ====================
	private float sensorX;
	private float sensorY;
	private float sensorSum;
	private float zeroOffset;
	private float swing;
	/**
	 * Static, so every renderer shares it; set by touchUp and shrunk by 1 percent on each animated
	 * frame in c().
	 */
	private static float tiltOffset = 0.0f;
	private float touchX;
	private float touchY;
	private float centerX;
	private float centerY;

	// // Values scaling ===========================

	private int rotation;
	/**
	 * Multiplies swing; rotations 2 and 3 set it to -1 so the tilt reverses.
	 */
	private float signX = 1;
	private float signY = 1;
	/**
	 * Aliases xHistory for rotations 0 and 2 and yHistory for 1 and 3; c() sums it.
	 */
	float[] primaryHistory;
	float[] secondaryHistory;
	private float scale;
	private EffectLoader effect;
	private m batch;
	private com.badlogic.gdx.utils.a sprites = null;
	/**
	 * Second list taken from effect.a(), given the same detail and scaling; d() passes its entry 1
	 * back to the effect when stars are turned on again.
	 */
	private com.badlogic.gdx.utils.a spriteCopies = null;
	private n atlas;

	private boolean accelEnabled;

	private boolean animEnabled = false;

	private boolean starsEnabled;

	private SharedPreferences prefs;

	public GalaxyRenderer(SharedPreferences sharedPrefs) {
		prefs = sharedPrefs;
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Low performance maps 40, 30, 25 and 1 to detail 7, 8, 8 and 9; otherwise they give 7, 8, 9
	 * and 10. Example: low performance with value 25 gives sprite 0 level 8 and sprite 1 level 4.
	 */
	private void applyBatteryLevel(long value) {
		if (lowPerformance) {
			if (value == 40L) {
				detail = 7;
			} else if (value == 30L) {
				detail = 8;
			} else if (value == 25L) {
				detail = 8;
			} else if (value == 1L) {
				detail = 9;
			}
		} else {
			if (value == 40L) {
				detail = 7;
			} else if (value == 30L) {
				detail = 8;
			} else if (value == 25L) {
				detail = 9;
			} else if (value == 1L) {
				detail = 10;
			}
		}
		// When sprites is still null, as on the first call from a(), only the frame delay below
		// takes effect; a() later sets detail on the sprites itself.
		if (hasSprites()) {
			((b) sprites.a(0)).a(detail);
		}
		if (hasSprites()) {
			((b) sprites.a(1)).a(detail - 4);
		}

		((LiveWallpaperGraphics) g.b)
				.setFrameDelay(value);
	}

	private boolean hasSprites() {
		// True only when sprites is set and its b field is exactly 2; any other value skips both
		// detail updates.
		return sprites != null && sprites.b == 2;
	}

	// Counts the cpu entries listed by the kernel
	private static int countCpus() {
		int count = 1;
		try {
			// listFiles returns null when the path cannot be listed; the resulting exception is
			// swallowed and the count stays 1.
			count = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
		} catch (Exception e) {
		}
		return count;
	}

	private static int readMaxCpuFreq() {
		int freq = 0;
		try {
			// A missing file, or a null or non-numeric first line, ends in a caught exception and
			// leaves freq at 0.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")), 20);
			String line = reader.readLine();
			reader.close();
			freq = Integer.parseInt(line);
		} catch (Exception e) {
		}
		return freq;
	}

	@Override
	public final void a() {
		// Cleared first so b(), c() and touchUp do nothing while the objects below are rebuilt.
		ready = false;

		// Example: g.b.f() 1080 and g.b.g() 1920 with 4 CPUs at 1500000 is not low performance;
		// with 2 CPUs at 1000000 it is.
		if (g.b.f() > 1000 || g.b.g() > 1000) {
			lowPerformance = true;
			if (cpuCount >= 2 && maxCpuFreq > 1200000) {
				lowPerformance = false;
			}

		} else {
			lowPerformance = false;
		}

		parcPath = "/assets/ice/IceGalaxy.parc";

		g.d.a(this);

		// A null key reads every preference and applies the battery level right away, which needs
		// lowPerformance already decided because the battery fallbacks depend on it.
		this.onSharedPreferenceChanged(prefs, null);

		batch = null;
		effect = null;

		batch = new m();

		effect = new EffectLoader();

		// Retries every 500 ms with no limit until loadEffect and atlas creation both succeed; the
		// previous atlas gets b() before it is replaced.
		boolean loop = true;
		while (loop) {
			try {
				effect.loadEffect(parcPath);
				if (atlas != null) {
					atlas.b();
				}
				atlas = null;
				atlas = new n(
						g.e.a("ice/IceAtlas.txt"),
						g.e.a("ice"));
				loop = false;
			} catch (Exception e) {
				loop = true;
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
				}
			}
		}

		effect.a(atlas);

		sprites = null;
		// effect.a() is called twice: sprites keeps the first result and spriteCopies is built
		// from the second, and both get detail and detail - 4.
		sprites = effect.a();
		if (sprites != null) {
			spriteCopies = new com.badlogic.gdx.utils.a(effect.a());
			((b) spriteCopies.a(0)).a(detail);
			((b) spriteCopies.a(1)).a(detail - 4);

			((b) sprites.a(0)).a(detail);
			((b) sprites.a(1)).a(detail - 4);
		}

		// The divisor depends on which of g.b.f() and g.b.g() is larger: g.b.g() 1920 against
		// g.b.f() 1080 gives 1920 / 800 = 2.4.
		if (g.b.g() < g.b.f()) {
			scale = g.b.g() / 600.0f;
		} else {
			scale = g.b.g() / 800.0f;
		}

		// Every band up to 5.0 applies the same 0.85, so 2.4 becomes 2.04; at or below 1.4 nothing
		// is rescaled, and above 5.0 the regions take the full value.
		if (scale > 1.4f) {

			if (scale <= 1.8f) {
				scale *= 0.85f;
			} else if (scale <= 2.5f) {
				scale *= 0.85f;
			} else if (scale <= 5.0f) {
				scale *= 0.85f;
			}

			// For sprites entries 0 and 1, each of the b(), e() and d() objects has its b() and
			// c() pair scaled through a() and its e() and f() pair through b(); the copies get
			// values computed from the readings taken off sprites.
			h _region, region = ((b) sprites.a(0)).b();

			float x = region.b();
			float y = region.c();
			float x2 = region.e();
			float y2 = region.f();
			((b) sprites
					.a(0)).b().a(scale
					* x, scale * y);
			((b) sprites
					.a(0)).b().b(scale
					* x2, scale * y2);
			((b) spriteCopies
					.a(0)).b().a(x * scale, y * scale);
			((b) spriteCopies
					.a(0)).b().b(scale * x2, scale * y2);

			_region = ((b) sprites.a(0))
					.e();

			x = _region.b();
			y = _region.c();
			x2 = _region.e();
			y2 = _region.f();
			((b) sprites
					.a(0)).e().a(scale
					* x, scale * y);
			((b) sprites
					.a(0)).e().b(scale
					* x2, scale * y2);
			((b) spriteCopies
					.a(0)).e().a(x * scale, y * scale);
			((b) spriteCopies
					.a(0)).e().b(scale * x2, scale * y2);

			_region = ((b) sprites.a(0))
					.d();

			x = _region.b();
			y = _region.c();
			x2 = _region.e();
			y2 = _region.f();
			((b) sprites
					.a(0)).d().a(scale
					* x, scale * y);
			((b) sprites
					.a(0)).d().b(scale
					* x2, scale * y2);
			((b) spriteCopies
					.a(0)).d().a(x * scale, y * scale);
			((b) spriteCopies
					.a(0)).d().b(scale * x2, scale * y2);

			_region = ((b) sprites.a(1))
					.b();

			x = _region.b();
			y = _region.c();
			x2 = _region.e();
			y2 = _region.f();
			((b) sprites
					.a(1)).b().a(scale
					* x, scale * y);
			((b) sprites
					.a(1)).b().b(scale
					* x2, scale * y2);
			((b) spriteCopies
					.a(1)).b().a(x * scale, y * scale);
			((b) spriteCopies
					.a(1)).b().b(scale * x2, scale * y2);

			_region = ((b) sprites.a(1))
					.e();

			x = _region.b();
			y = _region.c();
			x2 = _region.e();
			y2 = _region.f();
			((b) sprites
					.a(1)).e().a(scale
					* x, scale * y);
			((b) sprites
					.a(1)).e().b(scale
					* x2, scale * y2);
			((b) spriteCopies
					.a(1)).e().a(x * scale, y * scale);
			((b) spriteCopies
					.a(1)).e().b(scale * x2, scale * y2);

			_region = ((b) sprites.a(1))
					.d();

			x = _region.b();
			y = _region.c();
			x2 = _region.e();
			y2 = _region.f();
			((b) sprites
					.a(1)).d().a(scale
					* x, scale * y);
			((b) sprites
					.a(1)).d().b(scale
					* x2, scale * y2);
			((b) spriteCopies
					.a(1)).d().a(x * scale, y * scale);
			((b) spriteCopies
					.a(1)).d().b(scale * x2, scale * y2);
		}

		// With stars off, the effect's list gets the same b(1) call that d() makes when stars are
		// turned off.
		if (!starsEnabled) {
			effect.a()
					.b(1);
		}

		rotation = 0;
		primaryHistory = xHistory;
		secondaryHistory = yHistory;
		signX = 1;
		signY = 1;
		rotation = ((LiveWallpaperInput) g.d).getRotation();
		// Rotations 1 and 3 switch to yHistory and 2 and 3 flip the sign; any other value keeps
		// the defaults set just above.
		switch (rotation) {
		case 0:
			primaryHistory = xHistory;
			secondaryHistory = yHistory;
			signX = 1;
			signY = 1;
			break;
		case 1:
			primaryHistory = yHistory;
			secondaryHistory = xHistory;
			signX = 1;
			signY = 1;
			break;
		case 2:
			primaryHistory = xHistory;
			secondaryHistory = yHistory;
			signX = -1;
			signY = -1;
			break;
		case 3:
			primaryHistory = yHistory;
			secondaryHistory = xHistory;
			signX = -1;
			signY = -1;
			break;
		}

		centerX = g.b.f() / 2;
		centerY = g.b.g() / 2;

		touchX = centerX;
		touchY = centerY;

		// Position starts at the centre and ready is set last, so the other callbacks only run
		// once setup is complete.
		wobble = 0.0f;
		effect.a(touchX, touchY);
		ready = true;
	}

	private int touchStartX;
	private float wobble;
	private boolean touched;

	@Override
	public final boolean touchDown(int x, int y) {

		touchStartX = x;
		// Reset so a tap with no drag leaves dragX at 0, which touchUp treats as a negative tilt.
		dragX = 0;
		touched = true;
		touchX = x;
		// Y is measured from the opposite edge: with g.b.g() 1920, a touch at y 100 becomes 1820.
		touchY = (float) g.b.g() - y;
		return false;
	}

	@Override
	public final void b() {
		if (ready) {
			e gl = g.b.b();

			if (gl != null) {

				// Repeats the rotation choice and recentring from a(); skipped until a() finishes,
				// and whenever g.b.b() is null.
				rotation = 0;
				primaryHistory = xHistory;
				secondaryHistory = yHistory;
				signX = 1;
				signY = 1;
				rotation = ((LiveWallpaperInput) g.d).getRotation();
				switch (rotation) {
				case 0:
					primaryHistory = xHistory;
					secondaryHistory = yHistory;
					signX = 1;
					signY = 1;
					break;
				case 1:
					primaryHistory = yHistory;
					secondaryHistory = xHistory;
					signX = 1;
					signY = 1;
					break;
				case 2:
					primaryHistory = xHistory;
					secondaryHistory = yHistory;
					signX = -1;
					signY = -1;
					break;
				case 3:
					primaryHistory = yHistory;
					secondaryHistory = xHistory;
					signX = -1;
					signY = -1;
					break;
				}

				gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				centerX = g.b.f() / 2;
				centerY = g.b.g() / 2;

				touchX = centerX;
				touchY = centerY;

				effect.a(touchX, touchY);
			}
		}
	}

	private int dragX;

	@Override
	public final boolean touchDragged(int x, int y) {

		// Positive when the finger moved toward smaller x: a start of 500 and a current 300 give
		// 200.
		dragX = touchStartX - x;

		touchX = x;
		touchY = (float) g.b.g() - y;

		return false;
	}

	@Override
	public final void c() {

		// A local counter for the 20-entry sum below, so it starts at 0 each frame.
		int index = 0;

		if (ready) {
			e gl = g.b.b();

			if (gl != null) {
				gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);

				batch.d().a(g.b.f(), g.b.g());

				// A zero or tiny value keeps the last good delta.
				if (g.b.h() > 0.001f) {
					deltaTime = g.b.h();
				}
				// If anything between batch.a() and batch.c() throws, batch.c() is still tried so
				// batch.a() gets its matching call; a second failure is ignored.
				try {
					batch.a();

					effect.a(batch, deltaTime);

					batch.c();
				} catch (Exception e) {
					try {
						batch.c();
					} catch (Exception f) {

					}
				}

				if (animEnabled) {

					if (accelEnabled) {
						sensorX = g.d.a();
						sensorY = g.d.b();

						xHistory[historyIndex] = sensorX;
						yHistory[historyIndex] = sensorY;

						historyIndex++;
						if (historyIndex > 19) {
							historyIndex = 0;
						}

						sensorSum = 0;
						zeroOffset = 0;

						// The sum covers all 20 slots of whichever array the rotation selected,
						// including zeros before the ring has filled.
						while (index < 20) {
							sensorSum += primaryHistory[index];
							index++;
						}

						// Sums of 60 or more in size keep the old swing; negative sums weigh
						// double: 40 gives 0.4 and -40 gives -0.8, each times signX.
						if (sensorSum < 60 && sensorSum > -60) {
							if (sensorSum > 0) {
								swing = sensorSum * 0.01f * signX;
							} else {
								swing = sensorSum * 0.02f * signX;
							}

						}
					}
					// Both decay by 1 percent per frame, to about 37 percent of their value after
					// 100 frames.
					tiltOffset *= 0.99f;
					swing *= 0.99f;
					try {
						
						// With t = tiltOffset + swing, entry 0 becomes 0.5 + t and entry 1 becomes
						// 0.5 - t/2: t 0.2 gives 0.7 and 0.4. Any exception here is swallowed.
						colorValues = ((b) sprites.a(0)).c().g();
						
						colorValues[0] = 0.5f + (tiltOffset + swing);
						colorValues[1] = 0.5f - (tiltOffset + swing)/2.0f;
						
						if(starsEnabled) {
							
							((b) sprites.a(1)).c().a(colorValues);

							// After sprite 1's c().a() receives the array, entries 0 and 1 are
							// rewritten mirrored about 0.5: t 0.2 gives 0.3 and 0.6.
							colorValues[0] = 0.5f - (tiltOffset + swing);
							colorValues[1] = 0.5f + (tiltOffset + swing)/2.0f;	
							
						}
					} catch (Exception e) {

					}

				}
			}
		}
		

	}

	@Override
	public final void d() {

		// Applies each pending action once.
		if ((pendingAction & 4) != 0) {
			applyBatteryLevel(batteryValue);
		}
		// With stars on, entry 1 of spriteCopies goes to the effect only while its list's b is 1;
		// with stars off, b(1) is called only while b is 2.
		if ((pendingAction & 8) != 0) {
			if (starsEnabled) {
				if(effect.a().b == 1) {
					effect.a().a((b) spriteCopies
							.a(1));
					// Re-read so that hasSprites, applyBatteryLevel and the colour updates use the
					// effect's current list.
					sprites = effect.a();
					effect.a(touchX, touchY);
				}
			} else {
				if(effect.a().b == 2) {
					effect.a().b(1);
				}
			}
		}

		pendingAction = 0;
	}

	@Override
	public final boolean touchUp() {
		if (ready) {
			if(animEnabled) {
				tiltOffset = 0;
			
				// A drag toward smaller x gives a positive tilt and anything else a negative one
				// at twice the size: 0.2 or -0.4, and 0.15 or -0.3 in low performance.
				if(lowPerformance) {
					if (dragX > 0) {
						tiltOffset = 0.15f;
					} else {
						tiltOffset = -0.3f;
					}
				} else {
					if (dragX > 0) {
						tiltOffset = 0.2f;
					} else {
						tiltOffset = -0.4f;
					}	
				}
	
				try {
					
					// Same colour update as in c(), applied at release: dragX 200 with swing 0
					// gives t 0.2, so 0.7 and 0.4.
					colorValues = ((b) sprites.a(0)).c().g();
					
					colorValues[0] = 0.5f + (tiltOffset + swing);
					colorValues[1] = 0.5f - (tiltOffset + swing)/2.0f;
					
					if(starsEnabled) {
						
						((b) sprites.a(1)).c().a(colorValues);

						colorValues[0] = 0.5f - (tiltOffset + swing);
						colorValues[1] = 0.5f + (tiltOffset + swing)/2.0f;	
						
					}
				} catch (Exception e) {

				}
		  }
		}	
		return false;
	}

	@Override
	public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Keys are compared ignoring case; battery and stars changes apply only through d(), while
		// acc_pref switches the accelerometer here.
		if (key != null) {

			if (key.equalsIgnoreCase("battery_pref")) {

				this.pendingAction |= 4;

				String numberValue = sharedPreferences.getString(key, "");

				// With no stored value the fallback is 30 in low performance and 25 otherwise,
				// with detail 9 either way.
				if (numberValue == "") {
					if (lowPerformance) {
						numberValue = "30";
						detail = 9;
					} else {
						numberValue = "25";
						detail = 9;
					}
				}

				// A non-numeric string makes new Long throw NumberFormatException out of this
				// method.
				batteryValue = new Long(numberValue);
			} else if (key.equalsIgnoreCase("anim_pref")) {

				this.pendingAction |= 3;

				animEnabled = sharedPreferences.getBoolean("anim_pref", true);

			} else if (key.equalsIgnoreCase("stars_pref")) {

				this.pendingAction |= 8;

				starsEnabled = sharedPreferences.getBoolean("stars_pref", true);
			} else if (key.equalsIgnoreCase("acc_pref")) {

				accelEnabled = sharedPreferences.getBoolean("acc_pref", true);
				// Applied immediately; no pendingAction bit is set for this key.
				if (accelEnabled) {
					((LiveWallpaperInput) g.d).enableAccelerometer();
					((LiveWallpaperInput) g.d).accelerometer.active = true;
				} else {
					((LiveWallpaperInput) g.d).disableAccelerometer();
					((LiveWallpaperInput) g.d).accelerometer.active = false;
				}
			}

		} else {
			// A null key, as a() passes, loads every setting and applies the battery level at once
			// instead of going through d().
			animEnabled = sharedPreferences.getBoolean("anim_pref", true);

			accelEnabled = sharedPreferences.getBoolean("acc_pref", true);
			
			if (accelEnabled) {
				((LiveWallpaperInput) g.d).enableAccelerometer();
				((LiveWallpaperInput) g.d).accelerometer.active = true;
			} else {
				((LiveWallpaperInput) g.d).disableAccelerometer();
				((LiveWallpaperInput) g.d).accelerometer.active = false;
			}
			
			starsEnabled = sharedPreferences.getBoolean("stars_pref", true);

			String numberValue = sharedPreferences.getString("battery_pref", "");
			
			if (numberValue == "") {
				if (lowPerformance) {
					numberValue = "30";
					detail = 9;
				} else {
					numberValue = "25";
					detail = 9;
				}
			}

			batteryValue = new Long(numberValue);

			applyBatteryLevel(batteryValue);
		}
	}
}
