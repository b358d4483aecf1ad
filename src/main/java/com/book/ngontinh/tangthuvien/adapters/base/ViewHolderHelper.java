/*
 * Wraps one inflated row. The constructor makes the whole row report taps to the adapter's row
 * listener, and setItemChildClickListener makes one child report taps to the child listener.
 * getView finds a child by id on first use and caches it. Both listeners are looked up on the
 * adapter at tap time and receive the holder's current adapter position.
 */
package com.book.ngontinh.tangthuvien.adapters.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row: finds its views by id once and keeps them, and passes clicks on the row
 * and on chosen child views to the adapter's listeners.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final RecyclerView mRecyclerView;
    private final RecyclerViewAdapterBase<?> mAdapter;

    ViewHolderHelper(RecyclerView recyclerView, RecyclerViewAdapterBase<?> adapter, View itemView) {
        super(itemView);
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mOnRVItemClickListener != null) {
                    // The position is read when tapped, so it follows moves; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or its update
                    // is pending.
                    mAdapter.mOnRVItemClickListener.onRVItemClick(mRecyclerView, v, getAdapterPosition());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id absent from the row caches null and is searched again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    /**
     * Sends taps on the child view with this id to the adapter's IOnItemChildClickListener.
     */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mOnItemChildClickListener != null) {
                    // v is the tapped child itself, so one listener can tell several registered
                    // children apart by id.
                    mAdapter.mOnItemChildClickListener.onItemChildClick(mRecyclerView, v, getAdapterPosition());
                }
            }
        });
    }
}
