/*
 * Wires GeneralFragment's recycler view field and its game and shop button clicks to the inflated
 * layout. The buttons have no fields on the fragment, so their views are kept here only so unbind
 * can detach the debouncing listeners. unbind runs once and throws on a repeat call, then lets the
 * parent clear its own bindings.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class GeneralFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GeneralFragment target;

  private View view7f0900c9;

  private View view7f0900d7;

  public GeneralFragment_ViewBinding(final GeneralFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_game, "method 'onClickGame'");
    view7f0900c9 = view;
    // The handlers take no view argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop, "method 'onClickShop'");
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShop();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0900c9.setOnClickListener(null);
    view7f0900c9 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;

    super.unbind();
  }
}
