/*
 * Connects FollowFragment to its layout. The recyclerView field is found by id, and clicks on the
 * sync button are routed to onSync. unbind clears the field, detaches the click listener and then
 * lets the base binding finish. Calling unbind a second time throws, because the target is already
 * null.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.follow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class FollowFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FollowFragment target;

  /**
   * Kept so unbind can detach the click listener from the sync button.
   */
  private View view7f0900bf;

  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Throws if the layout has no sync button, so the click can never go unbound silently.
    view7f0900bf = Utils.findRequiredView(source, R.id.btSync, "method 'onSync'");
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so one quick double tap opens only one sync dialog.
    view7f0900bf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSync(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its reference to the fragment, so the button no longer holds it.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;

    super.unbind();
  }
}
