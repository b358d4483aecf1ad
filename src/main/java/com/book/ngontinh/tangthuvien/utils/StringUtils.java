/*
 * String helpers that treat null and "" alike as empty, parse HTML into Spanned text with the flag
 * each Android version needs, compare strings without regard to case and parse integers with a
 * fallback of 0.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class StringUtils {
    public static boolean isEmptyOrNull(String msg) {
        return msg == null || msg.equals("");
    }

    /**
     * Returns null for null or empty input; on API 24 and later the legacy mode flag is passed,
     * older versions use the one-argument call.
     */
    public static Spanned fromHtml(String msg) {
        if (isEmptyOrNull(msg)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(msg);
        }
    }

    /**
     * 2つの文字列の値を返す
     *
     * @param val1 String
     * @param val2 String
     * @return boolean
     */
    public static boolean compare(String val1, String val2) {
        // Either side empty means not equal, so compare("", "") is false while compare("abc",
        // "ABC") is true.
        if (StringUtils.isEmptyOrNull(val1) || StringUtils.isEmptyOrNull(val2)) {
            return false;
        }
        return val1.equalsIgnoreCase(val2);
    }

    public static int parseInt(String val) {
        try {
            // Unparsable text, including null, falls back to 0: "12" gives 12, "x" gives 0.
            return Integer.valueOf(val);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static String getPlainText(String html) {
        if (isEmptyOrNull(html)) return null;

        // Raw newlines become <br /> first because HTML parsing folds them into spaces; this keeps
        // line breaks in the plain text.
        Spanned span = fromHtml(html.replace("\n", "<br />"));
        return span != null ? span.toString() : null;
    }

    /**
     * Unlike the one-argument overload, there is no empty check here.
     */
    public static Spanned fromHtml(String source, Html.ImageGetter imgGetter, Html.TagHandler handle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imgGetter, handle);
        } else {
            return Html.fromHtml(source, imgGetter, handle);
        }
    }

    public static String toUpperCase(String s) {
        if (isEmptyOrNull(s)) {
            return null;
        }
        return s.toUpperCase();
    }
}
