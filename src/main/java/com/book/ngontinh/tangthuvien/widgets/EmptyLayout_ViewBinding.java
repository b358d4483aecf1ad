/*
 * Fills the view fields of an EmptyLayout: the tv_net_error text, which also calls onClick when
 * tapped, the rl_empty_container view, the empty_loading SpinKitView, the empty_layout FrameLayout
 * and the shimmer_view_container ShimmerFrameLayout. unbind nulls all five fields and removes the
 * click listener, and it can run only once.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public class EmptyLayout_ViewBinding implements Unbinder {
  private EmptyLayout target;

  private View view7f0803e5;

  public EmptyLayout_ViewBinding(EmptyLayout target) {
    this(target, target);
  }

  public EmptyLayout_ViewBinding(final EmptyLayout target, View source) {
    this.target = target;

    View view;
    // The same view serves as both a field and a click target, so it is looked up once and then
    // type-checked by castView, which throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_net_error, "field 'mTvEmptyMessage' and method 'onClick'");
    target.mTvEmptyMessage = Utils.castView(view, R.id.tv_net_error, "field 'mTvEmptyMessage'", TextView.class);
    // Kept so unbind can still remove the listener after the target's field has been cleared.
    view7f0803e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRlEmptyContainer = Utils.findRequiredView(source, R.id.rl_empty_container, "field 'mRlEmptyContainer'");
    target.mEmptyLoading = Utils.findRequiredViewAsType(source, R.id.empty_loading, "field 'mEmptyLoading'", SpinKitView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", FrameLayout.class);
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    EmptyLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEmptyMessage = null;
    target.mRlEmptyContainer = null;
    target.mEmptyLoading = null;
    target.mEmptyLayout = null;
    target.mShimmerViewContainer = null;

    view7f0803e5.setOnClickListener(null);
    view7f0803e5 = null;
  }
}
