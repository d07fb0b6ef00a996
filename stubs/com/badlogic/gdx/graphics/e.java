// Stand-in for the engine's GL: it takes the calls and draws no pixels.
package com.badlogic.gdx.graphics;

public class e {
	public void glClear(int mask) {
	}
}
