/*
 * Binds ContactAct's tvVersion field to the view with the tvVersion id. When only the activity is
 * given, it searches the window's decor view, and it nulls the field on unbind.
 */
package com.book.ngontinh.tangthuvien.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity_ViewBinding;

public class ContactAct_ViewBinding extends BaseActivity_ViewBinding {
  private ContactAct target;

  public ContactAct_ViewBinding(ContactAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactAct_ViewBinding(ContactAct target, View source) {
    super(target, source);

    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes any later unbind throw rather than touch a
    // released activity.
    this.target = null;

    target.tvVersion = null;

    super.unbind();
  }
}
