/*
 * Binds the name label of one GeneralAdapter row and clears it on unbind. A second unbind throws
 * because the target is already null.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class GeneralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GeneralAdapter.ViewHolder target;

  public GeneralAdapter$ViewHolder_ViewBinding(GeneralAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the row layout has no tv_name view.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    GeneralAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
