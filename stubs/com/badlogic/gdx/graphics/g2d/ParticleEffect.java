// Stand-in for the engine's particle effect: it holds its emitters and draws no pixels.
// The effect file is blocks of "key: values" lines, one block an emitter, blank lines between.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ParticleEffect {
	private final a emitters = new a();
	private float x;
	private float y;

	protected void loadEmitters(BufferedReader reader) throws IOException {
		emitters.b(0);
		Map<String, String> values = new HashMap<String, String>();
		for (String line = reader.readLine();; line = reader.readLine()) {
			if (line == null || line.trim().isEmpty()) {
				if (!values.isEmpty()) {
					emitters.a(new b(values));
					values = new HashMap<String, String>();
				}
				if (line == null) {
					return;
				}
			} else {
				int colon = line.indexOf(':');
				values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
	}

	/** Gives each emitter its image from the atlas. */
	public void a(n atlas) {
		for (int i = 0; i < emitters.b; i++) {
			b emitter = (b) emitters.a(i);
			emitter.region = atlas.findRegion(emitter.image);
		}
	}

	public a a() {
		return emitters;
	}

	/** Position. */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Draw. */
	public void a(m batch, float delta) {
	}
}
