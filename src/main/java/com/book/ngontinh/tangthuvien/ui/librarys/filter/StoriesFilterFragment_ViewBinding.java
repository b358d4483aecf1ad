/*
 * Connects StoriesFilterFragment's header, recycler view and swipe-refresh fields to views found
 * by id in the source view, and clears those fields on unbind. The base binding is set up before
 * these fields and torn down after them.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

public class StoriesFilterFragment_ViewBinding extends BaseFragment_ViewBinding {

    private StoriesFilterFragment target;

    public StoriesFilterFragment_ViewBinding(StoriesFilterFragment target, View source) {
        super(target, source);
        this.target = target;
        // ButterKnife's findRequiredViewAsType fails when the id is missing from the layout or the
        // view has another type, and the field name in the message is used in that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'",
            HeaderViewStyle2.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'",
            SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StoriesFilterFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls each bound field so the fragment drops its references to the views after
        // unbinding.
        target.headerView = null;
        target.recyclerView = null;
        target.swipeRefresh = null;
        super.unbind();
    }
}
