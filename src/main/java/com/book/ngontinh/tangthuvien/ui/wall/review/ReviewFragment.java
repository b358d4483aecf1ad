/*
 * Shows the reviews tab as a list that can be pulled to refresh and loads more items at the end,
 * backed by ReviewAdapter and a ReviewPresenter. The fragment owns the item list and shares it
 * with the adapter: a first page replaces its contents, each further page is appended, and each
 * change is followed by a data-set change notice. The fragment tracks the page number itself, asks
 * the presenter for the next page on load more, and steps back one page when that load fails. Row
 * actions from the adapter open the story, open the comment screen inside the current tab
 * container, or show a report dialog to a logged-in user.
 */
package com.book.ngontinh.tangthuvien.ui.wall.review;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BaseFragmentTabContainer;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.component.dialog.ReportDialog;
import com.book.ngontinh.tangthuvien.models.Feeds;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.MainActivity;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReviewFragment extends BaseFragment<BasePresenter> implements ReviewAdapter.ICallBack, ReviewContract.View, XRecyclerView.LoadingListener {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    private ReviewAdapter mAdapter;
    private ReviewContract.Presenter mPresenter;
    private List<Feeds> mItemList = new ArrayList<>();
    /**
     * Holds the page of the last load more; 0 stands for the first page, which getData loads, so
     * the first load more asks for page 1.
     */
    private int mCurrentPage = 0;

    public static ReviewFragment newInstance() {
        Bundle args = new Bundle();
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The adapter is given mItemList itself, so the show methods below change its data by
        // editing this list.
        mAdapter = new ReviewAdapter(getContext(), mItemList);
        mAdapter.setCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ReviewPresenter(this);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // The first load uses the same getData call as a pull to refresh.
        mPresenter.getData();
    }

    @Override
    public void onItemClick(Feeds feeds) {
        if (isActivityAvailable()) {
            Intent intent = new Intent(getContext(), StoryDetailAct.class);
            // The story reaches StoryDetailAct through the application's shared data under
            // "STORY", and it is set before the activity starts.
            ApplicationTVV.getInstance().setData("STORY", feeds.getStory());
            startActivity(intent);
        }
    }

    @Override
    public void onShowMore(Feeds feeds) {

    }

    @Override
    public void onComment(Feeds feeds) {
        if (isActivityAvailable()) {
            // This only works when MainActivity hosts the fragment and a tab container exists;
            // otherwise the tap does nothing.
            if (getBaseActivity() instanceof MainActivity) {
                BaseFragmentTabContainer baseFragmentTabContainer = getFragmentTabContainer();
                if (baseFragmentTabContainer == null) return;
                baseFragmentTabContainer.switchScreenOnContainer(CommentFrag.newInstance(null, 0, feeds.getStory().getId()), getOption("CommentFrag"));
            }
        }
    }

    @Override
    public void onClickLike(Feeds feeds) {
        if (isActivityAvailable()) {
            if (getBaseActivity() instanceof MainActivity) {
                BaseFragmentTabContainer baseFragmentTabContainer = getFragmentTabContainer();
                if (baseFragmentTabContainer == null) return;
                // Opens the same CommentFrag as onComment; the only difference is the second
                // argument, 1 here and 0 there.
                baseFragmentTabContainer.switchScreenOnContainer(CommentFrag.newInstance(null, 1, feeds.getStory().getId()), getOption("CommentFrag"));
            }
        }
    }

    @Override
    public void onClickReport(Feeds feeds) {
        // The stored user is read with a null default, and without a user the login screen opens
        // instead of the dialog.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        if (user == null) {
            LoginAct.launch(getActivity());
            return;
        }

        // Story id 1000000 marks a comment report; the reported review's id goes in the chapter id.
        ReportDialog dialog = new ReportDialog(getActivity(), user.getId(), 1000000, feeds.getFeed().getId(), getString(R.string.report_comment));
        dialog.registerCallBack(new ReportDialog.ICallBack() {
            @Override
            public void onClickReport() {
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onReportSuccess(String message) {
                // Success and failure show the same alert text.
                ReviewFragment.this.showAlert(getString(R.string.str_response_report));
            }

            @Override
            public void onReportFail(String message) {
                ReviewFragment.this.showAlert(getString(R.string.str_response_report));
            }
        });
        // With cancelable set to false, the back key does not dismiss the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_review;
    }

    @Override
    public void showReviewsFirst(List<Feeds> itemList) {
        if (!isActivityAvailable()) return;
        // Because the list is cleared first, an empty or null first page leaves the list empty
        // instead of keeping the old rows.
        mItemList.clear();
        if (CollectionUtils.isNotEmpty(itemList)) {
            mItemList.addAll(itemList);
        }
        mAdapter.notifyDataSetChanged();
        onLoadCompleted();
    }

    @Override
    public void showReviewLoadMore(List<Feeds> itemList) {
        if (!isActivityAvailable()) return;

        // An empty page appends nothing, but loading still ends so the list stops its indicators.
        if (CollectionUtils.isNotEmpty(itemList)) {
            mItemList.addAll(itemList);
            mAdapter.notifyDataSetChanged();
        }
        onLoadCompleted();
    }

    @Override
    public void onLoadMoreFail() {
        recyclerView.loadMoreComplete();
        // Steps the counter back so the next load more asks for the same page again: if page 3
        // fails, the counter returns to 2 and the retry requests page 3.
        mCurrentPage--;
    }

    @Override
    public void onLoadCompleted() {
        // Ends both the load-more and the refresh indicators, since either one may have started
        // the request.
        hideLoading();
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // Resetting the page means the first load more after a refresh asks for page 1 again.
        mCurrentPage = 0;
        mPresenter.getData();
    }

    @Override
    public void onLoadMore() {
        // The pre-increment makes the first request from 0 ask for page 1.
        mPresenter.getLoadMore(++mCurrentPage);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry reloads from the first page.
        onRefresh();
    }
}
