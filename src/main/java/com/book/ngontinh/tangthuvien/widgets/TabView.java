/*
 * Builds a tab from a layout that holds an icon and a label. Every constructor runs init(), which
 * inflates the layout and binds both children before applying the optional tabViewTitle and
 * tabViewSrc XML attributes through setTitle and setSrc. Selecting the tab also marks both
 * children selected, so state-dependent drawables or text colors on them switch together with it.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;

public class TabView extends LinearLayout {
    @BindView(R.id.tab_icon)
    ImageView mTabIcon;
    @BindView(R.id.tab_name)
    TextView mTabName;

    public TabView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflation and binding come first because setTitle and setSrc use mTabIcon and mTabName,
     * which stay null until bind fills them.
     */
    private void init(AttributeSet attrs, int defStyle, int defRes) {
        //Load layout
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.TabView, defStyle, defRes);
            if (typedArray != null) {
                // Attributes that are not set are skipped, which keeps the layout's own label and
                // icon.
                if (typedArray.hasValue(R.styleable.TabView_tabViewTitle)) {
                    setTitle(typedArray.getString(R.styleable.TabView_tabViewTitle));
                }
                if (typedArray.hasValue(R.styleable.TabView_tabViewSrc)) {
                    setSrc(typedArray.getDrawable(R.styleable.TabView_tabViewSrc));
                }

                typedArray.recycle();
            }
        }
    }

    /**
     * Calls the superclass first and then sets the same state on the icon and label, so all three
     * always agree.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTabIcon.setSelected(selected);
        mTabName.setSelected(selected);
    }

    public void setTitle(String title) {
        mTabName.setText(title);
    }

    public void setSrc(Drawable drawable) {
        mTabIcon.setImageDrawable(drawable);
    }

    /**
     * Unlike the setters in HeaderViewStyle2, this one does not skip a resource id of 0.
     */
    public void setSrc(int resId) {
        mTabIcon.setImageResource(resId);
    }
}
