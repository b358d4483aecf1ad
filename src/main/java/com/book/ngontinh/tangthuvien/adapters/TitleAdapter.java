/*
 * Binds each title to a row that shows its name in the title's own colour and a label that depends
 * on its status. Item child listeners are left empty.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.api.Title;

public class TitleAdapter extends RecyclerViewAdapterBase<Title> {
    public TitleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_title);
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }

    @Override
    public void fillData(ViewHolderHelper viewHolderHelper, int position, Title title) {
        viewHolderHelper.setText(R.id.tvTitle, title.getName());
        // Color.parseColor throws IllegalArgumentException when the colour string cannot be
        // parsed.
        viewHolderHelper.getTextView(R.id.tvTitle).setTextColor(Color.parseColor(title.getColor()));
        // Status 0 gets one label, and any other status gets the other.
        if (title.getStatus() == 0) {
            viewHolderHelper.setText(R.id.tvUse, "Sử dụng");
        } else {
            viewHolderHelper.setText(R.id.tvUse, "Đang sử dụng");
        }
    }
}
