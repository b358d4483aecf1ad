package com.book.ngontinh.tangthuvien.ui.librarys.categories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.book.ngontinh.tangthuvien.constants.CateUtils;
import com.book.ngontinh.tangthuvien.constants.FilterStories;
import com.book.ngontinh.tangthuvien.constants.RankUtils;
import com.book.ngontinh.tangthuvien.listener.RecyclerViewScrollListener;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of stories. It loads pages (20 stories a rank page, 30 a category page), appends the
 * next page on scroll, and switches between grid and list on broadcast.
 */
public class StoriesFragment extends BaseFragment<BasePresenter> implements StoriesContract.View, StoryRecyclerAdapter.ICallBack, SwipeRefreshLayout.OnRefreshListener {
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_ADVANCE_TYPE= "KEY_ADVANCE_TYPE";
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefresh;
    private StoriesContract.Presenter mPresenter;
    private StoryRecyclerAdapter mAdapter;
    private GridLayoutManager mGridManager;
    private LinearLayoutManager mListManager;
    private RecyclerViewScrollListener mScrollListener;
    /**
     * mParamsDelta is the index of the last page requested; 0 is the first page.
     */
    private int mPosition, mParamsDelta = 0, mParamsUserId = 0;
    private String mFilter = FilterStories.ALL.toString();
    private List<Story> mListStory = new ArrayList<>();
    private boolean isGrid = true;
    private int mAdvanceType=AdvanceAdapter.TYPE_CATEGORY;
    private String mMode;
    //listen broadcast change mode view stories
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to grid.
            isGrid = intent.getBooleanExtra(AdvanceFragment.KEY_MODE_VIEW_BROADCAST, true);
            Logger.d("LocalBroadcastReceiver: " + isGrid);
            changeLayoutManager(isGrid);
        }
    };

    public static StoriesFragment newInstance(int position, int advanceType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_ADVANCE_TYPE,advanceType);
        StoriesFragment fragment = new StoriesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(KEY_POSITION)) mPosition = arguments.getInt(KEY_POSITION);
            if(arguments.containsKey(KEY_ADVANCE_TYPE)){
                mAdvanceType=arguments.getInt(KEY_ADVANCE_TYPE);
                // mMode stays null for any other type, and that null is passed to the presenter.
                switch (mAdvanceType){
                    case AdvanceAdapter.TYPE_CATEGORY:
                        mMode=CateUtils.getCateByPosition(mPosition).getMode().toString();
                        break;
                    case AdvanceAdapter.TYPE_RANK:
                        mMode=RankUtils.getRankByPosition(mPosition).getMode().toString();
                        break;
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        swipeRefresh.setOnRefreshListener(this);
        isGrid = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_MODE_VIEW", true);
        if (isGrid) {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.GRID,mAdvanceType);
        } else {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST,mAdvanceType);
        }
        mAdapter.registerCallBack(this);
        mListManager = new LinearLayoutManager(getContext());
        // Grid of 3 columns; the loading footer spans the whole row.
        mGridManager = new GridLayoutManager(getContext(), 3);
        mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return mAdapter.isLoadingView(position) ? mGridManager.getSpanCount() : 1;
            }
        });
        mScrollListener = new RecyclerViewScrollListener() {
            @Override public void onHide() {
            }

            @Override public void onShow() {
            }

            @Override public void onLoadMore() {
                Logger.d("onLoadMore");
                // Rank pages hold 20 items, category pages 30. A short list means the last page has
                // been reached, e.g. 35 rank items with delta 1 is below 40, so nothing more is loaded.
                if (mListStory.size() < (mParamsDelta + 1) * (mAdvanceType == AdvanceAdapter.TYPE_CATEGORY ? 30 : 20)) return;
                // null entry serves as the loading footer
                mListStory.add(null);
                mAdapter.notifyItemInserted(mListStory.size() - 1);
                mParamsDelta++;
                if(mAdvanceType==AdvanceAdapter.TYPE_CATEGORY) mPresenter.getLoadMoreCategory(mParamsDelta,mMode);
                else mPresenter.onLoadData(mMode, mParamsDelta, mFilter, mParamsUserId);
            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(isGrid ? mGridManager : mListManager);
        recyclerView.setAdapter(mAdapter);
        // Registered once with the view, which is kept while the page is off-screen, and
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, new IntentFilter(AdvanceFragment.ACTION_MODE_VIEW));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stories;
    }

    @Override protected void initPresenter() {
        mPresenter = new StoriesPresenter(this);
    }

    @Override protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // The first load runs 500 ms after the view is created. A view created again (the page
        // or its tab shown again) loads from the first page, as a refresh does.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                mParamsDelta = 0;
                if(mAdvanceType==AdvanceAdapter.TYPE_CATEGORY) mPresenter.getDataByCategory(mMode);
                else mPresenter.onLoadDataFirst(mMode, mParamsDelta, mFilter, mParamsUserId);
            }
        }, 500);
    }

    @Override public void onClickItem(int position, View view) {
        Story story = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        ApplicationTVV.getInstance().setData("STORY", story);
        startActivity(intent);
    }

    @Override public void onClickRemove(int pos) { }

    @Override
    public void onRefresh() {
        // Resets paging so that the next load-more asks for page 1.
        mParamsDelta=0;
        if(mAdvanceType==AdvanceAdapter.TYPE_CATEGORY) mPresenter.getDataByCategory(mMode);
        else mPresenter.onLoadDataFirst(mMode, mParamsDelta, mFilter, mParamsUserId);
    }

    @Override public void onLoadCompleted() { swipeRefresh.setRefreshing(false); }

    @Override public void showStoriesWithOnLoadData(List<Story> list) {
        if (isActivityAvailable()) {
            // Drops the trailing null footer before appending the new page, which is empty past
            // the end of the data. Without the footer a refresh has replaced the list since this
            // page was asked for, so the page is not added.
            if (mAdapter.removeLoadingView()) {
                if (CollectionUtils.isNotEmpty(list)) mListStory.addAll(list);
                Logger.d("mListStory: (2) " + mListStory.size());
                // A full refresh follows the targeted removal, so the adapter is fully resynced.
                mAdapter.notifyDataSetChanged();
            }
            mScrollListener.onLoaded();
        }
    }

    @Override public void showStoriesWithOnLoadDataFirst(List<Story> list) {
        // An empty or null first page leaves the old list shown.
        if (isActivityAvailable() && CollectionUtils.isNotEmpty(list)) {
            mListStory.clear();
            mListStory.addAll(list);
            mAdapter.notifyDataSetChanged();
            // The end of the new list may load its next page again.
            mScrollListener.onLoaded();
        }
    }

    @Override
    public void onLoadMoreFail() {
        // Removes the footer and steps the delta back, so the same page is asked for on the next
        // scroll. A refresh may have replaced the list, footer and all, so only a null is removed.
        mAdapter.removeLoadingView();
        mScrollListener.onLoaded();
        this.mParamsDelta--;
    }

    /**
     * Builds a new adapter because the item mode is fixed at construction; the shared mListStory
     * keeps the loaded items.
     */
    public void changeLayoutManager(boolean isGrid) {
        if (isGrid) {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.GRID,mAdvanceType);
            mAdapter.registerCallBack(this);
            recyclerView.setLayoutManager(mGridManager);
        } else {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST,mAdvanceType);
            mAdapter.registerCallBack(this);
            recyclerView.setLayoutManager(mListManager);
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
