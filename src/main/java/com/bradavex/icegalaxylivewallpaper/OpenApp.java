package com.bradavex.icegalaxylivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.thirdparty.bootstrap.Bootstrap;

public class OpenApp extends android.support.v4.app.FragmentActivity {
	private String appName;
	private int requestCode = 1;

	public final void launchWallpaperPicker() {
		Intent intent = new Intent();
		// These strings are the values of WallpaperManager's ACTION_CHANGE_LIVE_WALLPAPER and
		// EXTRA_LIVE_WALLPAPER_COMPONENT, which exist from API 16 on, so older versions fall
		// through to the chooser.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			intent.putExtra(
					"android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
					new ComponentName(this, WallpaperService.class));
			this.startActivityForResult(intent, requestCode);
			return;
		}

		intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		this.startActivityForResult(intent, requestCode);
		// The chooser intent carries no component, so a long toast names the app to pick.
		Toast.makeText(this, "\n\nPlease select:\n\n" + appName
				+ "\n\n", Toast.LENGTH_LONG).show();
	}

	public final void openSettings() {
		this.startActivityForResult(new Intent(this,
				WallpaperSettings.class), requestCode);
	}

	public final void openMarket() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent
				.setData(Uri.parse("market://search?q=pub:wallpapers.example"));
		try {
			this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app handles store links: there is nothing to open.
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for the code used by the picker and settings close the activity; other
		// codes leave it open.
		if (requestCode == this.requestCode) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appName = this.getResources().getString(R.string.app_name);
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.dialog_activity);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.icon);
		Button openButton = (Button) this
				.findViewById(R.id.wallpaper_button);
		TextView textView = (TextView) this
				.findViewById(R.id.wallpaper_text);
		Button settingsButton = (Button) this
				.findViewById(R.id.wallpaper_settings);
		ImageView imageView = (ImageView) this
				.findViewById(R.id.wallpaper_imageMore);
		// The wording follows the same API 16 split as launchWallpaperPicker, so the label matches
		// what the button opens.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			openButton.setText(R.string.open_button);
			textView.setText(R.string.thx_open);
		} else {
			openButton.setText(R.string.select_button);
			textView.setText(R.string.thx_select);
		}
		openButton.setOnClickListener(new WallpaperPickClickListener(this));
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		imageView.setOnClickListener(new MarketClickListener(this));
		
		Bootstrap.start(this);
	}
}
