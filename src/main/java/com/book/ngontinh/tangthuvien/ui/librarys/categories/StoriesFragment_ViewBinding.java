/*
 * Binds StoriesFragment's views. The constructor looks up the recycler and swipe-refresh views by
 * id in the inflated layout and assigns them to the fragment's fields, throwing if either is
 * absent or has another type. unbind clears them and may run only once.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.categories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class StoriesFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StoriesFragment target;

  public StoriesFragment_ViewBinding(StoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    StoriesFragment target = this.target;
    // Running unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;

    super.unbind();
  }
}
