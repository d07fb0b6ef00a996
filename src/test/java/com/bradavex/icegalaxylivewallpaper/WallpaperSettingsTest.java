/*
 * Robolectric tests of the preference screen and its wiring. They cover the settings' stored
 * values and defaults, the icon row, and how IconPreferenceScreen.setIcon treats repeated icons.
 * They also check that the wallpaper's meta-data names WallpaperSettings as its settings activity.
 */
package com.bradavex.icegalaxylivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	private final WallpaperSettings activity = Robolectric.buildActivity(WallpaperSettings.class)
			.setup().get();

	@SuppressWarnings("deprecation")
	@Test
	public void showsAndStoresTheSettings() {
		ListPreference battery = (ListPreference) activity.findPreference("battery_pref");
		// Entry values are the strings stored under battery_pref, and entries and values must pair
		// one to one.
		assertArrayEquals(new CharSequence[] { "40", "30", "25", "1" }, battery.getEntryValues());
		assertEquals(4, battery.getEntries().length);
		for (String key : new String[] { "anim_pref", "stars_pref", "acc_pref" }) {
			assertTrue(((CheckBoxPreference) activity.findPreference(key)).isChecked());
		}
		battery.setValue("40");
		// Setting the value through the preference writes it to the default SharedPreferences,
		// which GalaxyRenderer is built on.
		assertEquals("40", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("battery_pref", ""));

		ListView list = activity.getListView();
		// Row 4 of the list is expected to be the icon row, built as a fresh view by the adapter.
		View row = list.getAdapter().getView(4, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
	}

	@Test
	public void setIconReplacesOnlyANewIcon() {
		IconPreferenceScreen preference = new IconPreferenceScreen(activity, null);
		// A preference built without attributes has no icon.
		assertNull(preference.getIcon());
		preference.setIcon(null);
		assertNull(preference.getIcon());
		Drawable icon = new ColorDrawable(0xFF0000FF);
		preference.setIcon(icon);
		assertSame(icon, preference.getIcon());
		// A different drawable that claims equality with anything must not replace the stored one,
		// so setIcon skips an icon equal to the current one.
		preference.setIcon(new ColorDrawable(0xFF0000FF) {
			@Override
			public boolean equals(Object other) {
				return true;
			}
		});
		assertSame(icon, preference.getIcon());
	}

	@Test
	public void wallpaperNamesItsSettings() throws Exception {
		XmlResourceParser parser = activity.getPackageManager()
				.getServiceInfo(new ComponentName(activity, WallpaperService.class),
						PackageManager.GET_META_DATA)
				.loadXmlMetaData(activity.getPackageManager(), "android.service.wallpaper");
		// Skips the start-document event so that attributes are read from the root element.
		while (parser.getEventType() != XmlResourceParser.START_TAG) {
			parser.next();
		}
		assertEquals(WallpaperSettings.class.getName(), parser.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "settingsActivity"));
	}
}
