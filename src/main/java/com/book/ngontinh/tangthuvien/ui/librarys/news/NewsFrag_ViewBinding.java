/*
 * Looks up the required rvNews RecyclerView in the inflated layout and assigns it to the NewsFrag,
 * leaving the base class's views to BaseFragment_ViewBinding. unbind nulls the field and then the
 * stored target, so it may run only once, and a second call throws IllegalStateException.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class NewsFrag_ViewBinding extends BaseFragment_ViewBinding {
  private NewsFrag target;

  public NewsFrag_ViewBinding(NewsFrag target, View source) {
    super(target, source);
    this.target = target;

    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvNews, "field 'rvNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNews = null;

    super.unbind();
  }
}
