/*
 * Binds the search screen's name and author buttons to the fragment's fields and sends their
 * clicks to onName and onAuthor. The constructor looks up each view, casts it into the fragment's
 * field and keeps it so that unbind can later remove its listener. unbind clears everything once,
 * and a second call throws.
 */
package com.book.ngontinh.tangthuvien.ui.search;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class SearchStoryFrag_ViewBinding extends BaseFragment_ViewBinding {
  private SearchStoryFrag target;

  private View btNameView;

  private View btAuthorView;

  public SearchStoryFrag_ViewBinding(SearchStoryFrag target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is reported if the layout has no view with this id, so renaming the
    // id breaks binding when this object is built.
    view = Utils.findRequiredView(source, R.id.btName, "field 'btName' and method 'onName'");
    target.btName = Utils.castView(view, R.id.btName, "field 'btName'", Button.class);
    btNameView = view;
    // The debouncing listener ignores a click that quickly follows another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btAuthor, "field 'btAuthor' and method 'onAuthor'");
    target.btAuthor = Utils.castView(view, R.id.btAuthor, "field 'btAuthor'", Button.class);
    btAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthor();
      }
    });
  }

  @Override
  public void unbind() {
    SearchStoryFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btName = null;
    target.btAuthor = null;

    // Removing the listeners stops the views from calling the fragment after unbind.
    btNameView.setOnClickListener(null);
    btNameView = null;
    btAuthorView.setOnClickListener(null);
    btAuthorView = null;

    super.unbind();
  }
}
