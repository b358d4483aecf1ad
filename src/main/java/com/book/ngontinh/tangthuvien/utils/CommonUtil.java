/*
 * Keyboard and drawable-lookup helpers that all take a Context. Both keyboard methods return at
 * once on a null context. Otherwise they cast it to FragmentActivity and act on that activity's
 * focused view, doing nothing when no view has focus.
 */
package com.book.ngontinh.tangthuvien.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

public class CommonUtil {

    public static void hideKeyboard(Context context) {
        if (context == null) {
            return;
        }
        View view = ((FragmentActivity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows rather than toggles, so an open keyboard stays open. As in hideKeyboard, the
        // context must be a FragmentActivity and the keyboard goes to its focused view.
        View view = ((FragmentActivity) context).getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Looks up a drawable by name in the app's own package. getIdentifier gives 0 when no drawable
     * has that name. The method returns -1 only when the lookup throws, for example when the
     * context is null.
     */
    public static int getDrawableId(Context context, String drawableName) {

        int resId = -1;
        try {
            resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }
}
