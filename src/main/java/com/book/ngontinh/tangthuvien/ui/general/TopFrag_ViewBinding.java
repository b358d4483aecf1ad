/*
 * Binds TopFrag's ranking list view and clears it on unbind, then lets the parent clear its
 * bindings. A second unbind throws.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.view.View;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TopFrag_ViewBinding extends BaseFragment_ViewBinding {
  private TopFrag target;

  public TopFrag_ViewBinding(TopFrag target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the layout has no rvTop view.
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'rvTop'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    TopFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTop = null;

    super.unbind();
  }
}
