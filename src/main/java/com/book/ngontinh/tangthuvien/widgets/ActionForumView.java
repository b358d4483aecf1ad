/*
 * Pager control for forum pages: an editable page number plus first, previous, next and last
 * buttons, all of which report to a host ICallBack rather than changing the page themselves. Pages
 * are zero-based inside the view and shown one-based, so the host reads the request from a
 * callback, loads the page and then calls setPage to update the field. With no callback set, every
 * action is ignored.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;

public class ActionForumView extends LinearLayout {
    private ICallBack mCallBack;
    /**
     * Zero-based page the view believes is shown; only setPage changes it, and the next, previous
     * and bad-input paths all send this value.
     */
    private int currentPage = 0;

    public void setPage(int page) {
        currentPage = page;
        // Displays the page plus one, e.g. setPage(2) shows 3.
        etPage.setText(String.valueOf(page + 1));
    }

    public interface ICallBack {
        void goPage(int page);

        void nextPage(int page);

        void prevPage(int page);

        void goFirstPage();

        void goLastPage();
    }

    @BindView(R.id.et_page)
    EditText etPage;

    public ActionForumView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public ActionForumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public ActionForumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    public ActionForumView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_forum_action, this, true);
        // Binding must come after inflation, because it looks up et_page and the buttons among the
        // children just added.
        ButterKnife.bind(this);
        etPage.clearFocus();
        etPage.setText(String.valueOf(currentPage + 1));
        etPage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the GO editor action is handled; returning false for any other action lets
                // the default handling run.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (mCallBack != null) {
                        int pageNumber = currentPage;
                        try {
                            // Turns the typed one-based number into a zero-based page, e.g. 5
                            // becomes 4; the value is passed on without range checks, so 0 gives
                            // -1.
                            pageNumber = Integer.valueOf(etPage.getText().toString()) - 1;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // On non-numeric text the field is reset to the current page, and
                            // goPage is still called with the unchanged currentPage.
                            etPage.setText(String.valueOf(pageNumber + 1));
                        }
                        mCallBack.goPage(pageNumber);
                    }
                    // GO is consumed even when no callback is set.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void nextPage() {
        if (mCallBack != null) {
            // Sends the current page, not the next one; the host works out the target and reports
            // back through setPage.
            mCallBack.nextPage(currentPage);
        }
    }

    @OnClick(R.id.btn_prev)
    public void prevPage() {
        if (mCallBack != null) {
            mCallBack.prevPage(currentPage);
        }
    }

    @OnClick(R.id.btn_first)
    public void goFirstPage() {
        if (mCallBack != null) {
            mCallBack.goFirstPage();
        }
    }

    @OnClick(R.id.btn_last)
    public void goLastPage() {
        if (mCallBack != null) {
            mCallBack.goLastPage();
        }
    }

    public void setCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }
}
