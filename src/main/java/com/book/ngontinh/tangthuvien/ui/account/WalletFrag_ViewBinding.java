/*
 * Butter Knife binding for WalletFrag: the constructor looks up the required views in source,
 * fills the fragment's fields and attaches debounced click listeners, and unbind undoes all of it
 * and may run only once.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

/**
 * Binds WalletFrag's balance texts and history list, and routes taps on the balances to onXu and
 * onGold.
 */
public class WalletFrag_ViewBinding extends BaseFragment_ViewBinding {
  private WalletFrag target;

  /**
   * Kept only so that unbind can remove the listeners the constructor set.
   */
  private View tvXuView;

  private View tvGoldView;

  public WalletFrag_ViewBinding(final WalletFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tvXu, "field 'tvXu' and method 'onXu'");
    target.tvXu = Utils.castView(view, R.id.tvXu, "field 'tvXu'", TextView.class);
    tvXuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGold, "field 'tvGold' and method 'onGold'");
    target.tvGold = Utils.castView(view, R.id.tvGold, "field 'tvGold'", TextView.class);
    tvGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGold(p0);
      }
    });
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletFrag target = this.target;
    // target is cleared on the first call, so a second unbind throws; nulling the fields keeps the
    // fragment from holding views that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXu = null;
    target.tvGold = null;
    target.rvHistory = null;

    tvXuView.setOnClickListener(null);
    tvXuView = null;
    tvGoldView.setOnClickListener(null);
    tvGoldView = null;

    super.unbind();
  }
}
