/*
 * Assigns ButtonActionView's icon and title fields from the inflated layout, throwing if iv_icon
 * or tv_title is missing or is of another type. unbind nulls both fields and may be called only
 * once; a second call throws IllegalStateException.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class ButtonActionView_ViewBinding implements Unbinder {
    private ButtonActionView target;

    public ButtonActionView_ViewBinding(ButtonActionView target) {
        // Searches the view's own children.
        this(target, target);
    }

    public ButtonActionView_ViewBinding(ButtonActionView target, View source) {
        this.target = target;

        target.mImageViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageViewIcon'", ImageView.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ButtonActionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageViewIcon = null;
        target.mTextViewTitle = null;
    }
}
