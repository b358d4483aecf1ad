/*
 * Binds AccountFragment's recycler field to the view with the recycler id inside the given source
 * view. On unbind it clears that field before letting the base binding release its own part.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class AccountFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AccountFragment target;

  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;

    super.unbind();
  }
}
