package com.bradavex.icegalaxylivewallpaper;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A particle effect read from a class path resource, as packed in the APK.
 */
public class EffectLoader extends ParticleEffect {
	public void loadEffect(String path) throws IOException {
		InputStream in = EffectLoader.class.getResourceAsStream(path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
			loadEmitters(reader);
		}
	}
}
