/*
 * Connects a HeaderViewStyle2 to its child views and clicks. The constructor looks up the title,
 * the four buttons and the badge inside the source view and casts each one to its field type. It
 * gives each button a debounced listener that calls the matching clickLeft, clickRight, clickLeft2
 * or clickRight2 method. unbind() clears every field and listener, and a second call throws.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class HeaderViewStyle2_ViewBinding implements Unbinder {
    private HeaderViewStyle2 target;

    /**
     * Button views are kept, one per click handler, so that unbind() can detach each listener from
     * the exact view it was set on.
     */
    private View view2131296459;
    private View view2131296467;
    private View view2131296460;
    private View view2131296468;

    /**
     * Binds against the header itself, so every id must exist in the layout inflated under it.
     */
    public HeaderViewStyle2_ViewBinding(HeaderViewStyle2 target) {
        this(target, target);
    }

    public HeaderViewStyle2_ViewBinding(final HeaderViewStyle2 target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The required lookup throws with this description if the id is absent. The cast that
        // follows throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'clickLeft'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", ImageView.class);
        view2131296459 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The
        // anonymous class captures target, which is why unbind() must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'clickRight'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageView.class);
        view2131296467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left_2, "field 'btnLeft2' and method 'clickLeft2'");
        target.btnLeft2 = Utils.castView(view, R.id.btn_left_2, "field 'btnLeft2'", ImageView.class);
        view2131296460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeft2();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right_2, "field 'btnRight2' and method 'clickRight2'");
        target.btnRight2 = Utils.castView(view, R.id.btn_right_2, "field 'btnRight2'", ImageView.class);
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRight2();
            }
        });
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    }

    @Override
    public void unbind() {
        HeaderViewStyle2 target = this.target;
        // Nulling target first makes any later unbind() call fail here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.btnLeft2 = null;
        target.btnRight2 = null;
        target.tvBadge = null;

        // Detaching the listeners stops the button views from keeping the header reachable through
        // the captured target.
        view2131296459.setOnClickListener(null);
        view2131296459 = null;
        view2131296467.setOnClickListener(null);
        view2131296467 = null;
        view2131296460.setOnClickListener(null);
        view2131296460 = null;
        view2131296468.setOnClickListener(null);
        view2131296468 = null;
    }
}
