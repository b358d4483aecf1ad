/*
 * Binds WallFragment's header, tab strip and pager to the views with matching ids in the inflated
 * layout, after the base binding has run. Unbind clears these fields and then unbinds the base.
 */
package com.book.ngontinh.tangthuvien.ui.wall;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.book.ngontinh.tangthuvien.widgets.NavigationTabStrip;

public class WallFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WallFragment target;

  public WallFragment_ViewBinding(WallFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderViewStyle2.class);
    target.nts = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'nts'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WallFragment target = this.target;
    // A second unbind throws rather than doing nothing. The target reference is dropped before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.nts = null;
    target.viewPager = null;

    super.unbind();
  }
}
