/*
 * Connects the btSkip and btRegister views to LoginFrag's onSkip and onRegister. Each gets a
 * DebouncingOnClickListener, and the views are kept in fields so unbind can later remove the
 * listeners and drop the references.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class LoginFrag_ViewBinding extends BaseFragment_ViewBinding {
  private LoginFrag target;

  private View view2131296444;

  private View view2131296437;

  public LoginFrag_ViewBinding(final LoginFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btSkip, "method 'onSkip'");
    view2131296444 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRegister, "method 'onRegister'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;

    super.unbind();
  }
}
