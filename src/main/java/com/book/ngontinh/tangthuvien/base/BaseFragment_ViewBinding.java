/*
 * Connects BaseFragment's annotated fields to views under the fragment's inflated content view.
 * Back-button clicks go to onBack through a debouncing listener, and unbind nulls the fields and
 * removes that listener.
 */
package com.book.ngontinh.tangthuvien.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.widgets.EmptyLayout;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  private View btBackView;

  public BaseFragment_ViewBinding(final BaseFragment target, View source) {
    this.target = target;

    View view;
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = source.findViewById(R.id.btBack);
    target.btBack = Utils.castView(view, R.id.btBack, "field 'btBack'", ImageView.class);
    // Null when the layout has no back button; then btBack stays null and no listener is set.
    if (view != null) {
      btBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onBack();
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with IllegalStateException.
    this.target = null;

    target.mEmptyLayout = null;
    target.tvTitle = null;
    target.btBack = null;

    if (btBackView != null) {
      btBackView.setOnClickListener(null);
      btBackView = null;
    }
  }
}
