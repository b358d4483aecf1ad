/*
 * Library tab home screen: initView wires the refresh layout, banner pager and five GroupViews,
 * then asks the presenter for banners and stories. The results come back through updateBanner and
 * fillData, and refreshCompleted stops the spinner. Taps on a story open StoryDetailAct through a
 * shared store, while the buttons and each group's see-all push screens onto the tab container
 * through openScreen. Callbacks check isActivityAvailable, because presenter replies can arrive
 * after the screen has gone.
 */
package com.book.ngontinh.tangthuvien.ui.librarys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.StoryRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.component.widget.GLImageView;
import com.book.ngontinh.tangthuvien.constants.FilterStories;
import com.book.ngontinh.tangthuvien.constants.Mode;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.models.api.Banner;
import com.book.ngontinh.tangthuvien.ui.librarys.all.SeeAllFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.banner.BannerAdapter;
import com.book.ngontinh.tangthuvien.ui.librarys.categories.AdvanceAdapter;
import com.book.ngontinh.tangthuvien.ui.librarys.categories.AdvanceFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.filter.AdvanceFilterFragment;
import com.book.ngontinh.tangthuvien.ui.librarys.news.NewsFrag;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.widgets.GroupView;
import com.book.ngontinh.tangthuvien.widgets.RatioViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Library tab home: the banner pager, the buttons to categories, rankings, the filter and the news,
 * and the five story groups, each with a "see all" that opens SeeAllFragment with its mode and
 * filter.
 */
public class LibraryFragment extends BaseFragment<BasePresenter> implements LibraryContract.View,
        GroupView.SeeAllListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.view_pager)
    RatioViewPager viewPager;
    @BindView(R.id.group_new)
    GroupView groupNew;
    @BindView(R.id.group_hot_month)
    GroupView groupHotMonth;
    @BindView(R.id.group_finish)
    GroupView groupFinish;
    @BindView(R.id.group_start)
    GroupView groupStart;
    @BindView(R.id.group_nominated)
    GroupView groupNominated;

    /**
     * initView calls this presenter, so initPresenter must run before initView.
     */
    private LibraryPresenter mPresenter;
    /**
     * Built on the child fragment manager, so banner pages belong to this fragment; updateBanner
     * replaces its items.
     */
    private BannerAdapter mBannerAdapter;

    public static LibraryFragment newInstance() {
        // The bundle is empty; nothing in this class reads the arguments.
        Bundle bundle = new Bundle();
        LibraryFragment fragment = new LibraryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LibraryPresenter(this);
    }

    @Override
    protected void initView(View view) {
        swipeRefresh.setOnRefreshListener(this);
        mBannerAdapter = new BannerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mBannerAdapter);

        // Each group pairs a mode with a filter; for example, groupFinish is HOTALL narrowed to
        // FINISH and groupStart is NEW narrowed to UNFINISH.
        initGroup(groupNew, Mode.NEW, FilterStories.ALL);
        initGroup(groupHotMonth, Mode.HOTMONTH, FilterStories.ALL);
        initGroup(groupFinish, Mode.HOTALL, FilterStories.FINISH);
        initGroup(groupStart, Mode.NEW, FilterStories.UNFINISH);
        initGroup(groupNominated, Mode.NOMINATED_MONTH, FilterStories.ALL);

        // Both requests are sent on first show; their results arrive later in updateBanner and
        // fillData.
        mPresenter.getBanner();
        mPresenter.getData();
    }

    /**
     * Gives a group the mode and filter its "see all" passes on, and lays its list out across or
     * down as its type says.
     */
    private void initGroup(GroupView group, Mode mode, FilterStories filter) {
        // The enums are stored as their toString text.
        group.setMode(mode.toString());
        group.setFilter(filter.toString());
        group.setSeeAllListener(this);
        // The group's type picks the orientation here and the item style in showGroup, so the two
        // stay in step.
        boolean horizontal = group.getType() == GroupView.TYPE_HORIZONTAL;
        group.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(),
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
    }

    @Override
    public void onRefresh() {
        // Reloads both banners and groups; the spinner keeps turning until refreshCompleted is
        // called.
        mPresenter.getBanner();
        mPresenter.getData();
    }

    @Override
    public void onRetry() {
        // Unlike onRefresh, this reloads only the story groups and leaves the banners as they are.
        super.onRetry();
        mPresenter.getData();
    }

    @Override
    public void fillData(List<Story> storyNews, List<Story> storyHotMonths, List<Story> storyFinishedHots,
                         List<Story> storyStarts, List<Story> storyNominateds) {
        // Results can arrive after the screen has gone; in that case nothing is shown.
        if (!isActivityAvailable()) return;
        showGroup(groupNew, storyNews);
        showGroup(groupHotMonth, storyHotMonths);
        showGroup(groupFinish, storyFinishedHots);
        showGroup(groupStart, storyStarts);
        showGroup(groupNominated, storyNominateds);
    }

    /**
     * Puts the stories in the group's list; a tap opens the story's detail screen.
     */
    private void showGroup(GroupView group, final List<Story> stories) {
        // A new adapter is built on every fill, so a refresh replaces the whole list instead of
        // updating it.
        StoryRecyclerAdapter adapter = new StoryRecyclerAdapter(getContext(), stories,
                group.getType() == GroupView.TYPE_HORIZONTAL ? GLImageView.ModeView.HORIZONTAL : GLImageView.ModeView.LIST);
        adapter.registerCallBack(new StoryRecyclerAdapter.ICallBack() {
            @Override
            public void onClickItem(int pos, View view) {
                // pos indexes the same final stories list the adapter shows; the story reaches
                // StoryDetailAct through ApplicationTVV under the key "STORY", not through intent
                // extras.
                ApplicationTVV.getInstance().setData("STORY", stories.get(pos));
                startActivity(new Intent(getContext(), StoryDetailAct.class));
            }

            @Override
            public void onClickRemove(int pos) {
            }
        });
        group.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void updateBanner(List<Banner> listData) {
        // A null list keeps the current banners; only each banner's link goes to the pager and the
        // titles are dropped.
        if (!isActivityAvailable() || listData == null) return;
        List<String> links = new ArrayList<>();
        for (Banner banner : listData) {
            links.add(banner.getLink());
        }
        mBannerAdapter.setItemList(links);
    }

    @Override
    public void refreshCompleted() {
        // swipeRefresh is null after unbind, so a late call does nothing.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void seeAll(String title, String mode, String filter) {
        openScreen(SeeAllFragment.newInstance(title, mode, filter));
    }

    @OnClick(R.id.btn_category)
    public void onClickCategory() {
        openScreen(AdvanceFragment.newInstance(AdvanceAdapter.TYPE_CATEGORY));
    }

    @OnClick(R.id.btn_rank)
    public void onClickRank() {
        openScreen(AdvanceFragment.newInstance(AdvanceAdapter.TYPE_RANK));
    }

    @OnClick(R.id.btn_filter)
    public void onClickFilter() {
        openScreen(AdvanceFilterFragment.newInstance());
    }

    @OnClick(R.id.btn_news)
    public void onClickNews() {
        openScreen(new NewsFrag());
    }

    /**
     * Pushes a screen onto the library tab's container, so back returns to the home.
     */
    private void openScreen(BaseFragment fragment) {
        // When the activity is gone or no tab container is found, the tap opens nothing.
        if (!isActivityAvailable()) return;
        BaseFragmentTabContainer fragmentTabContainer = getFragmentTabContainer();
        if (fragmentTabContainer != null) {
            fragmentTabContainer.switchScreenOnContainer(fragment);
        }
    }
}
