/*
 * Binds the shop screen's header and grid fields to their views by id after the base bindings run,
 * and clears them before the base unbind.
 */
package com.book.ngontinh.tangthuvien.ui.general.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

public class ShopFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShopFragment target;

  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or a wrong type throws when the screen is bound, with the field name in the
    // message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", HeaderViewStyle2.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // Unbinding twice throws because the first call clears the target; the base unbind runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
