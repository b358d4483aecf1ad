/*
 * Connects a GroupView to its child views. The constructor looks up the group name text, the
 * recycler list and the see-all button inside the source view and assigns them to the target's
 * fields. It also wires a debounced click on the button to target.seeAll(). unbind() reverses all
 * of this, and it can run only once per binding.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class GroupView_ViewBinding implements Unbinder {
  private GroupView target;

  /**
   * Kept so that unbind() can detach the click listener from the same button view it was set on.
   */
  private View view2131296470;

  public GroupView_ViewBinding(GroupView target) {
    this(target, target);
  }

  public GroupView_ViewBinding(final GroupView target, View source) {
    this.target = target;

    View view;
    target.mViewGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mViewGroupName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_see_all, "method 'seeAll'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAll();
      }
    });
  }

  @Override
  public void unbind() {
    GroupView target = this.target;
    // Because target is nulled just below, a second unbind() call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewGroupName = null;
    target.mRecyclerView = null;

    view2131296470.setOnClickListener(null);
    view2131296470 = null;
  }
}
