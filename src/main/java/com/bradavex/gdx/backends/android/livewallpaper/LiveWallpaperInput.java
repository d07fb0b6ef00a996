/*
 * Adapts Android touch and accelerometer input to the engine's Input handle. The engine passes
 * each MotionEvent to onTouch, which forwards down, move and up to the WallpaperInputListener set
 * through a(Object). The sensor callback stores the latest x and y, and a() and b() return them
 * until the next sample arrives. The engine switches registration with enableAccelerometer and
 * disableAccelerometer as the wallpaper is shown and hidden.
 */
package com.bradavex.gdx.backends.android.livewallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.Input;

/**
 * Hands touches on to the listener and keeps the latest accelerometer sample.
 */
public class LiveWallpaperInput implements Input, SensorEventListener {
	public static class Accelerometer {
		/** Whether the accelerometer is to be on while the wallpaper shows. */
		public boolean active;
		float x;
		float y;
	}

	public final Accelerometer accelerometer = new Accelerometer();
	private final Context context;
	private final SensorManager sensorManager;
	/**
	 * Null until a(Object) sets it, so touches that arrive before then are dropped.
	 */
	private WallpaperInputListener listener;

	public LiveWallpaperInput(Context context) {
		this.context = context;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/** The display rotation, 0 to 3. */
	public int getRotation() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();
	}

	public void enableAccelerometer() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer nothing registers, and a() and b() keep returning the last stored
		// values, zero if no sample ever came.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void disableAccelerometer() {
		sensorManager.unregisterListener(this);
	}

	public void onTouch(MotionEvent event) {
		if (listener == null) {
			return;
		}
		// Only down, move and up reach the listener; other actions, such as a second pointer or a
		// cancel, are ignored. Coordinates are truncated to whole pixels, so 600.7 becomes 600.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			listener.touchDown((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.touchDragged((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			listener.touchUp();
			break;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		accelerometer.x = event.values[0];
		accelerometer.y = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public float a() {
		return accelerometer.x;
	}

	@Override
	public float b() {
		return accelerometer.y;
	}

	@Override
	public void a(Object listener) {
		// A null argument clears the listener; an object that is not a WallpaperInputListener
		// fails the cast here.
		this.listener = (WallpaperInputListener) listener;
	}
}
