/*
 * Robolectric tests of the launcher activity OpenApp: its texts and window icon, which intent each
 * button starts, and that the result of its own requests finishes it while other results do not.
 * One test fakes an older SDK level to check the chooser branch.
 */
package com.bradavex.icegalaxylivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a freshly created and resumed
	 * activity.
	 */
	private final OpenApp activity = Robolectric.buildActivity(OpenApp.class).setup().get();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWithTextsIconAndAds() {
		assertEquals(activity.getString(R.string.open_button), text(activity, R.id.wallpaper_button));
		assertEquals(activity.getString(R.string.thx_open), text(activity, R.id.wallpaper_text));
		// The window's left icon is looked up by its framework id name, since the app does not own
		// that view.
		int leftIcon = activity.getResources().getIdentifier("left_icon", "id", "android");
		assertNotNull(((ImageView) activity.getWindow().findViewById(leftIcon)).getDrawable());
		assertFalse(ShadowLog.getLogsForTag("Bootstrap").isEmpty());
	}

	@Test
	public void openButtonStartsThePickerAndItsResultCloses() {
		((Button) activity.findViewById(R.id.wallpaper_button)).performClick();
		// Robolectric records intents started for a result, so the test reads the request instead
		// of launching the picker.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started.intent.getAction());
		assertEquals(new ComponentName(activity, WallpaperService.class), started.intent
				.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		// Feeding back the recorded intent routes the result to the request code the activity
		// used.
		shadowOf(activity).receiveResult(started.intent, 0, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultOfAnotherRequestKeepsItOpen() {
		// The test starts this request itself, not through a button, so its result must not close
		// the activity.
		activity.startActivityForResult(new Intent("other"), 2);
		shadowOf(activity).receiveResult(new Intent("other"), 0, null);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void belowSdk16ItAsksToChooseFromTheList() {
		// Build.VERSION.SDK_INT is a static final field, so it is overwritten by reflection before
		// a second activity is built that reads it.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			OpenApp old = Robolectric.buildActivity(OpenApp.class).setup().get();
			assertEquals(old.getString(R.string.select_button), text(old, R.id.wallpaper_button));
			assertEquals(old.getString(R.string.thx_select), text(old, R.id.wallpaper_text));
			old.findViewById(R.id.wallpaper_button).performClick();
			assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
					shadowOf(old).getNextStartedActivityForResult().intent.getAction());
			assertTrue(ShadowToast.getTextOfLatestToast().contains(old.getString(R.string.app_name)));
		} finally {
			// Restored in finally, so later tests in the same run see SDK 35 even if an assertion
			// fails.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
	}

	@Test
	public void settingsButtonOpensSettingsAndItsResultCloses() {
		activity.findViewById(R.id.wallpaper_settings).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(WallpaperSettings.class.getName(), started.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(started.intent, 0, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsOpensTheMarketSearch() {
		activity.findViewById(R.id.wallpaper_imageMore).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The click must open a market search by URI rather than a page for a single app.
		assertEquals("market://search?q=pub:wallpapers.example", started.getDataString());
	}
}
