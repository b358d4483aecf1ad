/*
 * ButterKnife binding for CommentFrag. The constructor looks up the footer, send button, input
 * field and list by id in the inflated layout and stores them on the fragment, failing if an id is
 * missing or has the wrong type. unbind clears those fields and then the base class's bindings.
 */
package com.book.ngontinh.tangthuvien.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment_ViewBinding;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommentFrag_ViewBinding extends BaseFragment_ViewBinding {
    private CommentFrag target;
    public CommentFrag_ViewBinding(CommentFrag target, View source) {
        super(target, source);
        this.target = target;

        target.rlFooter= Utils.findRequiredViewAsType(source, R.id.rlFooter, "field 'rlFooter'",RelativeLayout.class);
        target.btSend = Utils.findRequiredViewAsType(source, R.id.btSend, "field 'btSend'", ImageView.class);
        target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
        target.mDataRv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mDataRv'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        CommentFrag target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlFooter = null;
        target.btSend = null;
        target.edComment = null;
        target.mDataRv = null;
        // The base bindings are released after this class's fields, which reverses the order of
        // the constructor.
        super.unbind();
    }
}
