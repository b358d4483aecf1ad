/*
 * Shows one group of stories as a grid or a list, with pull-to-refresh and paged loading.
 * newInstance stores the title, mode and filter as arguments. Mode STORY_BY_CONVERTER sends loads
 * to the presenter's converter calls, and any other mode uses the general list calls with the
 * saved user's id. The fragment owns mListStory, which every adapter it builds shares. First loads
 * and refreshes replace the list. Scrolling to the end appends a null placeholder and asks for
 * page mParamsDelta, and the presenter's answer either appends that page or rolls the page counter
 * back. The grid or list choice is kept in shared preferences, and switching it builds a new
 * adapter over the same list.
 */
package com.book.ngontinh.tangthuvien.ui.librarys.all;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;

import java.util.ArrayList;
import java.util.List;

/**
 * Hiển thị tất cả các truyện mới, hot, ... dạng grid hoặc list
 */
public class SeeAllFragment extends BaseFragment<BasePresenter>
        implements SeeAllContract.View,
        StoryRecyclerAdapter.ICallBack,
        SwipeRefreshLayout.OnRefreshListener,
        HeaderViewStyle2.ICallBack {

    //Separator KEY
    private static final String KEY_GROUP_NAME = "KEY_GROUP_NAME";
    private static final String KEY_MODE = "KEY_MODE";
    private static final String KEY_FILTER = "KEY_FILTER";

    //Separator ParamsLoad
    private int mParamsDelta = 0;
    /**
     * Stays zero unless initView finds a stored user with an id. It is sent with every general
     * list request.
     */
    private int mParamsUserId = 0;
    /**
     * Kept non-null, because equals and equalsIgnoreCase are called on it throughout.
     */
    private String mMode = "";
    /**
     * Shared with each adapter built here. During a load-more, a null entry at the end marks the
     * loading row.
     */
    private List<Story> mListStory = new ArrayList<>();

    //Data
    private SeeAllContract.Presenter mPresenter;
    private String mGroupName;
    private StoryRecyclerAdapter mAdapter;
    private RecyclerViewScrollListener mScrollListener;
    private GridLayoutManager mGridManager;
    private LinearLayoutManager mListManager;
    /**
     * Grid by default; initView replaces it with the saved preference.
     */
    private boolean isGrid = true;
    /**
     * Holds the converter name in STORY_BY_CONVERTER mode and the filter of the general request
     * otherwise. It stays null if the argument is absent.
     */
    private String mFilter;

    @BindView(R.id.header_view)
    HeaderViewStyle2 headerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;

    private User mUser;

    /**
     * The values go into the arguments bundle so that onCreateBaseFragment can read them back,
     * including after the fragment is re-created.
     */
    public static SeeAllFragment newInstance(String groupName,
                                             String mode, String filter) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GROUP_NAME, groupName);
        bundle.putString(KEY_MODE, mode);
        bundle.putString(KEY_FILTER, filter);
        SeeAllFragment fragment = new SeeAllFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_see_all;
    }

    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();

        // A key is read only if it is present, so missing arguments keep the defaults: mMode stays
        // empty and the other two fields stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_GROUP_NAME)) {
                mGroupName = bundle.getString(KEY_GROUP_NAME);
            }
            if (bundle.containsKey(KEY_MODE)) {
                mMode = bundle.getString(KEY_MODE);
                // Handles a key stored with a null value, since mMode is compared with equals
                // later on.
                if (mMode == null) {
                    mMode = "";
                }
            }
            if (bundle.containsKey(KEY_FILTER)) {
                mFilter = bundle.getString(KEY_FILTER);
            }
        }

    }

    @Override
    protected void initView(View view) {
        headerView.setTitle(mGroupName);
        headerView.setCallBack(this);

        try {
            // Reads the stored user. Any exception while reading leaves mParamsUserId at zero, and
            // the load goes ahead anyway.
            User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
            mUser = user;
            if (user != null && user.getId() != null) {
                mParamsUserId = mUser.getId();
            }
        } catch (Exception e) {
            Log.d("SeeAllFragment", "User NULL");
        }

        // The header icon shows the mode that a tap will switch to, not the current one.
        isGrid = SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_MODE_VIEW", true);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);
        swipeRefresh.setOnRefreshListener(this);

        //Adapter
        if (isGrid)
            mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.GRID);
        else mAdapter = new StoryRecyclerAdapter(getContext(), mListStory, GLImageView.ModeView.LIST);
        mAdapter.registerCallBack(this);

        //Manager
        mListManager = new LinearLayoutManager(getContext());
        // Uses three columns. The span lookup gives the loading row all three spans (3 for it, 1
        // for each story), so it sits alone on the last line.
        mGridManager = new GridLayoutManager(getContext(), 3);
        mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isLoadingView(position) ? mGridManager.getSpanCount() : 1;
            }
        });

        //Listener
        mScrollListener = new RecyclerViewScrollListener() {
            @Override
            public void onHide() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onLoadMore() {
                Logger.d("onLoadMore");
                // Page check uses the page size, e.g. delta 1 needs at least 40 items before another
                // load; the converter request asks for SIZE_STORY (30) per page.
                int pageSize = mMode.equalsIgnoreCase("STORY_BY_CONVERTER") ? SeeAllPresenter.SIZE_STORY : 20;
                if (mListStory.size() < (mParamsDelta + 1) * pageSize) {
                    return;
                }
                // The placeholder is added before the counter moves, so the loading row appears at
                // once. onLoadMoreFail removes it and undoes the increment.
                mListStory.add(null);
                mAdapter.notifyItemInserted(mListStory.size() - 1);
                // This is the page index sent to the server; after the first page it becomes 1.
                mParamsDelta++;
                if (mMode.equalsIgnoreCase("STORY_BY_CONVERTER")) {
                    mPresenter.getLoadMoreStoryByConverter(mParamsDelta, mFilter);
                } else {
                    mPresenter.onLoadData(mMode, mParamsDelta, mFilter, mParamsUserId);
                }
            }
        };

        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setHasFixedSize(true);

        // Both modes use the same adapter here and differ only in layout manager until
        // onClickRight builds a new adapter.
        recyclerView.setLayoutManager(isGrid ? mGridManager : mListManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SeeAllPresenter(this);
    }

    @Override
    public void onRetry() {
        // Uses the same routing between converter and general requests as onRefresh.
        super.onRetry();
        if (mMode.equalsIgnoreCase("STORY_BY_CONVERTER")) {
            mPresenter.getStoryByConverter(mFilter);
        } else {
            mPresenter.onLoadDataFirst(mMode, mParamsDelta, mFilter, mParamsUserId);
        }
    }

    @Override
    protected void onViewCreatedBaseFragment(android.view.View view) {
        super.onViewCreatedBaseFragment(view);
        // First load is delayed by 500 ms after the view is created. This check uses equals, but
        // the other places match STORY_BY_CONVERTER with equalsIgnoreCase. A view created again
        // (its tab shown again) loads from the first page, as a refresh does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mParamsDelta = 0;
                if (mMode.equals("STORY_BY_CONVERTER")) {
                    mPresenter.getStoryByConverter(mFilter);
                } else {
                    mPresenter.onLoadDataFirst(mMode, mParamsDelta, mFilter, mParamsUserId);
                }
            }
        }, 500);
    }


    @Override
    public void onClickItem(int position, android.view.View view) {
        // The story is passed to StoryDetailAct through the application's shared data slot under
        // the key STORY, not through the intent.
        Story story = mListStory.get(position);
        Intent intent = new Intent(getContext(), StoryDetailAct.class);
        ApplicationTVV.getInstance().setData("STORY", story);
        startActivity(intent);
    }

    @Override
    public void onClickRemove(int pos) {

    }

    @Override
    public void onRefresh() {
        // Resets to the first page so that later load-more checks count from page 0 again.
        mParamsDelta = 0;
        if (mMode.equalsIgnoreCase("STORY_BY_CONVERTER")) {
            mPresenter.getStoryByConverter(mFilter);
        } else {
            mPresenter.onLoadDataFirst(mMode, mParamsDelta, mFilter, mParamsUserId);
        }
    }

    @Override
    public void onLoadCompleted() {
        // Called by the presenter after each first load, whether it succeeded or failed.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showStoriesWithOnLoadData(List<Story> storyList) {
        if (!isActivityAvailable()) return;
        // Drops the trailing placeholder before appending, also for the empty page past the end
        // of the data. Without the placeholder a refresh has replaced the list since this page
        // was asked for, so the page is not added.
        if (mAdapter.removeLoadingView()) {
            if (CollectionUtils.isNotEmpty(storyList)) {
                mListStory.addAll(storyList);
            }
            Logger.d("mListStory: (2) " + mListStory.size());
            mAdapter.notifyDataSetChanged();
        }
        // Runs whether or not the page was added, so scrolling can trigger another load.
        mScrollListener.onLoaded();
    }

    @Override
    public void showStoriesWithOnLoadDataFirst(List<Story> storyList) {
        if (!isActivityAvailable()) return;
        // When CollectionUtils reports the page as empty, the old list stays on screen and the
        // scroll listener is left untouched.
        if (CollectionUtils.isNotEmpty(storyList)) {
            mListStory.clear();
            mListStory.addAll(storyList);
            mAdapter.notifyDataSetChanged();
            // The end of the new list may load its next page again.
            mScrollListener.onLoaded();
        }
    }

    @Override
    public void onLoadMoreFail() {
        if (!isActivityAvailable()) return;
        // Only drop the trailing loading placeholder, never a real story
        mAdapter.removeLoadingView();
        mScrollListener.onLoaded();
        // Undoes the increment made in onLoadMore, for example from 2 back to 1, so the next
        // scroll asks for the same page again.
        mParamsDelta--;
    }

    @Override
    public void onClickLeft() {
        if (isActivityAvailable()) {
            // Back navigation happens only when the host is MainActivity; any other host ignores
            // the tap.
            if (getBaseActivity() instanceof MainActivity) {
                ((MainActivity) getBaseActivity()).onBackPressed();
            }
        }
    }

    @Override
    public void onClickLeft2() {

    }


    @Override
    public void onClickRight() {
        isGrid = !isGrid;
        // The mode is saved before the rebuild, so the next initView starts in the mode chosen
        // here.
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_MODE_VIEW", isGrid);
        headerView.setIconRight(isGrid ? R.drawable.ic_list_2 : R.drawable.ic_mode_grid);

        changeLayoutManager(isGrid);
    }

    @Override
    public void onClickRight2() {
    }

    /**
     * A new adapter is built because the display mode is passed to its constructor. It wraps the
     * same mListStory, so stories already loaded stay. The grid's span lookup reads mAdapter each
     * time it is called, so it follows the new adapter.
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
