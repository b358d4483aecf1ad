/*
 * Shows the stories that match a set of filter values passed in the fragment's arguments, and
 * loads them page by page through a FilterContract presenter. The filters are read in
 * onCreateBaseFragment. The first page is requested shortly after the view is created and again on
 * each pull-to-refresh. Later pages are requested when the scroll listener calls onLoadMore. The
 * presenter answers through showStoriesWithOnLoadDataFirst, showStoriesWithOnLoadData,
 * onLoadMoreFail and onLoadCompleted. mListStory is the list the adapter draws from, and it ends
 * with a null entry while a page is loading. The header's right button switches between grid and
 * list layouts and saves the choice in shared preferences.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.filter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.StoryRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.component.widget.GLImageView;
import com.book.ngontinh.tangthuvien.listener.RecyclerViewScrollListener;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

import java.util.ArrayList;
import java.util.List;

public class StoriesFilterFragment extends BaseFragment<BasePresenter> implements FilterContract.View, StoryRecyclerAdapter.ICallBack, SwipeRefreshLayout.OnRefreshListener, HeaderViewStyle2.ICallBack {

    /**
     * Argument bundle keys, written by newInstance and read back in onCreateBaseFragment.
     */
    private final static String KEY_CATEGORIES_FILTER = "KEY_CATEGORIES_FILTER";
    private final static String KEY_RANK_FILTER = "KEY_RANK_FILTER";
    private final static String KEY_FINISH_FILTER = "KEY_FINISH_FILTER";
    private final static String KEY_DATE_FILTER = "KEY_DATE_FILTER";
    private final static String KEY_TYPE_FILTER = "KEY_TYPE_FILTER";
    private final static String KEY_CHAP_FILTER = "KEY_CHAP_FILTER";

    @BindView(R.id.header_view)
    HeaderViewStyle2 headerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;

    private FilterContract.Presenter mPresenter;
    /**
     * Shared with every adapter this fragment creates, so changes here must be followed by an
     * adapter notify call.
     */
    private List<Story> mListStory = new ArrayList<>();
    private StoryRecyclerAdapter mAdapter;
    private RecyclerViewScrollListener mScrollListener;
    /**
     * Zero-based index of the last page requested; it is reset to 0 by the first load and by
     * refresh.
     */
    private int mCurrentPage;

    private GridLayoutManager mGridManager;
    private LinearLayoutManager mListManager;
    /**
     * Only a default; initView replaces it with the saved mode.
     */
    private boolean isGrid = true;

    /**
     * Stays empty if the arguments carry no categories key; if the bundle stored a null list, it
     * becomes null.
     */
    private ArrayList<Integer> mCategoriesFilter = new ArrayList<>();
    private int mRankFilter;
    private int mFinishFilter;
    private int mDateFilter;
    private int mTypeFilter;
    private int mChapFilter;

    /**
     * Packs every filter into the arguments bundle so onCreateBaseFragment can restore them when
     * the fragment is created again.
     */
    public static StoriesFilterFragment newInstance(ArrayList<Integer> categoriesFilter, int rankFilter, int finishFilter, int dateFilter, int typeFilter, int chapFilter) {
        Bundle args = new Bundle();
        args.putIntegerArrayList(KEY_CATEGORIES_FILTER, categoriesFilter);
        args.putInt(KEY_RANK_FILTER, rankFilter);
        args.putInt(KEY_FINISH_FILTER, finishFilter);
        args.putInt(KEY_DATE_FILTER, dateFilter);
        args.putInt(KEY_TYPE_FILTER, typeFilter);
        args.putInt(KEY_CHAP_FILTER, chapFilter);
        StoriesFilterFragment fragment = new StoriesFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        Bundle args = getArguments();
        if (args != null) {
            // Each key is read only when present, so a missing filter keeps its default of 0 or
            // the empty list.
            if (args.containsKey(KEY_CATEGORIES_FILTER)) {
                mCategoriesFilter = args.getIntegerArrayList(KEY_CATEGORIES_FILTER);
            }
            if (args.containsKey(KEY_RANK_FILTER)) {
                mRankFilter = args.getInt(KEY_RANK_FILTER);
            }
            if (args.containsKey(KEY_DATE_FILTER)) {
                mDateFilter = args.getInt(KEY_DATE_FILTER);
            }
            if (args.containsKey(KEY_FINISH_FILTER)) {
                mFinishFilter = args.getInt(KEY_FINISH_FILTER);
            }
            if (args.containsKey(KEY_TYPE_FILTER)) {
                mTypeFilter = args.getInt(KEY_TYPE_FILTER);
                // An incoming type value of 3 is sent to the presenter as 4; every other value
                // passes through unchanged.
                if (mTypeFilter == 3) {
                    mTypeFilter = 4;
                }
            }
            if (args.containsKey(KEY_CHAP_FILTER)) {
                mChapFilter = args.getInt(KEY_CHAP_FILTER);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_see_all;
    }

    @Override
    protected void initView(View view) {
        headerView.setTitle("Lọc truyện");
        headerView.setCallBack(this);
        // Uses the same preference key that onClickRight writes, with grid as the default when
        // nothing is saved.
        isGrid = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_MODE_VIEW", true);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);

        swipeRefresh.setOnRefreshListener(this);
        // The adapter's item mode must match the layout manager chosen below.
        if (isGrid) {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.GRID);
        } else {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST);
        }
        mAdapter.registerCallBack(this);
        mListManager = new LinearLayoutManager(getContext());
        mGridManager = new GridLayoutManager(getContext(), 3);
        // A loading row fills all 3 grid columns so it sits alone on its own row; each story takes
        // one column.
        mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isLoadingView(position) ? mGridManager.getSpanCount() : 1;
            }
        });
        mScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                // Only load the next page when the current one was full (20 stories per page)
                if (mListStory.size() < ( mCurrentPage + 1) * 20 ) return;
                // null item is the loading view
                mListStory.add(null);
                // The null placeholder is appended last, so the load-complete and failure paths
                // drop it as the last element.
                mAdapter.notifyItemInserted(mListStory.size() - 1);
                // Increment before the request so the presenter receives the next page index. For
                // example, with 20 stories on page 0 the check passes and page 1 is requested,
                // while 15 stories stop the load. onLoadMoreFail undoes this increment.
                mCurrentPage++;
                mPresenter.onLoadData(mCategoriesFilter, mRankFilter, mDateFilter, mFinishFilter, mTypeFilter, mChapFilter, mCurrentPage);
            }

            @Override
            public void onHide() {
                
            }

            @Override
            public void onShow() {
                
            }
        };
        // The list is laid out in grid or list mode from the saved preference, and
        // changeLayoutManager later swaps both the adapter and the manager.
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(isGrid ? mGridManager : mListManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FilterPresenter(this);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // The first load waits 500 ms after the view is created; if the fragment is gone by then,
        // showStoriesWithOnLoadDataFirst checks isActivityAvailable before touching the list. A
        // view created again (its tab shown again) loads from the first page, as a refresh does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets paging before the first-page request, so load-more counting starts again
                // from page 0.
                mCurrentPage = 0;
                mPresenter.onLoadDataFirst(mCategoriesFilter, mRankFilter, mDateFilter, mFinishFilter, mTypeFilter, mChapFilter);
            }
        }, 500);
    }

    @Override
    public void onClickItem(int position, View view) {
        // The story is handed over through the application-wide data store under "STORY", and the
        // intent itself carries no extras.
        Story story = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        ApplicationTVV.getInstance().setData("STORY", story);
        startActivity(intent);
    }

    @Override
    public void onClickRemove(int position) {
        
    }

    @Override
    public void onRefresh() {
        // A refresh replaces the whole list when results arrive, and any loading row still pending
        // is dropped along with it.
        mCurrentPage = 0;
        mPresenter.onLoadDataFirst(mCategoriesFilter, mRankFilter, mDateFilter, mFinishFilter, mTypeFilter, mChapFilter);
    }

    @Override
    public void onLoadCompleted() {
        // Stops the pull-to-refresh spinner whichever load finished.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showStoriesWithOnLoadData(List<Story> lstStory) {
        if (!isActivityAvailable()) return;
        // Xoa loadding item truoc
        // Drops the trailing loading placeholder before appending the new page, which is empty
        // past the end of the data. Without the placeholder a refresh has replaced the list since
        // this page was asked for, so the page is not added.
        if (mAdapter.removeLoadingView()) {
            if (CollectionUtils.isNotEmpty(lstStory)) {
                mListStory.addAll(lstStory);
            }
            Logger.d("mListStory: (2) " + mListStory.size());
            mAdapter.notifyDataSetChanged();
        }
        // Called on every path, including the stale-page one, so the scroll listener can trigger
        // another load later.
        mScrollListener.onLoaded();
    }

    @Override
    public void showStoriesWithOnLoadDataFirst(List<Story> lstStory) {
        if (!isActivityAvailable()) return;
        // An empty or null first page leaves the current list, the adapter and the scroll listener
        // as they were, so a refresh that returns nothing keeps the old stories on screen.
        if (CollectionUtils.isNotEmpty(lstStory)) {
            mListStory.clear();
            mListStory.addAll(lstStory);
            mAdapter.notifyDataSetChanged();
            // The end of the new list may load its next page again.
            mScrollListener.onLoaded();
        }
    }

    @Override
    public void onLoadMoreFail() {
        // Xoa loadding item; a refresh may have replaced the list, placeholder and all, so only a
        // null is removed.
        mAdapter.removeLoadingView();
        mScrollListener.onLoaded();
        // Moves back to the page that failed, so the next load-more asks for it again.
        mCurrentPage--;
    }

    @Override
    public void onClickLeft() {
        // Back navigation happens only when the host is MainActivity; in any other host this
        // button does nothing.
        if (!isActivityAvailable()) return;
        if (getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).onBackPressed();
        }
    }

    @Override
    public void onClickRight() {
        // Flips the mode, saves it for the next initView, updates the icon, and then rebuilds the
        // adapter and layout.
        isGrid = !isGrid;
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_MODE_VIEW", isGrid);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);
        changeLayoutManager(isGrid);
    }

    /**
     * Change layout manager RecyclerView
     * @param isGrid State layout manager RecyclerView
     */
    public void changeLayoutManager(boolean isGrid) {
        // Each branch builds a new adapter over the same mListStory and registers this fragment
        // for its clicks. The grid span lookup reads the mAdapter field, so it follows the new
        // adapter. The two layout managers are created once in initView and reused here.
        if (isGrid) {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.GRID);
            mAdapter.registerCallBack(this);
            recyclerView.setLayoutManager(mGridManager);
        } else {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST);
            mAdapter.registerCallBack(this);
            recyclerView.setLayoutManager(mListManager);
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClickLeft2() {

    }

    @Override
    public void onClickRight2() {

    }
}
