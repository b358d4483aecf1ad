package com.book.ngontinh.tangthuvien.adapters.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a view inside a row, registered with ViewHolderHelper.setItemChildClickListener,
 * is tapped, with the row's adapter position.
 */
public interface IOnItemChildClickListener {
    /**
     * parent is the RecyclerView; position is read at tap time and may be NO_POSITION (-1).
     */
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
