/*
 * Links HistoryFrag's rvHistory field to the view with id rvHistory in the source view, and clears
 * that field again on unbind.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class HistoryFrag_ViewBinding extends BaseFragment_ViewBinding {
  private HistoryFrag target;

  public HistoryFrag_ViewBinding(HistoryFrag target, View source) {
    super(target, source);

    this.target = target;

    // This lookup throws if the view is missing or is not a RecyclerView.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFrag target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;

    super.unbind();
  }
}
