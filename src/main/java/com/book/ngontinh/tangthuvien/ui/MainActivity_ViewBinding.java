/*
 * Binds MainActivity's tab host field to the view with the android tabhost id, and clears it again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.book.ngontinh.tangthuvien.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.base.BaseActivity_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.FragmentTabHost;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;

    super.unbind();
  }
}
