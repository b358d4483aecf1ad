/*
 * Binds the profile header row's title text, user name text and round avatar by id within the
 * row's view, and clears all three on unbind.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountAdapter$HeaderCustomViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.HeaderCustomViewHolder target;

  public AccountAdapter$HeaderCustomViewHolder_ViewBinding(AccountAdapter.HeaderCustomViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'avatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.HeaderCustomViewHolder target = this.target;
    // A second unbind throws; after the first, the holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUserName = null;
    target.avatar = null;
  }
}
