/*
 * Binds the title text and icon image of a clickable account menu row, and clears both on unbind.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class AccountAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.ItemViewHolder target;

  public AccountAdapter$ItemViewHolder_ViewBinding(AccountAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Uses the same id name as the section header's title, looked up within this row's own layout;
    // a missing or mistyped view throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind throw.
    this.target = null;

    target.tvTitle = null;
    target.img = null;
  }
}
