// Stand-in for the engine's texture atlas. The pack file names its page image on its first line,
// then one region a line: "name x y width height".
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class n {
	private final Map<String, int[]> regions = new HashMap<String, int[]>();

	public n(FileHandle packFile, FileHandle imagesDir) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read()))) {
			imagesDir.child(reader.readLine().trim()).read().close();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length == 5) {
					regions.put(parts[0], new int[] { Integer.parseInt(parts[1]),
							Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
							Integer.parseInt(parts[4]) });
				}
			}
		}
	}

	int[] findRegion(String name) {
		return regions.get(name);
	}

	/** Dispose. */
	public void b() {
		regions.clear();
	}
}
