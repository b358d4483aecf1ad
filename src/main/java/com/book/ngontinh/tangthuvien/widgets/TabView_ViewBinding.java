/*
 * Connects a TabView to its icon and label by looking up both ids in the source view and casting
 * them to ImageView and TextView. unbind() nulls its own target before clearing the two fields, so
 * a second call throws.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class TabView_ViewBinding implements Unbinder {
  private TabView target;

  public TabView_ViewBinding(TabView target) {
    this(target, target);
  }

  /**
   * Throws if either id is missing from the source view or has the wrong view type.
   */
  public TabView_ViewBinding(TabView target, View source) {
    this.target = target;

    target.mTabIcon = Utils.findRequiredViewAsType(source, R.id.tab_icon, "field 'mTabIcon'", ImageView.class);
    target.mTabName = Utils.findRequiredViewAsType(source, R.id.tab_name, "field 'mTabName'", TextView.class);
  }

  @Override
  public void unbind() {
    TabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIcon = null;
    target.mTabName = null;
  }
}
