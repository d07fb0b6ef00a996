// Stand-in for the engine's array: b is its size.
package com.badlogic.gdx.utils;

import java.util.Arrays;

public class a {
	public int b;
	private Object[] items = new Object[4];

	public a() {
	}

	/** A copy holding the same elements. */
	public a(a other) {
		items = other.items.clone();
		b = other.b;
	}

	public Object a(int index) {
		if (index >= b) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + b);
		}
		return items[index];
	}

	public void a(Object item) {
		if (b == items.length) {
			items = Arrays.copyOf(items, b * 2);
		}
		items[b++] = item;
	}

	/** Truncates to the given size. */
	public void b(int size) {
		if (b > size) {
			Arrays.fill(items, size, b, null);
			b = size;
		}
	}
}
