/*
 * Adapter that shows notifications as rows with date, text and image, with backgrounds showing
 * read state, and reports row taps to a registered callback. It holds the same list object it was
 * given, so callers change that list and then call notifyDataSetChanged.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Notify;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class NotifyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row uses this single view type.
     */
    private final int VIEW_TYPE_ITEM = 0;

    private ICallBack mCallBack;
    private List<Notify> mItemList;
    private Context mContext;

    public NotifyRecyclerAdapter(Context context, List<Notify> itemList) {
        this.mItemList = itemList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent, without attaching, so the item root keeps its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mItemList != null) {
            return mItemList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes mItemList directly; null entries are not bound.
        Notify item = mItemList.get(position);
        if (item == null) {
            return;
        }
        RecyclerHolder recyclerHolder = (RecyclerHolder) holder;
        recyclerHolder.tvDateTime.setText(item.getCreated_at());
        recyclerHolder.tvContent.setText(item.getContent());
        // Glide shows the default avatar until the image loads.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.default_avatar)
                .into(recyclerHolder.ivImage);

        // is_read 1 paints white; any other value uses the unread background.
        if (item.getIs_read() == 1) {
            recyclerHolder.rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            recyclerHolder.rootView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_item_notify_unread));
        }

    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Only one callback is kept; a later registration replaces the earlier one.
     */
    public void registerCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ICallBack {
        void onClickItem(int position, View view);
    }

    /**
     * Caches the row's views once per holder and handles taps on the root row.
     */
    private class RecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout rootView;
        private ImageView ivImage;
        private TextView tvContent;
        private TextView tvDateTime;


        RecyclerHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
            Utils.setOnClick(rootView, this);
        }

        @Override
        public void onClick(View view) {
            // The row turns white on tap before the callback runs, matching how a read item is
            // drawn.
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (null != mCallBack) {
                // getAdapterPosition is passed unchanged; the receiving fragment converts it to a
                // list index.
                mCallBack.onClickItem(getAdapterPosition(), view);
            }
        }


    }
}
