/*
 * Connects NewThreadFragment to its layout by looking up the two text fields and assigning them to
 * the fragment. The back and save buttons get click listeners that call back and saveThread.
 * unbind reverses this: it clears the fragment's fields and both listeners, then hands over to the
 * base binding.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.new_thread;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class NewThreadFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewThreadFragment target;

  private View view7f0900c4;

  private View view7f0900d5;

  public NewThreadFragment_ViewBinding(final NewThreadFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f0900c4 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // on save does not call saveThread twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveThread'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveThread();
      }
    });
  }

  @Override
  public void unbind() {
    NewThreadFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSubject = null;
    target.etContent = null;

    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;

    super.unbind();
  }
}
