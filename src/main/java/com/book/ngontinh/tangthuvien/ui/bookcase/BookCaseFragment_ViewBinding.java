/*
 * Connects BookCaseFragment's pager, tab strip and header to views found by id in the source
 * layout, and clears them on unbind, in addition to the base fragment's bindings.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.book.ngontinh.tangthuvien.widgets.NavigationTabStrip;

public class BookCaseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BookCaseFragment target;

  public BookCaseFragment_ViewBinding(BookCaseFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.nts = Utils.findRequiredViewAsType(source, R.id.nts_top, "field 'nts'", NavigationTabStrip.class);
    target.headerViewStyle2 = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerViewStyle2'", HeaderViewStyle2.class);
  }

  @Override
  public void unbind() {
    BookCaseFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.nts = null;
    target.headerViewStyle2 = null;

    // The base bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
