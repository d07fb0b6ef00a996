/*
 * Click listener that forwards each click on its view to the held activity's openMarket.
 */
package com.bradavex.icegalaxylivewallpaper;

import android.view.View;

final class MarketClickListener implements android.view.View.OnClickListener {
	final OpenApp activity;

	MarketClickListener(OpenApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openMarket();
	}
}
