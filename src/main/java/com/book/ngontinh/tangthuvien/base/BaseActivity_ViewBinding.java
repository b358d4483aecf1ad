/*
 * Connects BaseActivity's annotated fields to real views. The constructor finds the empty layout,
 * title and back button under a source view and routes back-button clicks to onBack through a
 * debouncing listener; unbind clears those fields and the listener. The one-argument constructor
 * uses the window's decor view as the source.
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

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View btBackView;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.mEmptyLayout = Utils.findOptionalViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Looked up directly so the click listener is attached only when the back button exists,
    // matching its optional click binding.
    view = source.findViewById(R.id.btBack);
    target.btBack = Utils.castView(view, R.id.btBack, "field 'btBack'", ImageView.class);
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
    BaseActivity target = this.target;
    // Clearing target below makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
