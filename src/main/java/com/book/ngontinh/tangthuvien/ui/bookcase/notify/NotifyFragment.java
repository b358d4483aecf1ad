/*
 * Shows one tab of notifications, filtered by a type taken from the fragment arguments, in a
 * pull-to-refresh list with paging. The first load and each refresh reset the page counter and
 * replace the list; each load-more raises the counter and appends, and a failed load-more lowers
 * it again. The adapter shares mItemList, so changes to it are followed by notifyDataSetChanged.
 * Tapping a notification marks it read on the server if unread and opens a destination chosen by
 * its type, while the header's right button marks all as read.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase.notify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.models.Notify;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.book.ngontinh.tangthuvien.ui.wall.forum.detail.DetailForumAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.Log;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends BaseFragment<NotifyContract.Presenter>
        implements HeaderViewStyle2.ICallBack,
        NotifyContract.View, SwipeRefreshLayout.OnRefreshListener,
        NotifyRecyclerAdapter.ICallBack {

    // Constants
    private static final String KEY_NOTIFY_TYPE = "KEY_NOTIFY_TYPE";
    /**
     * Sent as the offset argument of every request, unchanged between pages.
     */
    private static final int OFFSET = 20;
    /**
     * The type is kept in the arguments so it is read back in onViewCreatedBaseFragment.
     */
    public static NotifyFragment newInstance(int notifyType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NOTIFY_TYPE, notifyType);
        NotifyFragment fragment = new NotifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Butterknife views
    @BindView(R.id.header_view)
    HeaderViewStyle2 headerViewStyle2;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    View tvNoData;

    // Variables
    private List<Notify> mItemList = new ArrayList<>();
    private NotifyRecyclerAdapter mAdapter;
    /**
     * Page counter sent as delta: 0 for the first page, raised by one per load-more.
     */
    private int mParamsDelta = 0;
    /**
     * Default type when no argument is given.
     */
    private int mNotifyType = NotifyRootAdapter.NOTI_NEW_CHAP;
    /**
     * Reused for every new-chapter tap; only its id and notification flag are set before it is
     * stored in application data.
     */
    private Story storySelected = new Story();


    // Lifecycle

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NotifyPresenter(this);
    }

    @Override
    protected void initView(View view) {
        // Header view
        headerViewStyle2.setCallBack(this);
        // XRecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts at page 0 and replaces the list through the first-load
                // path.
                mParamsDelta = 0;
                mPresenter.onLoadDataFirst(OFFSET, mParamsDelta, mNotifyType);
            }

            @Override
            public void onLoadMore() {
                Logger.d("onLoadMore 2");
                // Raised before the request so the call asks for the next page; onLoadMoreFail
                // undoes it.
                mParamsDelta++;
                mPresenter.onLoadData(OFFSET, mParamsDelta, mNotifyType);
            }
        });
        mAdapter = new NotifyRecyclerAdapter(getContext(), mItemList);
        mAdapter.registerCallBack(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        Bundle bundle = getArguments();
        // Without the argument the default new-chapter type stays.
        if (bundle != null && bundle.containsKey(KEY_NOTIFY_TYPE)) {
            mNotifyType = bundle.getInt(KEY_NOTIFY_TYPE);
        }
        // The initial request starts only after the type is read, so the first page matches this
        // tab.
        mPresenter.onLoadDataFirst(OFFSET, mParamsDelta, mNotifyType);
    }

    // Implement HeaderViewStyle2 actions
    @Override
    public void onClickLeft() {
        if (isActivityAvailable()) {
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onClickLeft2() {

    }

    @Override
    public void onClickRight() {
        Log.d("onClickRight", "onClickRight");
        alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.app_info));
        alert.setMessage("Đánh dấu đã đọc tất cả").setCancelable(true)
                .setPositiveButton(
                        "Có",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (mPresenter != null) {
                                    // Id 0 with read-all flag 1 asks the server to mark every
                                    // notification read; on success the presenter sets the stored
                                    // badge to 0.
                                    mPresenter.readNotification(0, 0, 1);
                                }
                                // Local items are marked read at once, without waiting for the
                                // server reply, so rows turn white immediately.
                                for (Notify item : mItemList) {
                                    item.setIs_read(1);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
        alert.setNegativeButton(
                "Không",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }
        );
        alert.show();
    }

    @Override
    public void onClickRight2() {

    }

    // Implement NotifyContract.View
    @Override
    public void showNotifiesWithOnLoadData(List<Notify> notifyList) {
        // Empty or null pages add nothing, and the list is not refreshed.
        if (isActivityAvailable() && CollectionUtils.isNotEmpty(notifyList)) {
            mItemList.addAll(notifyList);
            Logger.d("mListStory: (2) " + mItemList.size());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNotifiesWithOnLoadDataFirst(List<Notify> notifyList) {
        if (isActivityAvailable()) {
            // The list is cleared before adding so a refresh replaces old items instead of
            // duplicating them.
            mItemList.clear();
            if (CollectionUtils.isNotEmpty(notifyList)) {
                mItemList.addAll(notifyList);
            }
            mAdapter.notifyDataSetChanged();
            // The empty-state text shows only when the first page left the list empty.
            if (!CollectionUtils.isNotEmpty(mItemList)) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMoreFail() {
        if (isActivityAvailable()) {
            recyclerView.loadMoreComplete();
            // Undoing the increment made in onLoadMore means the next load-more asks for the same
            // page again; e.g. a failed request for page 2 leaves the counter at 1.
            mParamsDelta--;
        }
    }

    @Override
    public void setBagde(int bagde) {
        Logger.d("BADGE: " + bagde);
        // The badge is stored under KEY_BAGDE, which NotifyPresenter later reads and lowers when
        // notifications are read.
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("KEY_BAGDE", bagde);
    }

    @Override
    public void onRefresh() {
        // Same reset as the list's own pull-to-refresh listener.
        mParamsDelta = 0;
        mPresenter.onLoadDataFirst(OFFSET, mParamsDelta, mNotifyType);
    }

    @Override
    public void onLoadCompleted() {
        // Both indicators are stopped because the same callback ends first loads and load-mores.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Asks the presenter to cancel its pending request before the fragment is destroyed.
            mPresenter.cancelRequest();
        }
        super.onDestroy();
    }

    // Implement NotifyRecyclerAdapter.ICallback
    @Override
    public void onClickItem(int position, View view) {
        // Subtracting 1 maps the reported position to an index in mItemList, so a click reported
        // as position 1 opens the first notification.
        Notify notify = mItemList.get(position - 1);
        // Only unread items send a read request, which on success lowers the stored badge by one;
        // the row itself is repainted by the adapter's click handler.
        if (notify.getIs_read() == 0 && mPresenter != null) {
            mPresenter.readNotification(notify.getId(), 0 ,0);
        }
        int notifyType = notify.getType();
        // New-chapter taps store the story id in application data under STORY and open the story
        // detail, comment taps open the comment screen for that story, forum taps open a thread
        // using the story id as thread id, and any other type shows the notification text in a
        // dialog.
        switch(notifyType) {
            case NotifyRootAdapter.NOTI_NEW_CHAP:
                storySelected.setId(notify.getStory_id());
                storySelected.setFromNotification(1);
                ApplicationTVV.getInstance().setData("STORY", storySelected);
                Logger.d("STORY ID: " + ApplicationTVV.getInstance().getData("STORY"));
                StoryDetailAct.launch(getActivity());
                break;
            case NotifyRootAdapter.NOTI_COMMENT:
                controller().switchFragmentWithInstance(CommentFrag.newInstance(null, 0, notify.getStory_id()), getOption("CommentFrag"));
                break;
            case NotifyRootAdapter.NOTI_NEW_FORUM:
                Intent intent = new Intent(getContext(), DetailForumAct.class);
                intent.putExtra("KEY_THREAD_ID", notify.getStory_id());
                startActivity(intent);
                break;
            default:
                showDialog(notify.getContent());
                break;

        }
    }
}
