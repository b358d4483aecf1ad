/*
 * Connects an ActionForumView to its inflated layout by assigning the etPage field and setting
 * click listeners on the next, previous, first and last buttons that call the matching view
 * methods. The four button views are kept in fields so unbind can remove those listeners later.
 * unbind may run only once, after which the view's field is null and the buttons no longer react.
 */
package com.book.ngontinh.tangthuvien.widgets;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.ngontinh.tangthuvien.R;

public class ActionForumView_ViewBinding implements Unbinder {
    private ActionForumView target;

    private View view2131296462;
    private View view2131296463;
    private View view2131296456;
    private View view2131296458;

    public ActionForumView_ViewBinding(ActionForumView target) {
        // Uses the view itself as the root in which the ids are searched.
        this(target, target);
    }

    public ActionForumView_ViewBinding(final ActionForumView target, View source) {
        this.target = target;

        View view;
        // The required lookups throw an exception naming the field or method when an id is absent,
        // so the layout must contain all five ids.
        target.etPage = Utils.findRequiredViewAsType(source, R.id.et_page, "field 'etPage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextPage'");
        view2131296462 = view;
        // DebouncingOnClickListener drops a click that arrives before the previously accepted
        // click has been released, so a quick double tap does not call nextPage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_prev, "method 'prevPage'");
        view2131296463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.prevPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_first, "method 'goFirstPage'");
        view2131296456 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goFirstPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_last, "method 'goLastPage'");
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLastPage();
            }
        });
    }

    @Override
    public void unbind() {
        ActionForumView target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPage = null;

        view2131296462.setOnClickListener(null);
        view2131296462 = null;
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131296456.setOnClickListener(null);
        view2131296456 = null;
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
    }
}
