/*
 * Shows stories in a RecyclerView as grid or list cards, where a null entry in the backing list
 * stands for a loading row with a spinner. The caller's list is read directly on every count and
 * bind, so any change to it must be followed by a notify call. The mode set at construction picks
 * the inflated layout and the extra fields the holder looks up and fills. The advance type decides
 * whether rank badges appear, and taps on a card or its remove button reach the registered
 * callback with the adapter position.
 */
package com.book.ngontinh.tangthuvien.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.component.widget.GLImageView;
import com.book.ngontinh.tangthuvien.component.widget.TtvTextView;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.networks.ApiManager;
import com.book.ngontinh.tangthuvien.ui.librarys.categories.AdvanceAdapter;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class StoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Story rows use VIEW_TYPE_ITEM and null entries use VIEW_TYPE_LOADING; getItemViewType only
     * ever returns these two.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context mContext;
    private List<Story> mItemList;
    private ICallBack mCallBack;
    /**
     * LIST selects the list layout and the author, views, chapter and status fields; any other
     * mode uses the grid layout, and only GRID resizes the cover.
     */
    private GLImageView.ModeView mModeView;
    /**
     * When true, every story card shows its remove button.
     */
    private boolean isRemoveMode = false;
    /**
     * Only TYPE_RANK turns on rank badges; any other value hides them.
     */
    private int mAdvanceType = AdvanceAdapter.TYPE_CATEGORY;

    public StoryRecyclerAdapter(Context context, List<Story> itemLists, GLImageView.ModeView mode) {
        this.mItemList = itemLists;
        this.mContext = context;
        this.mModeView = mode;
    }
     /**
      * Same as the first constructor, plus an advance type; the first constructor leaves
      * TYPE_CATEGORY, so no rank badges appear.
      */
     public StoryRecyclerAdapter(Context context, List<Story> itemLists, GLImageView.ModeView mode, int advanceType) {
        this.mItemList = itemLists;
        this.mContext = context;
        this.mModeView = mode;
        this.mAdvanceType = advanceType;
    }
    /**
     * Rebinds every row so that each card's remove button is shown or hidden.
     */
    public void removeMode(boolean remove) {
        this.isRemoveMode = remove;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == VIEW_TYPE_ITEM) {
            int layoutId = R.layout.view_item_story_grid;
            switch (mModeView) {
                case LIST:
                    layoutId = R.layout.view_item_story_list;
                    break;
                default:
                    break;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
            RecyclerHolder holder = new RecyclerHolder(view);

            return holder;
        }
        //else if loading view
        else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        // Not reached for the two types above.
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingView(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * True only for an in-range position whose entry is null; for [s1, s2, null], position 2 is
     * the loading row.
     */
    public boolean isLoadingView(int position) {
        return mItemList != null && position < mItemList.size() && mItemList.get(position) == null;
    }

    /**
     * Drops the trailing loading row, the null a page request appends, and tells the list. False
     * when there is none, as after a refresh has replaced the list; a real story is never removed.
     */
    public boolean removeLoadingView() {
        // An empty list gives -1 here and returns false before any get.
        int last = mItemList.size() - 1;
        if (last < 0 || mItemList.get(last) != null) return false;
        mItemList.remove(last);
        notifyItemRemoved(last);
        return true;
    }

    /**
     * An out-of-range position yields null, which onBindViewHolder treats as nothing to bind.
     */
    private Story getItem(int pos) {
        return (pos < mItemList.size() && pos > -1) ? mItemList.get(pos) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolder) {
            Story item = getItem(position);
            if (item == null) {
                return;
            }
            RecyclerHolder storyHolder = (RecyclerHolder) holder;
            storyHolder.tvName.setText(item.getName());
            // The cover URL is the image server base, then the story's image key, then ".jpg".
            String bookImageUrl = ApiManager.SERVER_IMAGE + item.getImage() + ".jpg";
            Glide.with(mContext)
                    .load(bookImageUrl)
                    .placeholder(R.drawable.ic_logo_ttv)
                    .into(storyHolder.ivCover);
            // Only LIST fills the extra text fields; in grid holders those fields are never looked
            // up and stay null.
            switch (this.mModeView) {
                case LIST:
                    String author = "";
                    if (item.getAuthor() != null) {
                        author = String.format(mContext.getString(R.string.label_author), item.getAuthor());
                    } else {
                        author = String.format(mContext.getString(R.string.label_author), "Chưa rõ");
                    }
                    String viewAll = String.format(mContext.getString(R.string.label_viewed), String.valueOf(item.getViewAll()));
                    String chap = String.format(mContext.getString(R.string.str_numchap), String.valueOf(item.getCount_chapter()));
                    String status;
                    // A finish value of 1 counts as complete; any other value counts as ongoing.
                    if (item.getFinish() == 1) {
                        status = String.format(mContext.getString(R.string.str_status), "Hoàn thành");
                    } else {
                        status = String.format(mContext.getString(R.string.str_status), "Đang ra");
                    }
                    storyHolder.tvAuthor.setText(author);
                    storyHolder.tvViewed.setText(viewAll);
                    storyHolder.tvChap.setText(chap);
                    storyHolder.tvStatus.setText(status);
                    break;
            }

            // Visibility is set both ways because holders are recycled and may still show a
            // previous state.
            if (isRemoveMode) {
                storyHolder.btRemove.setVisibility(View.VISIBLE);
            } else {
                storyHolder.btRemove.setVisibility(View.GONE);
            }
            // Positions 0 to 2 get the top1 to top3 icons with the number hidden. From position 3
            // on, the generic icon shows with the number position+1, so position 3 shows "4".
            if(mAdvanceType == AdvanceAdapter.TYPE_RANK){
                storyHolder.ivRank.setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                        storyHolder.ivRank.setImageResource(R.drawable.ic_top1);
                        storyHolder.tvRank.setVisibility(View.GONE);
                        break;
                    case 1:
                        storyHolder.ivRank.setImageResource(R.drawable.ic_top2);
                        storyHolder.tvRank.setVisibility(View.GONE);
                        break;
                    case 2:
                        storyHolder.ivRank.setImageResource(R.drawable.ic_top3);
                        storyHolder.tvRank.setVisibility(View.GONE);
                        break;
                    default:
                        storyHolder.ivRank.setImageResource(R.drawable.ic_top);
                        storyHolder.tvRank.setVisibility(View.VISIBLE);
                        storyHolder.tvRank.setText(String.valueOf(position+1));
                        break;
                }
            }else{
                // Both views are hidden so a recycled holder never keeps a badge.
                storyHolder.ivRank.setVisibility(View.GONE);
                storyHolder.tvRank.setVisibility(View.GONE);
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder progressHolder = (LoadingViewHolder) holder;
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Looks up the views shared by both layouts, then the mode-specific ones, and wires the card
     * and remove-button taps to the callback.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivCover;
        private TtvTextView tvName;
        private TtvTextView tvViewed;
        private TtvTextView tvAuthor;
        private TtvTextView tvChap;
        private TtvTextView tvStatus;
        private View btRemove;
        private ImageView ivRank;
        private AutofitTextView tvRank;

        public RecyclerHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivCover = view.findViewById(R.id.ivCover);
            btRemove = view.findViewById(R.id.btRemove);
            ivRank = view.findViewById(R.id.iv_rank);
            tvRank = view.findViewById(R.id.tv_rank);
            switch (mModeView) {
                case LIST:
                    tvViewed = view.findViewById(R.id.tvViewed);
                    tvAuthor = view.findViewById(R.id.tvAuthor);
                    tvChap = view.findViewById(R.id.tvChap);
                    tvStatus = view.findViewById(R.id.tvStatus);
                    break;
                case GRID:
                    // Cover width is a third of the screen width minus 15 px, and its height is
                    // 1.5 times that. On a 1080 px screen this gives 345 by 517.
                    int w = mContext.getResources().getDisplayMetrics().widthPixels / 3;
                    w -= 15;
                    ViewGroup.LayoutParams params = ivCover.getLayoutParams();
                    params.width = w;
                    params.height = (int) (w * 1.5);
                    ivCover.setLayoutParams(params);

                    // The name is kept as wide as the cover beneath it.
                    ViewGroup.LayoutParams paramsTvName = tvName.getLayoutParams();
                    paramsTvName.width = w;
                    tvName.setLayoutParams(paramsTvName);
                    break;
            }


            Utils.setOnClick(view, this);
            Utils.setOnClick(btRemove, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so registering it after holders exist
                    // still works.
                    if (mCallBack != null) {
                        mCallBack.onClickRemove(getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (mCallBack != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a row is being removed, and it
                // is passed on unchanged.
                mCallBack.onClickItem(getAdapterPosition(), v);
            }
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns tap handling off.
     */
    public void registerCallBack(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface ICallBack {
        void onClickItem(int pos, View view);

        void onClickRemove(int pos);
    }
}
