package com.book.ngontinh.tangthuvien.adapters.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when a row of a RecyclerViewAdapterBase list is tapped, with its adapter position.
 */
public interface IOnRVItemClickListener {
    /**
     * parent is the RecyclerView; position is read at tap time and may be NO_POSITION (-1).
     */
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
