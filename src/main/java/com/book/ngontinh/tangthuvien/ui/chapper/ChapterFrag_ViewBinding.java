/*
 * Binds ChapterFrag's views with ButterKnife: the constructor looks up the RecyclerView and the
 * fab, failing when either is missing from the layout, and routes fab clicks to onSort through a
 * debouncing listener. unbind undoes this by clearing the fields and the click listener.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ChapterFrag_ViewBinding extends BaseFragment_ViewBinding {
  private ChapterFrag target;

  /**
   * Keeps the fab view so unbind can remove its listener.
   */
  private View view2131296560;

  public ChapterFrag_ViewBinding(final ChapterFrag target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'btSort' and method 'onSort'");
    target.btSort = Utils.castView(view, R.id.fab, "field 'btSort'", FloatingActionButton.class);
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSort();
      }
    });
  }

  @Override
  public void unbind() {
    ChapterFrag target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btSort = null;

    view2131296560.setOnClickListener(null);
    view2131296560 = null;

    super.unbind();
  }
}
