/*
 * Binds NotifyFragment's header, list and empty-state views by id from the inflated layout,
 * failing when any required view is missing, and clears those fields on unbind before the base
 * class unbinds its own.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.view.View;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NotifyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotifyFragment target;

  public NotifyFragment_ViewBinding(NotifyFragment target, View source) {
    super(target, source);

    this.target = target;

    target.headerViewStyle2 = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerViewStyle2'", HeaderViewStyle2.class);
    target.tvNoData = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NotifyFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerViewStyle2 = null;
    target.tvNoData = null;
    target.recyclerView = null;

    super.unbind();
  }
}
