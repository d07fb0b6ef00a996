// Stand-in for the engine's projection of a sprite batch: it holds the screen size.
package com.badlogic.gdx.graphics.g2d;

public class Projection {
	private float width;
	private float height;

	public void a(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
