/*
 * Connects DecuFrag's view fields and click handlers to its inflated layout. The constructor finds
 * each required view by id, stores it in the fragment and attaches debouncing listeners that
 * forward taps to onPhieu and onPush. The two clicked views are also kept here, so unbind can
 * detach their listeners. unbind clears everything once and throws if it is called again.
 */
package com.book.ngontinh.tangthuvien.ui.decu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DecuFrag_ViewBinding extends BaseFragment_ViewBinding {
  private DecuFrag target;

  /**
   * Kept only so unbind can remove the listener set on btPhieu.
   */
  private View view7f0900ad;

  /**
   * Kept only so unbind can remove the listener set on btPush, which has no field on the fragment.
   */
  private View view7f0900b1;

  public DecuFrag_ViewBinding(final DecuFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvDecu = Utils.findRequiredViewAsType(source, R.id.rvDecu, "field 'rvDecu'", XRecyclerView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.btPhieu, "field 'btPhieu' and method 'onPhieu'");
    target.btPhieu = Utils.castView(view, R.id.btPhieu, "field 'btPhieu'", Button.class);
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhieu(p0);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btPush, "method 'onPush'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPush(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DecuFrag target = this.target;
    // A second unbind fails at once instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDecu = null;
    target.btPhieu = null;
    target.tvMonth = null;
    target.tvAll = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;

    // The parent binding is cleared after this class's own fields.
    super.unbind();
  }
}
