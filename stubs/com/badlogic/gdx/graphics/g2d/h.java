// Stand-in for the engine's scaled value of an emitter: a high and a low range.
package com.badlogic.gdx.graphics.g2d;

public class h {
	private float highMin, highMax, lowMin, lowMax;

	/** Reads "high min, high max, low min, low max". */
	h(float[] values) {
		a(values[0], values[1]);
		b(values[2], values[3]);
	}

	public float b() {
		return highMin;
	}

	public float c() {
		return highMax;
	}

	public float e() {
		return lowMin;
	}

	public float f() {
		return lowMax;
	}

	public void a(float min, float max) {
		highMin = min;
		highMax = max;
	}

	public void b(float min, float max) {
		lowMin = min;
		lowMax = max;
	}
}
