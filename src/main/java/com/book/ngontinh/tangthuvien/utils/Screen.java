/*
 * Each value comes from the context's resources' DisplayMetrics, so the results are pixels for the
 * configuration those resources describe.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversion.
 */
public class Screen {

    public static int getCurrentScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dp value is multiplied by the density and rounded to the nearest pixel: at density
        // 2, 3.4 dp gives 6.8 and becomes 7.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
