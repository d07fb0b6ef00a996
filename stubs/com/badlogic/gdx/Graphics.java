// Stand-in for the engine's graphics type (the type of g.b).
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.e;

public interface Graphics {
	/** The GL, null before a surface. */
	e b();

	int f();

	int g();

	/** Seconds since the last frame. */
	float h();
}
