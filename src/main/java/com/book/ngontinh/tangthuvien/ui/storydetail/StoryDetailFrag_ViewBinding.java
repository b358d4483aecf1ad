/*
 * Connects StoryDetailFrag to the views of its layout and later disconnects them. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it, then attaches
 * debounced click listeners that forward share and report taps to the fragment. unbind reverses
 * this: it refuses a second call, nulls every field, removes both listeners and finally lets the
 * base binding release its own state. Each binding supports exactly one unbind.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.component.widget.TtvTextView;
import com.book.ngontinh.tangthuvien.widgets.ratingbar.ProperRatingBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class StoryDetailFrag_ViewBinding extends BaseFragment_ViewBinding {
  private StoryDetailFrag target;

  /**
   * Kept only so unbind can remove the share listener; the fragment has no field for this button.
   */
  private View shareView;

  private View reportView;

  /**
   * Any missing id or mismatched type throws while binding, with the quoted field or method name
   * in the message, so the layout must contain all of these views.
   */
  public StoryDetailFrag_ViewBinding(final StoryDetailFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // btRead is bound as a plain View, so its layout element can be any view type.
    target.btRead = Utils.findRequiredView(source, R.id.btRead, "field 'btRead'");
    target.btDownLoad = Utils.findRequiredViewAsType(source, R.id.btDownLoad, "field 'btDownLoad'", Button.class);
    target.btNoti = Utils.findRequiredViewAsType(source, R.id.btNoti, "field 'btNoti'", Button.class);
    target.btLike = Utils.findRequiredViewAsType(source, R.id.btLike, "field 'btLike'", LinearLayout.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.btComment, "field 'btComment'", LinearLayout.class);
    target.btDiscuss = Utils.findRequiredViewAsType(source, R.id.btDiscuss, "field 'btDiscuss'", LinearLayout.class);
    target.btDecu = Utils.findRequiredViewAsType(source, R.id.btDecu, "field 'btDecu'", LinearLayout.class);
    target.tvDecu = Utils.findRequiredViewAsType(source, R.id.tvDecu, "field 'tvDecu'", TextView.class);
    target.btBookmark = Utils.findRequiredViewAsType(source, R.id.btBookmark, "field 'btBookmark'", RelativeLayout.class);
    target.btListChap = Utils.findRequiredViewAsType(source, R.id.btListChap, "field 'btListChap'", RelativeLayout.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TtvTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TtvTextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TtvTextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TtvTextView.class);
    target.tvTimeUpdate = Utils.findRequiredViewAsType(source, R.id.tvTimeUpdate, "field 'tvTimeUpdate'", TtvTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TtvTextView.class);
    // Field and id names differ here: tvIntro comes from R.id.tvIntroduce, and below mDataRv comes
    // from R.id.recycleAuthor and appBar from R.id.appbar.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntro'", TtvTextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TtvTextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", ProperRatingBar.class);
    target.mDataRv = Utils.findRequiredViewAsType(source, R.id.recycleAuthor, "field 'mDataRv'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.tvTitleLike = Utils.findRequiredViewAsType(source, R.id.tvTitleLike, "field 'tvTitleLike'", TextView.class);
    target.tvNumberRate = Utils.findRequiredViewAsType(source, R.id.tvNumberRate, "field 'tvNumberRate'", TextView.class);
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tvNumberComment, "field 'tvNumberComment'", TextView.class);
    target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tvChapName, "field 'tvChapName'", TextView.class);
    // The same local view is reused for both buttons; each is copied to its own field first so
    // unbind can still reach it.
    view = Utils.findRequiredView(source, R.id.btShare, "method 'onShare'");
    shareView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after one
    // is handled, so a quick double tap calls onShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the final constructor parameter, not the field, so it still reaches the
        // fragment after unbind nulls this.target; removing the listener in unbind is what stops
        // these calls.
        target.onShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btReport, "method 'onReport'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoryDetailFrag target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the fragment outlive its destroyed view hierarchy without keeping
    // those views alive.
    target.btRead = null;
    target.btDownLoad = null;
    target.btNoti = null;
    target.btLike = null;
    target.btComment = null;
    target.btDiscuss = null;
    target.btDecu = null;
    target.tvDecu = null;
    target.btBookmark = null;
    target.btListChap = null;
    target.ivBookmark = null;
    target.tvAuthor = null;
    target.tvName = null;
    target.tvNo = null;
    target.tvCategory = null;
    target.tvTimeUpdate = null;
    target.tvStatus = null;
    target.tvIntro = null;
    target.tvLike = null;
    target.tvRate = null;
    target.ratingBar = null;
    target.mDataRv = null;
    target.ivCover = null;
    target.backdrop = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.tvTitleLike = null;
    target.tvNumberRate = null;
    target.tvNumberComment = null;
    target.tvChapName = null;

    // Listeners are detached before the references are dropped, since afterwards there is no way
    // back to these buttons.
    shareView.setOnClickListener(null);
    shareView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
