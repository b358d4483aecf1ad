/*
 * Puts the fragment's layout views into its annotated fields by id and sends send-button clicks to
 * sendComment. Each lookup fails at once, naming the field or method, if the view is missing.
 * unbind clears all of this so the fragment holds no views after teardown, and it may run only
 * once.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.ActionForumView;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

public class DetailForumFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DetailForumFragment target;

  private View sendButton;

  public DetailForumFragment_ViewBinding(final DetailForumFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup checks the view's type as well, so a layout id pointing at another kind
    // of view fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderViewStyle2.class);
    target.actionHeader = Utils.findRequiredViewAsType(source, R.id.action_header, "field 'actionHeader'", ActionForumView.class);
    target.actionFooter = Utils.findRequiredViewAsType(source, R.id.action_footer, "field 'actionFooter'", ActionForumView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btSend, "method 'sendComment'");
    sendButton = view;
    // The debouncing listener ignores rapid repeat taps, which limits duplicate comment posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    DetailForumFragment target = this.target;
    // A second unbind throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.headerView = null;
    target.actionHeader = null;
    target.actionFooter = null;
    target.edComment = null;
    target.nestedScrollView = null;

    // The listener is removed so the button no longer holds the fragment through the anonymous
    // class.
    sendButton.setOnClickListener(null);
    sendButton = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
