/*
 * Holds a WallpaperEngine together with four floats and two ints fixed at construction, wrapped as
 * a Runnable so the values travel with it until it is run; run reads the engine's listener field
 * and copies out all six values.
 */
package com.bradavex.gdxlw;

final class ParamsRunnable implements Runnable {
	final WallpaperEngine engine;
	private final float first;
	private final float second;
	private final float third;
	private final float fourth;
	private final int fifth;
	private final int sixth;

	ParamsRunnable(WallpaperEngine engine, float first, float second, float third,
			float fourth, int fifth, int sixth) {
		this.engine = engine;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
	}

	@Override
	public final void run() {
		WallpaperListener listener = engine.listener;
		float first = this.first;
		float second = this.second;
		float third = this.third;
		float fourth = this.fourth;
		int fifth = this.fifth;
		int sixth = this.sixth;
	}
}
