/*
 * Binds TitleAct's rvTitle from a view root, by default the window's decor view, failing with a
 * descriptive error if the view is missing or of the wrong type. unbind clears the field and the
 * target; a second unbind throws IllegalStateException.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity_ViewBinding;

public class TitleAct_ViewBinding extends BaseActivity_ViewBinding {
    private TitleAct target;

    public TitleAct_ViewBinding(TitleAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public TitleAct_ViewBinding(TitleAct target, View source) {
        super(target, source);
        this.target = target;

        // findById
        target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rvTitle, "field 'rvTitle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TitleAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvTitle = null;

        super.unbind();
    }

}
