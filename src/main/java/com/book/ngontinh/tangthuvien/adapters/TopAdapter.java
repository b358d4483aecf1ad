/*
 * Binds a ranked user list to rows that show the name, a value, an avatar and a rank marker. Medal
 * icons replace the number for the first three rows, and item child listeners are left empty.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.bumptech.glide.Glide;

public class TopAdapter extends RecyclerViewAdapterBase<User> {
    public TopAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_decu);
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {
    }

    @Override
    public void fillData(ViewHolderHelper viewHolderHelper, int position, User user) {
        viewHolderHelper.setText(R.id.tvUserName, user.getFullName());
        viewHolderHelper.setText(R.id.tvNumber, "" + user.getVal());
        // The numeric rank is shown first on every bind because holders are recycled. The first
        // three positions then swap it for a medal icon.
        viewHolderHelper.getView(R.id.ivTop).setVisibility(View.INVISIBLE);
        viewHolderHelper.getView(R.id.tvTop).setVisibility(View.VISIBLE);
        // position is 0-based, so the first row shows "1".
        viewHolderHelper.setText(R.id.tvTop, "" + (position + 1));
        // Positions 0, 1 and 2 use the top1, top2 and top3 icons; these checks are exclusive
        // because position can match only one.
        if (position == 0) {
            viewHolderHelper.getImageView(R.id.ivTop).setImageResource(R.drawable.ic_top1);
            viewHolderHelper.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.tvTop).setVisibility(View.INVISIBLE);
        }
        if (position == 1) {
            viewHolderHelper.getImageView(R.id.ivTop).setImageResource(R.drawable.ic_top2);
            viewHolderHelper.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.tvTop).setVisibility(View.INVISIBLE);
        }
        if (position == 2) {
            viewHolderHelper.getImageView(R.id.ivTop).setImageResource(R.drawable.ic_top3);
            viewHolderHelper.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.tvTop).setVisibility(View.INVISIBLE);
        }
        // The avatar loads with a placeholder and no crossfade.
        Glide.with(mContext)
                .load(user.getAvatar_link())
                .placeholder(R.drawable.ic_avatar_chibis)
                .dontAnimate()
                .into(viewHolderHelper.getImageView(R.id.ivAvatar));
    }
}
