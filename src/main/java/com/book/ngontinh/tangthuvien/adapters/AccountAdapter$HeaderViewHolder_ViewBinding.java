/*
 * Binds the single title text view of a plain section header row and clears it on unbind.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class AccountAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.HeaderViewHolder target;

  public AccountAdapter$HeaderViewHolder_ViewBinding(AccountAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.HeaderViewHolder target = this.target;
    // The target is dropped before the field is cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
