// Stand-in for the engine's application listener, under the shortened name the project uses.
package com.badlogic.gdx;

public interface c_2 {
	/** Create: the surface has its first size. */
	void a();

	/** Resize. */
	void b();

	/** Render one frame. */
	void c();

	/** Resume. */
	void d();
}
