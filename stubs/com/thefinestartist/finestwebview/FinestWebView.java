// Stands in for FinestWebView (com.thefinestartist.finestwebview), which no registry here serves. Written from
// the app's calls only.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

/** Opens web pages in the app's own browser screen, {@link FinestWebViewActivity}. */
public class FinestWebView {

    private FinestWebView() {
    }

    /** Gathers how the browser screen looks, then opens it on a page. */
    public static class Builder {
        private final Activity mActivity;
        private int mTheme;
        private boolean mShowUrl = true;
        private boolean mShowSwipeRefreshLayout = true;
        private boolean mShowIconMenu = true;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /** The style the browser screen is drawn in. */
        public Builder theme(int theme) {
            mTheme = theme;
            return this;
        }

        /** Whether the page address is shown under its title. */
        public Builder showUrl(boolean showUrl) {
            mShowUrl = showUrl;
            return this;
        }

        /** Whether pulling the page down reloads it. */
        public Builder showSwipeRefreshLayout(boolean showSwipeRefreshLayout) {
            mShowSwipeRefreshLayout = showSwipeRefreshLayout;
            return this;
        }

        /** Whether the bar has a menu to reload the page or open it in the system browser. */
        public Builder showIconMenu(boolean showIconMenu) {
            mShowIconMenu = showIconMenu;
            return this;
        }

        /** Opens the browser screen on the url. */
        public void show(String url) {
            mActivity.startActivity(new Intent(mActivity, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_THEME, mTheme)
                    .putExtra(FinestWebViewActivity.EXTRA_SHOW_URL, mShowUrl)
                    .putExtra(FinestWebViewActivity.EXTRA_SHOW_SWIPE_REFRESH, mShowSwipeRefreshLayout)
                    .putExtra(FinestWebViewActivity.EXTRA_SHOW_ICON_MENU, mShowIconMenu));
        }
    }
}
