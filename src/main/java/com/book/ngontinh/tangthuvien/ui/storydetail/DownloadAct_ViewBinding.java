/*
 * Wires the download screen's arrow progress button into DownloadAct and releases it again: the
 * constructor finds and casts the view, and unbind clears it before handing off to the base
 * binding.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import android.view.View;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseActivity_ViewBinding;
import com.fenjuly.library.ArrowDownloadButton;

public class DownloadAct_ViewBinding extends BaseActivity_ViewBinding {
  private DownloadAct target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or the required
   * lookup fails.
   */
  public DownloadAct_ViewBinding(DownloadAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadAct_ViewBinding(DownloadAct target, View source) {
    super(target, source);

    this.target = target;

    target.downloadProgressView = Utils.findRequiredViewAsType(source, R.id.arrow_download_button, "field 'downloadProgressView'", ArrowDownloadButton.class);
  }

  @Override
  public void unbind() {
    DownloadAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgressView = null;

    super.unbind();
  }
}
