/*
 * Shows forum threads in a RecyclerView, one row per Thread in the list it was given. Binding
 * copies a thread's reply count, subject, update time, author avatar and author name into the row.
 * A tap on the row passes the matching thread to the registered ICallBack. The adapter keeps the
 * caller's own list instance, so edits the caller makes appear once it notifies the adapter.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Thread;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * counts a null list as zero rows.
     */
    private List<Thread> mItemList = new ArrayList<>();
    private Context mContext;
    private ICallBack mCallBack;

    public ForumAdapter(Context context, List<Thread> items) {
        mContext = context;
        mItemList = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Thread item = mItemList.get(position);
        // A null entry leaves the reused holder showing whatever it was last bound to.
        if (item != null) {
            User user = item.getUser();

            // The label is the literal prefix plus the post count, e.g. a count of 5 gives "Trả
            // lời: 5".
            holder.tvReply.setText(String.format("Trả lời: %s", String.valueOf(item.getCountPost())));
            holder.tvTitle.setText(item.getSubject());
            holder.tvDateTime.setText(item.getUpdatedAt());

            Glide.with(mContext).load(user.getAvatar_link())
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(holder.ivAvatar);

            // The plain full name is set first. If the open tag is non-empty, it is replaced by
            // open tag + name + close tag parsed as HTML, e.g. "<b>", "Name", "</b>" renders Name
            // in bold. A null or empty open tag keeps the plain text.
            holder.tvUserName.setText(user.getFullName());
            if (user.getOpentag() != null && !user.getOpentag().equalsIgnoreCase("")) {
                String userName = String.format("%s%s%s", user.getOpentag(), user.getFullName(), user.getClosetag());
                holder.tvUserName.setText(Html.fromHtml(userName));
            }
        }
    }


    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_date_time)
        TextView tvDateTime;
        @BindView(R.id.root_view)
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the root view listens, so the whole row is the tap target.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.root_view) {
                // With no callback set, taps do nothing.
                if (mCallBack != null) {
                    // the list's refresh header takes position 0
                    mCallBack.onItemClick(mItemList.get(getAdapterPosition() - 1));
                }
            }
        }
    }

    /**
     * Can be set after rows exist, because the holder reads this field at tap time.
     */
    public void setCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ICallBack {
        void onItemClick(Thread thread);
    }
}
