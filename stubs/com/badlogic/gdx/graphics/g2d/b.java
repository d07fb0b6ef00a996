// Stand-in for the engine's particle emitter: it holds its values and draws no pixels.
package com.badlogic.gdx.graphics.g2d;

import java.util.Map;

public class b {
	final String image;
	int[] region;
	private int maxParticleCount;
	private final h scale;
	private final h velocity;
	private final h spawn;
	private final Tint tint;

	/** One emitter from its "key: values" lines. */
	b(Map<String, String> values) {
		image = values.get("image");
		a(Integer.parseInt(values.get("count")));
		scale = new h(floats(values.get("scale")));
		velocity = new h(floats(values.get("velocity")));
		spawn = new h(floats(values.get("spawn")));
		tint = new Tint(floats(values.get("tint")));
	}

	private static float[] floats(String text) {
		String[] parts = text.trim().split("\\s+");
		float[] values = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Float.parseFloat(parts[i]);
		}
		return values;
	}

	/** Sets the maximum particle count. */
	public void a(int count) {
		maxParticleCount = count;
	}

	public h b() {
		return scale;
	}

	public Tint c() {
		return tint;
	}

	public h d() {
		return velocity;
	}

	public h e() {
		return spawn;
	}
}
