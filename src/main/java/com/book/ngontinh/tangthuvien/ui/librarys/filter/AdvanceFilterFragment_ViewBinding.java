/*
 * Binds AdvanceFilterFragment's five filter views and its Back and Done buttons to the fragment's
 * fields and click methods, and undoes all of it in unbind.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.filter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.FilterGroupView;

public class AdvanceFilterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AdvanceFilterFragment target;

  /**
   * The two button views are kept so unbind can detach their listeners.
   */
  private View view2131296452;

  private View view2131296454;

  public AdvanceFilterFragment_ViewBinding(final AdvanceFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another type, so the layout
    // must contain all five FilterGroupViews.
    target.filterStatus = Utils.findRequiredViewAsType(source, R.id.filter_status, "field 'filterStatus'", FilterGroupView.class);
    target.filterCategory = Utils.findRequiredViewAsType(source, R.id.filter_category, "field 'filterCategory'", FilterGroupView.class);
    target.filterRank = Utils.findRequiredViewAsType(source, R.id.filter_rank, "field 'filterRank'", FilterGroupView.class);
    target.filterTime = Utils.findRequiredViewAsType(source, R.id.filter_time, "field 'filterTime'", FilterGroupView.class);
    target.filterChap = Utils.findRequiredViewAsType(source, R.id.filter_chap, "field 'filterChap'", FilterGroupView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296452 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs back or filterChoiceDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'filterChoiceDone'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterChoiceDone();
      }
    });
  }

  @Override
  public void unbind() {
    AdvanceFilterFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterStatus = null;
    target.filterCategory = null;
    target.filterRank = null;
    target.filterTime = null;
    target.filterChap = null;

    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
