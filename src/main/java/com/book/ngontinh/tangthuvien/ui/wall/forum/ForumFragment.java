/*
 * Lists forum threads in an XRecyclerView with pull-to-refresh and load-more, and opens a thread's
 * detail screen on tap. It owns the thread list and shares that same instance with ForumAdapter,
 * so each presenter callback edits it in place and then notifies the adapter. mPresenter is set in
 * initPresenter and used for the first load in onViewCreatedBaseFragment, in refresh and in
 * load-more.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.models.Thread;
import com.book.ngontinh.tangthuvien.ui.wall.forum.detail.DetailForumAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends BaseFragment<BasePresenter> implements ForumContract.View, XRecyclerView.LoadingListener, ForumAdapter.ICallBack {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    private ForumAdapter mAdapter;
    private List<Thread> mItemList = new ArrayList<>();
    private ForumContract.Presenter mPresenter;
    /**
     * Page index of the last request: 0 after a refresh, raised by one for each load-more and
     * lowered again when one fails.
     */
    private int mCurrentPage = 0;

    public static ForumFragment newInstance() {

        Bundle args = new Bundle();

        ForumFragment fragment = new ForumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new ForumAdapter(getContext(), mItemList);
        mAdapter.setCallBack(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ForumPresenter(this);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        mPresenter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_forum;
    }

    @Override
    public void showThreadFirst(List<Thread> items) {
        if (isActivityAvailable()) {
            // A first-page result replaces all rows; a null or empty result leaves the list empty.
            mItemList.clear();
            if (CollectionUtils.isNotEmpty(items)) {
                mItemList.addAll(items);
            }
            mAdapter.notifyDataSetChanged();
            onLoadCompleted();
        }
    }

    @Override
    public void showThreadLoadMore(List<Thread> items) {
        if (isActivityAvailable()) {
            // An empty next page adds nothing but still ends the loading state.
            if (CollectionUtils.isNotEmpty(items)) {
                mItemList.addAll(items);
                mAdapter.notifyDataSetChanged();
            }
            onLoadCompleted();
        }
    }

    @Override
    public void onLoadMoreFail() {
        recyclerView.loadMoreComplete();
        // Rolls the counter back so the next load-more asks for the same page. For example, with
        // page 0 shown, a load-more asks for page 1; if it fails, the counter returns to 0 and the
        // next attempt asks for page 1 again.
        mCurrentPage--;
    }

    @Override
    public void onLoadCompleted() {
        hideLoading();
        // Both indicators are ended because this runs after either a refresh or a load-more.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // Resets paging so that later load-more calls continue from page 1.
        mCurrentPage = 0;
        mPresenter.getData();
    }

    @Override
    public void onLoadMore() {
        int page = ++mCurrentPage;
        mPresenter.getLoadMore(page);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry after an error is handled as a full refresh from page 0.
        onRefresh();
    }

    @Override
    public void onItemClick(Thread thread) {
        if (thread != null) {
            Intent intent = new Intent(getContext(), DetailForumAct.class);
            // The detail screen receives the thread's id, subject and post count under these
            // string keys.
            intent.putExtra("KEY_THREAD_ID", thread.getId());
            intent.putExtra("KEY_SUBJECT", thread.getSubject());
            intent.putExtra("KEY_COUNT_POST", thread.getCountPost());
            startActivity(intent);
        }
    }
}
