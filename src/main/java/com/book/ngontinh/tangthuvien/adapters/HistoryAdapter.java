/*
 * Shows shop history entries, one row each with the value, description and creation time.
 */
package com.book.ngontinh.tangthuvien.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.api.HistoryShop;

public class HistoryAdapter extends RecyclerViewAdapterBase<HistoryShop> {
    public HistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_history);
    }

    @Override
    public void fillData(ViewHolderHelper holder, int position, HistoryShop item) {
        // Each value is turned into text by joining it to an empty string, so numbers and strings
        // are handled alike.
        holder.setText(R.id.tvGold, "" + item.getValue());
        holder.setText(R.id.tvDes, "" + item.getDescription());
        holder.setText(R.id.tvTime, "" + item.getCreated_at());

    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }
}
