/*
 * Derives theme and action bar colors from a stored color, and tints a toolbar's title and icons.
 */
package com.jalnolin.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;

public class ColorUtils {

    /** The stored color made opaque, so white and black stay themselves. */
    public static int getThemeColor(int color) {
        // ORing in Color.BLACK sets alpha to FF and keeps red, green and blue, so 0x00FFFFFF
        // becomes 0xFFFFFFFF.
        return color | Color.BLACK;
    }

    /** A darker shade of the color, on which a white title and white icons stay readable. */
    public static int getActionBarColor(int color) {
        // Moves 60% of the way toward black. White gives 255 × 0.4 = 102 per channel, which is
        // 0xFF666666.
        return android.support.v4.graphics.ColorUtils.blendARGB(getThemeColor(color), Color.BLACK, 0.6f);
    }

    public static void colorizeToolbar(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        for (Drawable icon : new Drawable[]{toolbar.getNavigationIcon(), toolbar.getOverflowIcon()})
            if (icon != null) icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
