/*
 * Lists stories suggested for one story id under a header titled with a group name, and the user
 * can switch between a three-column grid and a list. onCreateBaseFragment reads the arguments set
 * by newInstance. initView builds the adapter and both layout managers from the saved
 * "KEY_MODE_VIEW" preference. 500 ms after the view is created the presenter requests suggestions,
 * and swipe-refresh and retry repeat that request. The presenter answers through updateData, which
 * refills the shared mListStory, and onLoadCompleted, which stops the refresh spinner. Tapping the
 * header's right icon flips and saves the mode, then rebuilds the adapter over the same list.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.suggest;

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
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

import java.util.ArrayList;
import java.util.List;

public class SuggestFragment extends BaseFragment<BasePresenter>
        implements SuggestContract.View, StoryRecyclerAdapter.ICallBack, SwipeRefreshLayout.OnRefreshListener, HeaderViewStyle2.ICallBack {

    private static final String KEY_GROUP_NAME = "KEY_GROUP_NAME";
    private static final String KEY_MODE = "KEY_MODE";
    @BindView(R.id.header_view)
    HeaderViewStyle2 headerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;

    private StoryRecyclerAdapter mAdapter;
    private SuggestContract.Presenter mPresenter;
    /**
     * This one list backs every adapter the fragment creates, so stories survive a switch between
     * grid and list.
     */
    private List<Story> mListStory = new ArrayList<>();

    private RecyclerViewScrollListener mScrollListener;
    /**
     * Mirrors the "KEY_MODE_VIEW" preference, which defaults to true when unset; onClickRight
     * flips it.
     */
    private boolean isGrid = true;
    private String mGroupName;

    /**
     * Both managers are created once in initView and swapped by changeLayoutManager rather than
     * recreated.
     */
    private LinearLayoutManager mListManager;
    private GridLayoutManager mGridManager;

    private int mStoryId;

    /**
     * The story id is stored under KEY_MODE and read back in onCreateBaseFragment.
     */
    public static SuggestFragment newInstance(String groupName, int storyId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_NAME, groupName);
        bundle.putInt(KEY_MODE, storyId);
        SuggestFragment fragment = new SuggestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_GROUP_NAME)) {
                mGroupName = bundle.getString(KEY_GROUP_NAME);
            }
            if (bundle.containsKey(KEY_MODE)) {
                // The story id for the suggestion request is kept under KEY_MODE; it stays 0 if
                // absent.
                mStoryId = bundle.getInt(KEY_MODE);
            }
        }
    }

    @Override
    protected void initView(View root) {
        headerView.setTitle(mGroupName);
        headerView.setCallBack(this);

        // The same preference key is written in onClickRight, so the mode chosen on this screen is
        // restored the next time it opens.
        isGrid = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_MODE_VIEW", true);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);

        swipeRefresh.setOnRefreshListener(this);
        if (isGrid) {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.GRID);
        } else {
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST);
        }
        mAdapter.registerCallBack(this);

        mListManager = new LinearLayoutManager(getContext());
        // With 3 spans, a loading row returns getSpanCount(), which is 3, and fills the whole
        // width, while each story takes 1, so stories sit three to a row. The lookup reads the
        // mAdapter field at call time, so it still works after changeLayoutManager replaces the
        // adapter.
        mGridManager = new GridLayoutManager(getContext(), 3);
        mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isLoadingView(position) ? mGridManager.getSpanCount() : 1;
            }
        });
        // The hide, show and load-more callbacks are empty, so scrolling loads nothing more;
        // updateData still calls onLoaded on this listener.
        mScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onLoadMore() {

            }
        };
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setHasFixedSize(true);
        // The manager must match the mode the adapter was built with a few lines above.
        recyclerView.setLayoutManager(isGrid?mGridManager : mListManager);


        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SuggestPresenter(this);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // mPresenter is set in initPresenter, so a retry relies on that having run first.
        mPresenter.onLoadData(mStoryId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_see_all;
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // The first load waits 500 ms after view creation, posted through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.onLoadData(mStoryId);
            }
        }, 500);
    }

    @Override
    public void onClickItem(int position, View view) {
        // The position indexes mListStory, the list every adapter here is built over.
        Story data = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        // The story reaches StoryDetailAct through the application object's setData under "STORY",
        // not through intent extras.
        ApplicationTVV.getInstance().setData("STORY", data);
        startActivity(intent);
    }

    @Override
    public void onClickRemove(int position) {
    }

    @Override
    public void onRefresh() {
        mPresenter.onLoadData(mStoryId);
    }

    @Override
    public void onLoadCompleted() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void updateData(List<Story> list) {
        // When isActivityAvailable() is false, the result is dropped and no view is touched.
        if (!isActivityAvailable())
            return;
        // A list that CollectionUtils does not count as non-empty leaves the stories already shown
        // in place.
        if (!CollectionUtils.isNotEmpty(list))
            return;

        // The results replace the list, so a pull-to-refresh shows each story once; the screen
        // does not page.
        mListStory.clear();
        mListStory.addAll(list);
        Logger.d("mListStory: (2) " + mListStory.size());
        mAdapter.notifyDataSetChanged();
        mScrollListener.onLoaded();
    }

    @Override
    public void onClickLeft() {
        getActivity().onBackPressed();
    }

    @Override
    public void onClickLeft2() {
    }

    @Override
    public void onClickRight() {
        // The new mode is saved before the layout is rebuilt, so the preference and the screen
        // agree even if the rebuild is skipped later.
        isGrid = !isGrid;
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_MODE_VIEW", isGrid);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);
        changeLayoutManager(isGrid);
    }

    @Override
    public void onClickRight2() {
    }

    /**
     * The adapter is rebuilt because its display mode is fixed at construction. The callback is
     * registered again on the new instance, and the parameter shadows the isGrid field.
     */
    public void changeLayoutManager(boolean isGrid) {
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
}
