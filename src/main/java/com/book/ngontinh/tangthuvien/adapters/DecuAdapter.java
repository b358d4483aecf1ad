/*
 * Lists users in ranked order by nomination count, one row each with name, count, avatar and rank.
 * The rank is the 1-based position, and the first three rows show a medal image instead of the
 * number.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class DecuAdapter extends RecyclerViewAdapterBase<User> {
    public DecuAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_decu);
    }

    @Override
    public void fillData(ViewHolderHelper holder, int position, User item) {
        holder.setText(R.id.tvUserName, item.getFullName());
        holder.setText(R.id.tvNumber, "" + item.getNominated_number());
        // Every bind first resets the row to the default, with the numeral shown and the medal
        // hidden, because holders are reused; position 4, for instance, shows "5".
        holder.getView(R.id.ivTop).setVisibility(View.INVISIBLE);
        holder.getView(R.id.tvTop).setVisibility(View.VISIBLE);
        holder.setText(R.id.tvTop, "" + (position + 1));
        // Positions 0, 1 and 2 swap the numeral for the first, second and third medal images.
        if (position == 0) {
            holder.getImageView(R.id.ivTop).setImageResource(R.drawable.ic_top1);
            holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvTop).setVisibility(View.INVISIBLE);
        }
        if (position == 1) {
            holder.getImageView(R.id.ivTop).setImageResource(R.drawable.ic_top2);
            holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvTop).setVisibility(View.INVISIBLE);
        }
        if (position == 2) {
            holder.getImageView(R.id.ivTop).setImageResource(R.drawable.ic_top3);
            holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvTop).setVisibility(View.INVISIBLE);
        }
        // The avatar loads with a placeholder drawable, and dontAnimate skips Glide's fade when
        // the image is set.
        Glide.with(mContext).load(item.getAvatar_link()).placeholder(R.drawable.ic_avatar_chibis).dontAnimate()
                .into((CircleImageView) holder.getView(R.id.ivAvatar));
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper) {

    }
}
