package com.book.ngontinh.tangthuvien.adapters;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.bumptech.glide.Glide;

/**
 * Grid adapter for stories; only the name and cover are bound, and no child views get click
 * listeners.
 */
public class AuthorAdapter extends RecyclerViewAdapterBase<Story> {

    public AuthorAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_story_grid);
    }

    @Override
    public void fillData(ViewHolderHelper holder, int position, Story item) {
        holder.setText(R.id.tvName, item.getName());
        if (item.getImage() != null){
            // The cover address is the image server prefix, the item's image value and a ".jpg"
            // suffix; with no image the row shows the placeholder, not a recycled row's cover.
            Glide.with(mContext).load(ApiManager.SERVER_IMAGE + item.getImage() + ".jpg")
                    .placeholder(R.drawable.ic_logo_ttv).into((ImageView) holder.getView(R.id.ivCover));
        } else {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.ivCover));
            ((ImageView) holder.getView(R.id.ivCover)).setImageResource(R.drawable.ic_logo_ttv);
        }
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }
}
