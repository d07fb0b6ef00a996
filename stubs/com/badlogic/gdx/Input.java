// Stand-in for the engine's input type (the type of g.d).
package com.badlogic.gdx;

public interface Input {
	/** Accelerometer x. */
	float a();

	/** Accelerometer y. */
	float b();

	/** Sets who gets the touches. */
	void a(Object listener);
}
