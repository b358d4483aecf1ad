/*
 * Fills a forum row holder's avatar, title, user name, reply count, date and root view from the
 * row layout by id, and nulls them again on unbind. It has no base binding, so unbind ends after
 * clearing its own fields.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class ForumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ForumAdapter.ViewHolder target;

  public ForumAdapter$ViewHolder_ViewBinding(ForumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    // The root view is bound as a plain View with no type check, since only its click is used.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  public void unbind() {
    ForumAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvReply = null;
    target.tvDateTime = null;
    target.rootView = null;
  }
}
