/*
 * Keeps the items in mDatas and binds each row through the subclass. onCreateViewHolder inflates
 * the row layout, wraps it in a ViewHolderHelper and lets setItemChildListener pick the clickable
 * child views once per holder. onBindViewHolder then hands fillData the item at each position. The
 * data methods change mDatas and then send the matching RecyclerView notification. The two click
 * listeners live here and ViewHolderHelper reads them at tap time, so setting them after rows
 * exist still takes effect.
 */
package com.book.ngontinh.tangthuvien.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one row layout over a list of items: subclasses fill a row from its item
 * (fillData) and choose which child views report clicks (setItemChildListener).
 */
public abstract class RecyclerViewAdapterBase<M> extends RecyclerView.Adapter<ViewHolderHelper> {

    protected final Context mContext;
    private final RecyclerView mRecyclerView;
    protected List<M> mDatas = new ArrayList<>();
    private final int mItemLayoutId;
    /**
     * Package-private so ViewHolderHelper can read them when a tap arrives; a null listener means
     * those taps are ignored.
     */
    IOnRVItemClickListener mOnRVItemClickListener;
    IOnItemChildClickListener mOnItemChildClickListener;

    public RecyclerViewAdapterBase(RecyclerView recyclerView, int itemLayoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mItemLayoutId = itemLayoutId;
    }

    public abstract void fillData(ViewHolderHelper holder, int position, M item);

    public abstract void setItemChildListener(ViewHolderHelper helper);

    @NonNull
    @Override
    public ViewHolderHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The adapter passes itself so the holder reaches the current listeners; attachToRoot is
        // false because RecyclerView adds the row itself.
        ViewHolderHelper helper = new ViewHolderHelper(mRecyclerView, this,
                LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
        // Runs once per created holder, not per bind, so child listeners must not capture a
        // position; the holder reads its position when tapped.
        setItemChildListener(helper);
        return helper;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHelper holder, int position) {
        fillData(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public M getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Returns the live list: changing it directly sends no notification and leaves the
     * RecyclerView out of step.
     */
    public List<M> getDatas() {
        return mDatas;
    }

    /** Shows a copy of these items instead of the current ones; null shows none. */
    public void setDatas(List<M> datas) {
        // The copy keeps later changes to the caller's list from reaching the adapter unnoticed.
        mDatas = datas != null ? new ArrayList<>(datas) : new ArrayList<M>();
        notifyDataSetChanged();
    }

    /** Appends the items of the next page. */
    public void addMoreDatas(List<M> datas) {
        if (datas != null) {
            // Example: 10 rows plus a page of 5 notifies an insert at 10 for 5 items; a null page
            // changes nothing.
            int start = mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void addFirstItem(M item) {
        mDatas.add(0, item);
        notifyItemInserted(0);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnRVItemClickListener(IOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    public void setOnItemChildClickListener(IOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }
}
