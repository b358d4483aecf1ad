/*
 * Connects RecentFragment to its layout by storing the RecyclerView with id recyclerView in the
 * fragment's field, and clears that field again on unbind.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.recent;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class RecentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RecentFragment target;

  @UiThread
  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no RecyclerView with this id, so initView can use the field without
    // checking it for null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentFragment target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
