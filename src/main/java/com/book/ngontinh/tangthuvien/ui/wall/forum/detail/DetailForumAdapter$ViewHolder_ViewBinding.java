/*
 * Binds a DetailForumAdapter.ViewHolder's view fields to views found by id inside its item layout.
 * It also routes clicks on the wine, quote and report views to the holder's clickWine, quote and
 * onReport methods. The constructor fills every field at once, and ButterKnife's required lookups
 * throw if an id is absent or has the wrong type. The three clickable views are kept here so
 * unbind can detach their listeners after clearing the holder's fields; unbind can run only once
 * per binding.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class DetailForumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailForumAdapter.ViewHolder target;

  /**
   * Kept so the listener can still be removed in unbind after target.btnWine has been set to null.
   */
  private View btnWineView;

  private View btnQuoteView;

  private View btReportView;

  @UiThread
  public DetailForumAdapter$ViewHolder_ViewBinding(final DetailForumAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    // The description string appears only in the exception raised when the view is missing, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_wine, "field 'btnWine' and method 'clickWine'");
    target.btnWine = Utils.castView(view, R.id.btn_wine, "field 'btnWine'", TextView.class);
    btnWineView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not call
    // clickWine twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWine();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quote, "field 'btnQuote' and method 'quote'");
    target.btnQuote = Utils.castView(view, R.id.btn_quote, "field 'btnQuote'", TextView.class);
    btnQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quote();
      }
    });
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCountWine = Utils.findRequiredViewAsType(source, R.id.tv_count_wine, "field 'tvCountWine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btReport, "field 'btReport' and method 'onReport'");
    target.btReport = Utils.castView(view, R.id.btReport, "field 'btReport'", ImageView.class);
    btReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailForumAdapter.ViewHolder target = this.target;
    // A second unbind call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvContent = null;
    target.tvDateTime = null;
    target.btnWine = null;
    target.btnQuote = null;
    target.tvPosition = null;
    target.tvCountWine = null;
    target.btReport = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the old holder.
    btnWineView.setOnClickListener(null);
    btnWineView = null;
    btnQuoteView.setOnClickListener(null);
    btnQuoteView = null;
    btReportView.setOnClickListener(null);
    btReportView = null;
  }
}
