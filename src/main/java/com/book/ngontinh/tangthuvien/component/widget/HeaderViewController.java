/*
 * Builds a reusable screen header by inflating layout_header_view into this LinearLayout. It then
 * offers setters for the title, the back icon and the divider line, plus a container for extra
 * views on the right. A tap on the back icon is passed to the IHeaderBackPress listener if one is
 * set. destroy releases the listener, the right-side views and the view references.
 */
package com.book.ngontinh.tangthuvien.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.ngontinh.tangthuvien.R;

public class HeaderViewController extends LinearLayout implements View.OnClickListener {

    private TextView txtTitle;
    private ImageView imgBack;
    private ViewGroup headerRightContainer;
    private View linePrevent;
    /**
     * Only stored by setIconLeftButton and read back by isClickLeftButton; this class itself never
     * acts on it.
     */
    private boolean clickLeftButton = false;

    public boolean isClickLeftButton() {
        return clickLeftButton;
    }

    public HeaderViewController(Context context) {
        super(context);
        init();
    }

    public HeaderViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // BEGIN Listener
    public interface IHeaderBackPress {
        void onHeaderBackPress();
    }

    private IHeaderBackPress mOnBackListener;

    public void setOnBackListener(IHeaderBackPress onBackListener) {
        this.mOnBackListener = onBackListener;
    }
    // END Listener

    private void init() {
        // Passing this as the root attaches the inflated views directly, so the findViewById calls
        // below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_header_view, this);
        txtTitle = findViewById(R.id.txtTitle);
        imgBack = findViewById(R.id.imgBack);
        headerRightContainer = findViewById(R.id.headerRighContainer);
        linePrevent = findViewById(R.id.linePrevent);
        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack :
                if (mOnBackListener != null) {
                    mOnBackListener.onHeaderBackPress();
                }
                break;
        }
    }

    public void setHeaderTitle(int resource) {
        this.txtTitle.setText(resource);
    }

    public void setHeaderTitle(String title) {
        this.txtTitle.setText(title);
    }

    public void setVisibleBackButton(int visibility) {
        // INVISIBLE is turned into GONE, so a hidden back button never keeps its space; VISIBLE
        // and GONE pass through unchanged.
        if (visibility == View.INVISIBLE) {
            visibility = View.GONE;
        }
        this.imgBack.setVisibility(visibility);
    }

    public void setIconLeftButton(int iconId, boolean clickLeftButton) {
        this.clickLeftButton = clickLeftButton;
        imgBack.setImageResource(iconId);
    }

    public void setVisibleLinePrevent(int visibility) {
        if (visibility == View.INVISIBLE) {
            visibility = View.GONE;
        }
        this.linePrevent.setVisibility(visibility);
    }

    public ViewGroup getHeaderRightContainer() {
        return headerRightContainer;
    }

    /**
     * After destroy the title, back and container fields are null, so the setters and
     * getHeaderRightContainer must not be used; the linePrevent field is not cleared.
     */
    public void destroy() {
        if (mOnBackListener != null) {
            mOnBackListener = null;
        }
        if (headerRightContainer != null) {
            headerRightContainer.removeAllViews();
        }
        headerRightContainer = null;
        txtTitle = null;
        imgBack = null;
    }

}
