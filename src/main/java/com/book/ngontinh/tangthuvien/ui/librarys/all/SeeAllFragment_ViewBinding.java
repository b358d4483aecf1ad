/*
 * Binds the fragment's header, recycler view and swipe-refresh layout by id through ButterKnife,
 * and clears those fields again on unbind.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

public class SeeAllFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SeeAllFragment target;

  public SeeAllFragment_ViewBinding(SeeAllFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, and the quoted field
    // name appears in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderViewStyle2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SeeAllFragment target = this.target;
    // A second unbind throws. Because target is cleared before the fields are, this guard catches
    // any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    super.unbind();
  }
}
