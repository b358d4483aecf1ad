/*
 * Binds AdvanceFragment's views. The constructor looks up the header, tabs and pager in the
 * inflated layout and assigns them to the fragment's fields, failing if an id is missing or has
 * another type. unbind sets them to null again.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.categories;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.google.android.material.tabs.TabLayout;

public class AdvanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AdvanceFragment target;

  public AdvanceFragment_ViewBinding(AdvanceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderViewStyle2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    AdvanceFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The subclass fields are cleared before the base binding's unbind runs.
    super.unbind();
  }
}
