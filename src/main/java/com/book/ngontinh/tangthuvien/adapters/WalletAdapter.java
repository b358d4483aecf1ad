/*
 * Binds wallet history entries to rows that show the gold amount with a unit word, the description
 * and the creation time. Item child listeners are left empty.
 */
package com.book.ngontinh.tangthuvien.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.api.Wallet;

public class WalletAdapter extends RecyclerViewAdapterBase<Wallet.History> {
    public WalletAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_wallet);
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }

    @Override
    public void fillData(ViewHolderHelper viewHolderHelper, int position, Wallet.History history) {
        viewHolderHelper.setText(R.id.tvGold, history.getGold()+" vàng");
        // String concatenation turns a null description or time into the text "null" instead of
        // throwing.
        viewHolderHelper.setText(R.id.tvDes, "" + history.getDescription());
        viewHolderHelper.setText(R.id.tvTime, "" + history.getCreated_at());

    }
}
