/*
 * Binds ForumFragment's recycler view to the view with that id after the base binding has run.
 * Unbind clears it before the base unbinds, and a second unbind throws.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum;

import android.view.View;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ForumFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ForumFragment target;

  public ForumFragment_ViewBinding(ForumFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming the field if the view is missing or is not an XRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
