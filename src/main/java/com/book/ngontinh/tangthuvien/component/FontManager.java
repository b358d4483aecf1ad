package com.book.ngontinh.tangthuvien.component;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the typefaces kept in assets (e.g. "fonts/palatino.otf") once and hands the same
 * instance out afterwards.
 */
public class FontManager {

    /** Text styles in the order of Typeface's style constants (NORMAL, BOLD, ...). */
    public enum TextStyle {
        /**
         * ordinal() equals those constants, 0 to 3, so it can stand for the style.
         */
        Normal, Bold, Italic, BoldItalic
    }

    private static FontManager sInstance;
    private final Map<String, Typeface> mFonts = new HashMap<>();

    /**
     * Created on the first call; synchronized so two threads cannot make two instances.
     */
    public static synchronized FontManager getIns() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    /**
     * Returns the typeface of the asset at this path, or null (the default typeface) for no path.
     */
    public Typeface getFont(Resources resources, String assetPath) {
        if (assetPath == null) {
            return null;
        }
        Typeface typeface = mFonts.get(assetPath);
        if (typeface == null) {
            // A missing asset throws here and nothing is cached; each path is read from assets
            // once.
            typeface = Typeface.createFromAsset(resources.getAssets(), assetPath);
            mFonts.put(assetPath, typeface);
        }
        return typeface;
    }
}
