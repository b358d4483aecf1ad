/*
 * Assigns FilterGroupView's flowLayout and tvGroupName from the view's children, throwing if
 * flow_view or tv_group_name is missing or of the wrong type. No click listeners are set, so
 * unbind only nulls the two fields, and a second unbind throws.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.nex3z.flowlayout.FlowLayout;

public class FilterGroupView_ViewBinding implements Unbinder {
  private FilterGroupView target;

  public FilterGroupView_ViewBinding(FilterGroupView target) {
    this(target, target);
  }

  public FilterGroupView_ViewBinding(FilterGroupView target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'flowLayout'", FlowLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterGroupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.tvGroupName = null;
  }
}
