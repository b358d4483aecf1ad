/*
 * Shows banner items as a list of titles, one row per banner.
 */
package com.book.ngontinh.tangthuvien.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.api.Banner;

public class NewsAdapter extends RecyclerViewAdapterBase<Banner> {

    public NewsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_news);
    }

    @Override
    public void fillData(ViewHolderHelper holder, int position, Banner item) {
        // When the title is null, the row's title view is left as it is.
        if (item.getTitle() != null){
            holder.setText(R.id.tvTitle, item.getTitle());
        }

    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }
}
