/*
 * Finds the header, RecyclerView and SwipeRefreshLayout required by SuggestFragment in the
 * inflated layout and assigns them to its fields. Each lookup goes through findRequiredViewAsType,
 * which throws if a view is missing or has the wrong type. unbind clears the fields and then
 * delegates to the base binding.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.suggest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

public class SuggestFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SuggestFragment target;

  public SuggestFragment_ViewBinding(SuggestFragment target, View source) {
    super(target, source);
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderViewStyle2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SuggestFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here
    // instead of touching a stale fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the binding from holding the fragment's views after unbind.
    target.headerView = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    // The base class's views are released last, after this class's own fields.
    super.unbind();
  }
}
