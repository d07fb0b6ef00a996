// Stand-in for the engine's files (the type of g.e): internal files are assets/<path> on the
// class path, as inside the APK.
package com.badlogic.gdx;

public class Files {
	public FileHandle a(String path) {
		return new FileHandle("assets/" + path);
	}
}
