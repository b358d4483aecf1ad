/*
 * Shows shop items in a RecyclerView, one row per item with a name, a price label and a cover
 * image, and forwards row taps to a single registered callback. The list given to the constructor
 * is kept by reference, so its owner can change it in place and then notify the adapter to refresh
 * the rows. Rows are bound by position from this shared list, and a tap looks up its item in the
 * same list by adapter position.
 */
package com.book.ngontinh.tangthuvien.ui.general.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.ItemShop;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private List<ItemShop> mItemList = new ArrayList<>();
    private Context mContext;

    private ICallBack mCallBack;

    /**
     * The list may be null; the item count then reports zero.
     */
    public ShopAdapter(List<ItemShop> list, Context context) {
        mItemList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemShop bean = mItemList.get(position);

        if (bean != null) {

            holder.tvName.setText(bean.getName());
            // price_g wins when both prices are positive: price_g 0 and price_x 5 gives "5 thạch",
            // and both zero clears the label so a recycled row keeps no stale price.
            if (bean.getPrice_g() > 0) {
                holder.tvPrice.setText(String.format("%s vàng", String.valueOf(bean.getPrice_g())));
            } else if (bean.getPrice_x() > 0) {
                holder.tvPrice.setText(String.format("%s thạch", String.valueOf(bean.getPrice_x())));
            } else {
                holder.tvPrice.setText(null);
            }

            // Glide shows the gift icon until the image loads, and loading into a reused view
            // replaces that view's earlier request.
            Glide.with(mContext)
                    .load(bean.getImage())
                    .placeholder(R.drawable.ic_gift)
                    .into(holder.ivImage);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    /**
     * Without a callback, taps are ignored.
     */
    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ivCover)
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while the list is being updated: the tap is dropped.
                    if (mCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mCallBack.onItemClick(mItemList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface ICallBack {
        void onItemClick(ItemShop itemShop);
    }
}
