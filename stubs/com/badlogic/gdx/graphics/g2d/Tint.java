// Stand-in for the engine's tint of an emitter: its colour values.
package com.badlogic.gdx.graphics.g2d;

public class Tint {
	private float[] colors;

	Tint(float[] colors) {
		this.colors = colors;
	}

	/** The tint's own colour array; writes to it change the tint. */
	public float[] g() {
		return colors;
	}

	/** Sets the colours to the given values. */
	public void a(float[] values) {
		colors = values.clone();
	}
}
