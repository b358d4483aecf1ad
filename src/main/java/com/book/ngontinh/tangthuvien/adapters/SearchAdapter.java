/*
 * Shows story search results, one row per story with its name, author and chapter count.
 */
package com.book.ngontinh.tangthuvien.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.Story;

public class SearchAdapter extends RecyclerViewAdapterBase<Story> {

    public SearchAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_story_search);
    }

    @Override
    public void fillData(ViewHolderHelper holder, int position, Story item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvAuthor, item.getAuthor());
        // The chapter count is followed by the word for chapters; for example, 120 gives "120
        // chương".
        holder.setText(R.id.tvChap, item.getCount_chapter() +" chương");
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }
}
