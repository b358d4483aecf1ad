// Stands in for FinestWebView's browser screen (com.thefinestartist.finestwebview), which no registry here
// serves. Written from what FinestWebView.Builder hands it.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A bar with a close button, the page title (and address when asked) and an optional menu, over a WebView that
 * shows the page handed in the intent.
 */
public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "finestwebview.url";
    static final String EXTRA_THEME = "finestwebview.theme";
    static final String EXTRA_SHOW_URL = "finestwebview.showUrl";
    static final String EXTRA_SHOW_SWIPE_REFRESH = "finestwebview.showSwipeRefresh";
    static final String EXTRA_SHOW_ICON_MENU = "finestwebview.showIconMenu";

    private WebView mWebView;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTitle;
    private TextView mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        String url = intent.getStringExtra(EXTRA_URL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        TypedValue primary = new TypedValue();
        boolean hasPrimary = getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        bar.setBackgroundColor(hasPrimary && primary.type >= TypedValue.TYPE_FIRST_COLOR_INT ? primary.data : Color.DKGRAY);

        TextView close = barButton("\u2715");
        close.setOnClickListener(v -> finish());
        bar.addView(close);

        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setPadding(pad, 0, pad, 0);
        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setSingleLine();
        mTitle.setText(url);
        titles.addView(mTitle);
        mUrl = new TextView(this);
        mUrl.setTextColor(Color.WHITE);
        mUrl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mUrl.setSingleLine();
        mUrl.setText(url);
        mUrl.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_URL, true) ? View.VISIBLE : View.GONE);
        titles.addView(mUrl);
        bar.addView(titles, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        if (intent.getBooleanExtra(EXTRA_SHOW_ICON_MENU, true)) {
            TextView menu = barButton("\u22EE");
            menu.setOnClickListener(v -> {
                PopupMenu popup = new PopupMenu(this, v);
                // This stub's menu offers only reloading the page and opening it in the system
                // browser, with fixed labels; FinestWebView's own menu also offers find, share and
                // copy link.
                popup.getMenu().add(0, 1, 0, "Tải lại");
                popup.getMenu().add(0, 2, 1, "Mở bằng trình duyệt");
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == 1) {
                        mWebView.reload();
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mWebView.getUrl() != null ? mWebView.getUrl() : url)));
                    }
                    return true;
                });
                popup.show();
            });
            bar.addView(menu);
        }

        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                mSwipeRefresh.setRefreshing(false);
                if (view.getTitle() != null && !view.getTitle().isEmpty()) mTitle.setText(view.getTitle());
                mUrl.setText(pageUrl);
            }
        });
        mSwipeRefresh = new SwipeRefreshLayout(this);
        mSwipeRefresh.setEnabled(intent.getBooleanExtra(EXTRA_SHOW_SWIPE_REFRESH, true));
        mSwipeRefresh.setOnRefreshListener(() -> mWebView.reload());
        mSwipeRefresh.addView(mWebView);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(mSwipeRefresh, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        mWebView.loadUrl(url);
    }

    private TextView barButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return button;
    }

    /** Back steps back through the pages first, then leaves. */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
