/*
 * Connects DownloadedFragment to its layout. The constructor finds the recyclerView by id in the
 * given root view and stores it in the fragment field. unbind clears that field and then hands the
 * rest to the base binding. A binding can be unbound only once; a second call throws.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.downloaded;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;

public class DownloadedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DownloadedFragment target;

  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
