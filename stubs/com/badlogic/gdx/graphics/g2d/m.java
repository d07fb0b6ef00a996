// Stand-in for the engine's sprite batch: it takes the calls and draws no pixels.
package com.badlogic.gdx.graphics.g2d;

public class m {
	private final Projection projection = new Projection();

	/** Begin. */
	public void a() {
	}

	/** End. */
	public void c() {
	}

	public Projection d() {
		return projection;
	}
}
