/*
 * Preference row that uses the preference_icon layout and shows a drawable, read from the first
 * attribute of AttrIds.iconAttrs, in its R.id.icon view.
 */
package com.bradavex.icegalaxylivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconPreferenceScreen extends Preference {
	private Drawable icon;

	public IconPreferenceScreen(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IconPreferenceScreen(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.setLayoutResource(R.layout.preference_icon);
		// The style argument is the default style attribute, with default resource 0; the array is
		// recycled once the drawable is read.
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				AttrIds.iconAttrs, style, 0);
		icon = attributes.getDrawable(0);
		attributes.recycle();
	}

	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		if (imageView != null && icon != null) {
			imageView.setImageDrawable(icon);
		}
	}

	@Override
	public void setIcon(Drawable icon) {
		// Returns only when nothing changes, meaning both are null or the new icon equals the old;
		// otherwise it stores the new one, null included, and calls notifyChanged.
		if ((icon != null || this.icon == null) && (icon == null || icon.equals(this.icon))) {
			return;
		}
		this.icon = icon;
		notifyChanged();
	}
}
