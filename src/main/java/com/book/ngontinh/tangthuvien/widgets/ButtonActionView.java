/*
 * Compound button made of an icon and a title, inflated from view_button_action and styled from
 * the bavTitle, bavIcon and bavTitleColor XML attributes. Each attribute is applied only when
 * present, so any value missing from XML leaves the layout's own default. setIcon and setTitle can
 * change the icon and title later from code.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;

public class ButtonActionView extends LinearLayout {
    @BindView(R.id.iv_icon) ImageView mImageViewIcon;
    @BindView(R.id.tv_title) TextView mTextViewTitle;
    public ButtonActionView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public ButtonActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public ButtonActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    public ButtonActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);

    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_button_action, this, true);
        ButterKnife.bind(this);
        // Views built in code pass null attributes and skip styling altogether.
        if (attrs != null) {
            // Values are resolved from the layout attributes first, then from the default style
            // attribute and style resource passed in by the constructor.
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.ButtonActionView, defStyleAttr, defStyleRes
            );
            if (a != null) {
                if (a.hasValue(R.styleable.ButtonActionView_bavTitle)) {
                    setTitle(a.getString(R.styleable.ButtonActionView_bavTitle));
                }
                if (a.hasValue(R.styleable.ButtonActionView_bavIcon)) {
                    // Reads a drawable resource id, with 0 as the fallback, which setIcon ignores.
                    setIcon(a.getResourceId(R.styleable.ButtonActionView_bavIcon, 0));
                }
                if (a.hasValue(R.styleable.ButtonActionView_bavTitleColor)) {
                    // The colour is read as a resource id, not a colour value, and resolved in
                    // setTitleColor through ContextCompat.getColor; a literal colour such as
                    // #FF0000 is not a resource reference, so getResourceId returns the fallback 0
                    // and no colour is set.
                    setTitleColor(a.getResourceId(R.styleable.ButtonActionView_bavTitleColor, 0));
                }
                // Returns the TypedArray for reuse; it must not be read after this.
                a.recycle();
            }
        }
    }

    public void setIcon(int icon) {
        // 0 means no icon and keeps the current image.
        if (icon != 0) {
            mImageViewIcon.setImageResource(icon);
        }
    }

    public void setTitle(String mTitle) {
        mTextViewTitle.setText(mTitle);
    }

    private void setTitleColor(int color) {
        if (color != 0) {
            mTextViewTitle.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
