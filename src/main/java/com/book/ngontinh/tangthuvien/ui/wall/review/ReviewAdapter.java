/*
 * Fills a list of reviews in which each row shows the reviewer's avatar, name and level, the
 * review text, the story name, and like and comment counts. ViewHolder.onClick passes row taps to
 * an ICallBack that the owner registers. A tap on the row body instead switches the review text
 * between two views and records the choice in the Feed's showMore flag. onBindViewHolder reads
 * that flag, so the expanded or collapsed state survives when a row is recycled and bound again.
 * The adapter keeps the list it is given, so the owner edits that list and then notifies the
 * adapter.
 */
package com.book.ngontinh.tangthuvien.ui.wall.review;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Feed;
import com.book.ngontinh.tangthuvien.models.Feeds;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_level)
        TextView tvUserLevel;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_story_name)
        TextView tvStoryName;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.btn_report)
        View btnReport;
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.tvShowMore)
        TextView tvShowMore;
        @BindView(R.id.content)
        TextView contentLayout;
        @BindView(R.id.footer)
        View footer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One listener serves all six clickable views, and onClick tells them apart by view
            // id.
            btnReport.setOnClickListener(this);
            rootView.setOnClickListener(this);
            footer.setOnClickListener(this);
            tvStoryName.setOnClickListener(this);
            tvCommentCount.setOnClickListener(this);
            tvLikeCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The list is shown with a header row, so adapter positions are shifted by one
            Feeds feeds = mItemList.get(getAdapterPosition() - 1);
            // The story name and the footer both lead to onItemClick, while like and comment each
            // go to their own callback.
            switch (view.getId())
            {
                case R.id.btn_report:
                    if (mCallBack != null) {
                        mCallBack.onClickReport(feeds);
                    }
                    break;
                case R.id.tv_story_name:
                case R.id.footer:
                    mCallBack.onItemClick(feeds);
                    break;
                case R.id.tv_like_count:
                    mCallBack.onClickLike(feeds);
                    break;
                case R.id.tv_comment_count:
                    mCallBack.onComment(feeds);
                    break;
                case R.id.root_view:
                    if (mCallBack != null) {

                        // onBindViewHolder reads this model flag, so flipping it here keeps the
                        // row in the same state after it scrolls away and back. The toggle only
                        // happens when a callback is registered, even though the toggle does not
                        // use the callback.
                        if (feeds.getFeed().getShowMore() == 1) {
                            feeds.getFeed().setShowMore(0);
                            contentLayout.setVisibility(View.GONE);
                            tvContent.setVisibility(View.VISIBLE);
                            tvShowMore.setText("Xem thêm");
                        } else {
                            tvContent.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            feeds.getFeed().setShowMore(1);
                            tvShowMore.setText("Thu gọn");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Actions the adapter hands back to its owner, each given the Feeds item of the tapped row.
     */
    public interface ICallBack {
        void onItemClick(Feeds feeds);
        void onShowMore(Feeds feeds);
        void onComment(Feeds feeds);
        void onClickLike(Feeds feeds);
        void onClickReport(Feeds feeds);
    }

    private ICallBack mCallBack;

    private Context mContext;
    /**
     * The constructor replaces this with its argument, so the adapter holds the caller's list
     * rather than a copy.
     */
    private List<Feeds> mItemList = new ArrayList<>();

    public ReviewAdapter(Context context, List<Feeds> itemList) {
        this.mContext = context;
        this.mItemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Feeds feeds = mItemList.get(position);
        // A null entry leaves the recycled row showing whatever it held last.
        if (feeds == null) return;
        Feed feed = feeds.getFeed();
        Story story = feeds.getStory();
        User user = feed.getUser();

        // The like count comes from the feed, while the comment count comes from the story.
        holder.tvLikeCount.setText(String.format("%s thích", String.valueOf(feed.getCount_like())));
        holder.tvCommentCount.setText(String.format("%s bình luận", String.valueOf(story.getCount_comment())));
        holder.tvStoryName.setText(story.getName());
        holder.tvContent.setText(feed.getContent());
        holder.contentLayout.setText(feed.getContent());
        // The show-more toggle is visible only when the text is longer than 600 characters: 601
        // characters show it and 600 hide it.
        if (feed.getContent().length() > 600) {
            holder.tvShowMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvShowMore.setVisibility(View.GONE);
        }

        // A flag of 0 shows tvContent and hides contentLayout; any other value does the reverse,
        // matching the toggle in onClick.
        if (feed.getShowMore() == 0) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.tvShowMore.setText("Xem thêm");
        } else {
            holder.tvShowMore.setText("Thu gọn");
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(user.getAvatar_link()).placeholder(R.drawable.default_avatar).dontAnimate().into(holder.ivAvatar);

        // The level falls back in order: the rank rendered as HTML, then the plain user title,
        // then a fixed default title when both are null or empty.
        if (user.getRank() != null && !user.getRank().equalsIgnoreCase("")) {
            holder.tvUserLevel.setText(Html.fromHtml(user.getRank()));
        } else if (user.getUsertitle() != null && !user.getUsertitle().equalsIgnoreCase("")) {
            holder.tvUserLevel.setText(user.getUsertitle());
        } else {
            holder.tvUserLevel.setText("Bá Tánh Bình Dân");
        }


        holder.tvUserName.setText(user.getFullName());
        // When an open tag is present, the name is wrapped in the tags and rendered as HTML: open
        // tag "<b>", name "Reader" and close tag "</b>" give "<b>Reader</b>", shown in bold.
        if (user.getOpentag() != null && !user.getOpentag().equalsIgnoreCase("")) {
            String fullName = String.format("%s%s%s", user.getOpentag(), user.getFullName(), user.getClosetag());
            holder.tvUserName.setText(Html.fromHtml(fullName));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList == null ? 0 : mItemList.size();
    }

    public void setCallBack(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
