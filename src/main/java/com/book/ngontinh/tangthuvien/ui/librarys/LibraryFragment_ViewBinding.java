/*
 * Butter Knife binding for LibraryFragment: the constructor fills the refresh layout, banner pager
 * and five group fields from source, and attaches debounced listeners to four buttons that call
 * the fragment's click methods. unbind clears the fields, removes the listeners and then hands
 * over to the base binding. It may run only once.
 */
package com.book.ngontinh.tangthuvien.ui.librarys;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.book.ngontinh.tangthuvien.widgets.GroupView;
import com.book.ngontinh.tangthuvien.widgets.RatioViewPager;

/**
 * Binds the library home's refresh layout, banner pager and groups, and routes its four buttons
 * to their click methods.
 */
public class LibraryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LibraryFragment target;

  /**
   * The buttons have no fields in the fragment, so these views are kept here only so unbind can
   * detach their listeners.
   */
  private View btnCategoryView;

  private View btnRankView;

  private View btnFilterView;

  private View btnNewsView;

  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the bound layout lacks the id or the view is not of the given
    // class.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RatioViewPager.class);
    target.groupNew = Utils.findRequiredViewAsType(source, R.id.group_new, "field 'groupNew'", GroupView.class);
    target.groupHotMonth = Utils.findRequiredViewAsType(source, R.id.group_hot_month, "field 'groupHotMonth'", GroupView.class);
    target.groupFinish = Utils.findRequiredViewAsType(source, R.id.group_finish, "field 'groupFinish'", GroupView.class);
    target.groupStart = Utils.findRequiredViewAsType(source, R.id.group_start, "field 'groupStart'", GroupView.class);
    target.groupNominated = Utils.findRequiredViewAsType(source, R.id.group_nominated, "field 'groupNominated'", GroupView.class);
    // The description names only a method, because no field is bound for this button.
    view = Utils.findRequiredView(source, R.id.btn_category, "method 'onClickCategory'");
    btnCategoryView = view;
    // The debouncing listener ignores further taps until it re-enables itself after the first, so
    // a fast double tap does not push the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'onClickRank'");
    btnRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClickFilter'");
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news, "method 'onClickNews'");
    btnNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNews();
      }
    });
  }

  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.viewPager = null;
    target.groupNew = null;
    target.groupHotMonth = null;
    target.groupFinish = null;
    target.groupStart = null;
    target.groupNominated = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // fragment reachable.
    btnCategoryView.setOnClickListener(null);
    btnCategoryView = null;
    btnRankView.setOnClickListener(null);
    btnRankView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnNewsView.setOnClickListener(null);
    btnNewsView = null;

    // Runs last, so the base binding clears its own views after this class has finished.
    super.unbind();
  }
}
