package com.book.ngontinh.tangthuvien.component.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog whose body is a layout: it is inflated when the dialog is first shown and handed
 * to findViews; a null title shows none.
 */
public abstract class BaseAlertDialog extends AlertDialog {

    private final int mLayoutId;

    protected BaseAlertDialog(Context context, CharSequence title, int layoutId) {
        super(context);
        mLayoutId = layoutId;
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No parent is given, so layout params on the layout's root are dropped.
        View rootView = LayoutInflater.from(getContext()).inflate(mLayoutId, null);
        // Must come before super.onCreate, which builds the dialog's content from the view set so
        // far.
        setView(rootView);
        findViews(rootView);
        super.onCreate(savedInstanceState);
    }

    /** Looks up the body's views and sets their listeners. */
    protected abstract void findViews(View rootView);
}
