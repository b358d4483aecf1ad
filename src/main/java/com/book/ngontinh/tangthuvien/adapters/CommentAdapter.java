/*
 * Binds comments into rows of the shared recycler base adapter. fillData writes the author, text,
 * like count, reply label, like icon, avatar and title line. It also shows either the short text
 * view or the full content view, depending on the item's showMore flag. setItemChildListener
 * registers the like, reply and report buttons as child clicks for the base adapter's listener. It
 * also makes a tap on the content area toggle showMore on the item and swap the two views
 * together, so a later rebind shows the same state.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.base.IOnRVItemClickListener;
import com.book.ngontinh.tangthuvien.adapters.base.RecyclerViewAdapterBase;
import com.book.ngontinh.tangthuvien.adapters.base.ViewHolderHelper;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter extends RecyclerViewAdapterBase<Comment> {
    ViewHolderHelper viewHolderHelper;

    public CommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_comment);
    }

    @Override
    public void setItemChildListener(final ViewHolderHelper helper) {
        // These three ids are reported through the base adapter's child click handling; this class
        // does not act on them itself.
        helper.setItemChildClickListener(R.id.btLike);
        helper.setItemChildClickListener(R.id.btReply);
        helper.setItemChildClickListener(R.id.btReport);
        helper.getView(R.id.lnContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("lnContent", "" + helper.getPosition());
                // The position can fall outside the data after the list shrinks, so the click is
                // dropped then.
                // The list's refresh header takes position 0, so the data index is one less.
                if (helper.getPosition() - 1 >= mDatas.size()) return;
                // For example, a tap on the row at holder position 3 reads the comment at data
                // index 2.
                Comment item = mDatas.get(helper.getPosition() - 1);

                // showMore 1 means expanded; the flag is stored on the item so that fillData
                // reproduces the state when the row is rebound.
                if (item.getShowMore() == 1) {
                    item.setShowMore(0);
                    helper.getView(R.id.content).setVisibility(View.GONE);
                    helper.getView(R.id.tvContent).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tvShowMore).setText("Xem thêm");
                } else {
                    helper.getView(R.id.tvContent).setVisibility(View.GONE);
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                    item.setShowMore(1);
                    helper.getTextView(R.id.tvShowMore).setText("Thu gọn");
                }
            }
        });
    }

    @Override
    public void setOnRVItemClickListener(IOnRVItemClickListener listener) {
        super.setOnRVItemClickListener(listener);
    }

    @Override
    public void fillData(ViewHolderHelper holder, final int position, Comment item) {
        holder.setText(R.id.tvAuthor, item.getFullName());
        holder.setText(R.id.tvContent, item.getContent());
        holder.setText(R.id.content, item.getContent());
        holder.setText(R.id.tvLike, item.getCountLike() + "");
        holder.setText(R.id.tvTime, item.getTimePost());

        // With replies the label shows their count, e.g. 3 replies give "Xem 3 trả lời"; without
        // replies it shows the plain reply label.
        if (item.getComments().size() > 0) {
            holder.setText(R.id.btReply, "Xem " + item.getComments().size() + " trả lời");
        } else {
            holder.setText(R.id.btReply, "Trả lời");
        }

        // statusLike 0 shows the unliked icon; any other value shows the liked one.
        if (item.getStatusLike() == 0) {
            holder.getImageView(R.id.imgLike).setImageResource(R.drawable.ic_like_black);
        } else {
            holder.getImageView(R.id.imgLike).setImageResource(R.drawable.ic_liked_black);
        }
        // The reply button is shown only for comments of type 0 and is hidden for every other
        // type.
        if (item.getType() == 0) {
            holder.getView(R.id.btReply).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.btReply).setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getAvatar_link()).placeholder(R.drawable.ic_logo).dontAnimate()
                .into((CircleImageView) holder.getView(R.id.imgAvatar));

        // The title line uses the rank rendered as HTML first, then the user title, then a fixed
        // default; an empty string counts as absent.
        if (item.getRank() != null && !item.getRank().equalsIgnoreCase("")) {
            holder.setText(R.id.tvTitle, Html.fromHtml(item.getRank()));
        } else if (item.getUsertitle() != null && !item.getUsertitle().equalsIgnoreCase("")) {
            holder.setText(R.id.tvTitle, item.getUsertitle());
        } else {
            holder.setText(R.id.tvTitle, "Bá Tánh Bình Dân");
        }
        // The toggle appears only above 600 characters, so a comment of exactly 600 characters has
        // no toggle.
        if (item.getContent().length() > 600) {
            holder.getView(R.id.tvShowMore).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tvShowMore).setVisibility(View.GONE);
        }
        if (item.getShowMore() == 0) {
            holder.getView(R.id.content).setVisibility(View.GONE);
            holder.getView(R.id.tvContent).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tvShowMore).setText("Xem thêm");
        } else {
            holder.getView(R.id.tvContent).setVisibility(View.GONE);
            holder.getView(R.id.content).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tvShowMore).setText("Thu gọn");
        }
        // With an open tag present, the author name is wrapped in the open and close tags and
        // rendered as HTML, replacing the plain name set at the top.
        if (item.getOpentag() != null && !item.getOpentag().equalsIgnoreCase("")) {
            holder.setText(R.id.tvAuthor, Html.fromHtml(String.format("%s%s%s",item.getOpentag(),item.getFullName(),item.getClosetag())));
        }
    }

    public void updateShowMore(int position) {
    }
}
