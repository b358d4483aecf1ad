/*
 * Attaches the views of one review row to the matching ReviewAdapter.ViewHolder fields by id,
 * casting each one to the type its field needs. Every lookup is required, so a layout that lacks
 * any of these ids fails at construction instead of leaving a null field. unbind sets every field
 * to null and refuses a second call.
 */
package com.book.ngontinh.tangthuvien.ui.wall.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ViewHolder target;

  public ReviewAdapter$ViewHolder_ViewBinding(ReviewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Text views get a checked cast; btnReport, rootView and footer stay plain View because the
    // holder only attaches click listeners to them.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvStoryName = Utils.findRequiredViewAsType(source, R.id.tv_story_name, "field 'tvStoryName'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.btnReport = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.tvShowMore = Utils.findRequiredViewAsType(source, R.id.tvShowMore, "field 'tvShowMore'", TextView.class);
    // The contentLayout field comes from the view with id content, and it must be a TextView
    // because the adapter sets text on it.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", TextView.class);
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
  }

  @Override
  public void unbind() {
    ReviewAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvContent = null;
    target.tvStoryName = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.btnReport = null;
    target.rootView = null;
    target.tvShowMore = null;
    target.contentLayout = null;
    target.footer = null;
  }
}
