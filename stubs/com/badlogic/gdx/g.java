// Stand-in for the engine's static handles, set by the backend.
package com.badlogic.gdx;

public final class g {
	public static Graphics b;
	public static Input d;
	public static Files e;
}
