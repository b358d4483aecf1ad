/*
 * Shows a story's chapter list, where any entry with a group value is drawn as a section header
 * and every other entry as a chapter row. isSection decides the view type for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the same
 * list. Tapping a chapter row recolors its title at once and passes the row's adapter position to
 * the callback given to registerCallBack.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.component.widget.TtvTextView;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * ADAPTER DANH SÁCH CHAPTERS
 */

public class ChapterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder matches on them, so
     * they only need to differ from each other.
     */
    private final int VIEW_TYPE_SECTION = 1;
    private final int VIEW_TYPE_ITEM = 2;

    private List<Chapter> mItemList = new ArrayList<>();
    private Context mContext;

    /**
     * The adapter shows the caller's list itself, so a list passed in earlier (or the same one,
     * updated) is never emptied here; with null the adapter shows an empty list of its own.
     */
    public void setItemList(List<Chapter> itemList) {
        if (itemList != null) {
            mItemList = itemList;
        } else {
            mItemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * A negative index (no position) and any index past the end give null.
     */
    public Chapter getChapter(int index) {
        if (index < 0 || index >= mItemList.size()) return null;

        return mItemList.get(index);
    }


    /**
     * With a null list the field keeps its initial empty list, so getItemCount returns 0 until
     * setItemList is called.
     */
    public ChapterRecyclerAdapter(Context context, List<Chapter> itemList) {
        if (itemList != null) {
            mItemList = itemList;
        }
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so an entry with a non-null group gets the section
        // layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_chapter, parent, false);
            return new ChapterHolder(itemView);
        } else if (viewType == VIEW_TYPE_SECTION) {
            View sectionView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_chapter_section, parent, false);
            return new SectionHolder(sectionView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class, set by the view type at creation, picks how the row is bound.
        if (holder instanceof ChapterHolder) {
            ChapterHolder chapterHolder = (ChapterHolder) holder;
            Chapter chapter = mItemList.get(position);
            // The row text is the name, " : " and the title, e.g. name "1" and title "Start" give
            // "1 : Start".
            chapterHolder.tvTitle.setText(chapter.getName() + " : " + chapter.getTitle());
            // Read chapters are grey and unread ones black; both branches set a color because a
            // reused holder would otherwise keep the previous chapter's color.
            if (chapter.isRead()){
                chapterHolder.tvTitle.setTextColor(Color.parseColor("#B0B6BB"));
            } else {
                chapterHolder.tvTitle.setTextColor(Color.parseColor("#000000"));
            }

        } else if (holder instanceof SectionHolder) {
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.tvTitle.setText(mItemList.get(position).getGroup());
        }
    }


    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose group is set returns VIEW_TYPE_SECTION (1), and one with a
        // null group returns VIEW_TYPE_ITEM (2).
        return isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
    }

    public boolean isSection(int position) {
        // A position past the end is not a section, so the method returns false instead of
        // throwing.
        return mItemList != null && position < mItemList.size()
                && mItemList.get(position).getGroup() != null;
    }

    class ChapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TtvTextView tvTitle;

        public ChapterHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            Utils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
            // The tap recolors the title before any data changes; the next bind sets the color
            // again from isRead.
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.bg_chapter_section));
            // The position counts section entries too, so it indexes mItemList directly, for
            // example through getChapter.
            if (mCallBack != null) mCallBack.onClickItem(getAdapterPosition(), v);
        }
    }

    class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TtvTextView tvTitle;

        public SectionHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }

        @Override
        public void onClick(View v) {

        }
    }

    private ICallBack mCallBack;

    public void registerCallBack(ICallBack callback) {
        mCallBack = callback;
    }

    public interface ICallBack {
        void onClickItem(int position, View view);
    }
}
