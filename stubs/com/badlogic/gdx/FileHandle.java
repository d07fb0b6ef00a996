// Stand-in for the engine's handle on an internal file, read from the class path.
package com.badlogic.gdx;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileHandle {
	private final String path;

	FileHandle(String path) {
		this.path = path;
	}

	public FileHandle child(String name) {
		return new FileHandle(path + "/" + name);
	}

	public InputStream read() throws FileNotFoundException {
		InputStream in = FileHandle.class.getResourceAsStream("/" + path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		return in;
	}
}
