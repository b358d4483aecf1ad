/*
 * Connects NotifyRootFragment to its layout by looking up the header, the tab strip and the pager
 * by id and storing them in the fragment's fields. unbind reverses this, and it may run only once
 * per binding.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.book.ngontinh.tangthuvien.widgets.NavigationTabStrip;

public class NotifyRootFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotifyRootFragment target;

  @UiThread
  public NotifyRootFragment_ViewBinding(NotifyRootFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout without any of these three views fails here rather than later with a null field.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderViewStyle2.class);
    target.nts = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'nts'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NotifyRootFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind call hits the check
    // above and throws instead of clearing twice.
    this.target = null;

    target.headerView = null;
    target.nts = null;
    target.viewPager = null;

    super.unbind();
  }
}
