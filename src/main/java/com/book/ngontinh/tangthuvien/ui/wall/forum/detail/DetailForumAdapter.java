/*
 * Renders a thread's Comment posts in a RecyclerView, one item_forum_thread row per entry, and
 * hands row actions to an ICallBack. onBindViewHolder fills the content, position, like label and
 * count, date, avatar, level and name for one index. The holder's click methods and link taps call
 * the callback set through setCallBack, passing the adapter position for wine and quote. The
 * constructor stores the caller's list reference itself, so later changes to that list appear
 * after the caller notifies the adapter.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.bumptech.glide.Glide;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class DetailForumAdapter extends RecyclerView.Adapter<DetailForumAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports zero
     * rows.
     */
    private List<Comment> mItemList = new ArrayList<>();
    private Context mContext;
    private ICallBack mCallBack;

    public DetailForumAdapter(Context mContext, List<Comment> mItemList) {
        this.mContext = mContext;
        this.mItemList = mItemList;
    }

    @NonNull
    @Override
    public DetailForumAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_forum_thread, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        Comment item = mItemList.get(i);
        if (item == null)
            return;
        String content = item.getContent();
        // Turns emoji aliases such as ":smile:" in the post text into Unicode emoji characters
        // before display.
        holder.tvContent.setText(EmojiParser.parseToUnicode(content));

        // Makes web URLs in the content clickable. A tap logs the URL and passes it to the
        // callback, and returning true stops the library from opening it itself. A long press on a
        // link is consumed and does nothing.
        BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, holder.tvContent)
                .setOnLinkClickListener((textView, url) -> {
                    Log.d("MainActivity", "onCreate: " + url);
                    mCallBack.clickLink(url);
                    return true;
                })
                .setOnLinkLongClickListener((textView, url) -> {
                    return true;
                });

        // Numbering is 1-based: index 0 shows "#1" and index 4 shows "#5".
        holder.tvPosition.setText(String.format("#%s", String.valueOf(i + 1)));
        // A like status of 0 picks the first label; any other value picks the second.
        holder.btnWine.setText(item.getStatusLike() == 0 ? "Mời rượu" : "Phạt rượu");
        // The like count is inserted into a fixed sentence, so a count of 3 fills the placeholder
        // with "3".
        holder.tvCountWine.setText(String.format("Có %s đạo hữu mời rượu", String.valueOf(item.getCountLike())));

        holder.tvDateTime.setText(item.getTimePost());
        Glide.with(mContext)
                .load(item.getAvatar_link())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(holder.ivAvatar);

        // Level falls back in order: the rank rendered as HTML, then the plain user title, then a
        // fixed default. An empty string counts the same as null.
        if (item.getRank() != null && !item.getRank().equalsIgnoreCase(""))
            holder.tvUserLevel.setText(Html.fromHtml(item.getRank()));
        else if (item.getUsertitle() != null && !item.getUsertitle().equalsIgnoreCase(""))
            holder.tvUserLevel.setText(item.getUsertitle());
        else holder.tvUserLevel.setText("Bá Tánh Bình Dân");

        // When an open tag is present, the name is wrapped as openTag + fullName + closeTag and
        // parsed as HTML. For example, "<b>" + "An" + "</b>" shows "An" in bold.
        if (item.getOpentag() != null && !item.getOpentag().equalsIgnoreCase("")) {
            holder.tvUserName.setText(Html.fromHtml(String.format("%s%s%s", item.getOpentag(), item.getFullName(), item.getClosetag())));
        } else {
            holder.tvUserName.setText(item.getFullName());
        }
    }


    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Not static, so the click methods can read the adapter's mCallBack.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_level)
        TextView tvUserLevel;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_date_time)
        TextView tvDateTime;
        @BindView(R.id.btn_wine)
        TextView btnWine;
        @BindView(R.id.btn_quote)
        TextView btnQuote;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_count_wine)
        TextView tvCountWine;
        @BindView(R.id.btReport)
        ImageView btReport;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_wine)
        public void clickWine() {
            if (mCallBack != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                // being removed or laid out, and that value is passed on unchanged.
                mCallBack.clickWine(getAdapterPosition());
            }
        }

        @OnClick(R.id.btn_quote)
        public void quote() {
            if (mCallBack != null) {
                mCallBack.quote(getAdapterPosition());
            }
        }

        @OnClick(R.id.btReport)
        public void onReport() {
            if (mCallBack != null) {
                // Unlike wine and quote, report passes no position, so the receiver cannot tell
                // which post was reported.
                mCallBack.report();
            }
        }
    }

    public void setCallBack(ICallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Implemented by the host screen. The positions it receives are adapter indices into the
     * comment list, not the 1-based numbers shown in the row.
     */
    public interface ICallBack {
        void clickWine(int position);

        void quote(int position);

        void clickLink(String link);

        void report();
    }

}
