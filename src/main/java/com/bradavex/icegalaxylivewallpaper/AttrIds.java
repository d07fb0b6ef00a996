package com.bradavex.icegalaxylivewallpaper;

final class AttrIds {
	/** Entry 0 is the icon that IconPreferenceScreen reads. */
	static final int[] iconAttrs = { android.R.attr.icon };
}
