/*
 * Displays ItemGeneral entries as a list of names and reports taps through ICallBack. Each row's
 * holder listens for clicks on its whole item view. It looks up the item at its current adapter
 * position and passes it to the callback, which can be set or replaced at any time after
 * construction.
 */
package com.book.ngontinh.tangthuvien.ui.general;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;

import java.util.ArrayList;
import java.util.List;

public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.ViewHolder> {

    private List<ItemGeneral> mItemList = new ArrayList<>();
    private ICallBack mCallBack;

    public GeneralAdapter(List<ItemGeneral> mItemList) {
        // Keeps the caller's list reference, so the adapter reads that same list.
        this.mItemList = mItemList;
    }

    @Override
    public GeneralAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_general, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GeneralAdapter.ViewHolder holder, int position) {
        ItemGeneral itemGeneral = mItemList.get(position);
        // A null entry is skipped, so a recycled row keeps the text it showed before.
        if (itemGeneral != null) {
            holder.tvName.setText(itemGeneral.getName());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before setCallBack are ignored.
            if (mCallBack != null) {
                // The adapter position is read at click time, so the item matches where the row
                // currently sits.
                mCallBack.onItemClick(mItemList.get(getAdapterPosition()));
            }
        }

    }

    public interface ICallBack {
        void onItemClick(ItemGeneral itemGeneral);
    }
}
