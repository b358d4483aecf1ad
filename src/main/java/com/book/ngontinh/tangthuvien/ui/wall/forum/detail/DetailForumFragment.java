/*
 * Shows one forum thread's comments a page at a time and lets the user post, quote, like and
 * report comments. DetailForumPresenter does the network work and calls back into this fragment
 * through the View methods. Those callbacks are setThreads, setCountPost and postCommentSuccess.
 * mItemList is the same list the adapter draws from, so each change to it is followed by
 * notifyDataSetChanged. Paging works in zero-based pages of 20 posts. The header and footer page
 * bars share one mCurrentPage, and each page move cancels pending requests before loading the new
 * page.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.base.BaseFragment;
import com.book.ngontinh.tangthuvien.component.dialog.ReportDialog;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.models.api.User;
import com.book.ngontinh.tangthuvien.ui.account.LoginAct;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;
import com.book.ngontinh.tangthuvien.utils.LoadingDialogController;
import com.book.ngontinh.tangthuvien.utils.Logger;
import com.book.ngontinh.tangthuvien.utils.SharePreferencesLoader;
import com.book.ngontinh.tangthuvien.utils.StringUtils;
import com.book.ngontinh.tangthuvien.utils.Utils;
import com.book.ngontinh.tangthuvien.widgets.ActionForumView;
import com.book.ngontinh.tangthuvien.widgets.HeaderViewStyle2;
import com.thefinestartist.finestwebview.FinestWebView;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Serves as the presenter's view and as the listener for the header, the pull-to-refresh layout
 * and both page bars.
 */
public class DetailForumFragment extends BaseFragment implements DetailForumContract.View
        , HeaderViewStyle2.ICallBack, SwipeRefreshLayout.OnRefreshListener, ActionForumView.ICallBack {
    private static final String KEY_THREAD_ID = "KEY_THREAD_ID";
    private static final String KEY_SUBJECT = "KEY_SUBJECT";
    private static final String KEY_COUNT_POST = "KEY_COUNT_POST";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    HeaderViewStyle2 headerView;
    @BindView(R.id.action_header)
    ActionForumView actionHeader;
    @BindView(R.id.action_footer)
    ActionForumView actionFooter;
    @BindView(R.id.edComment)
    EditText edComment;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    private DetailForumContract.Presenter mPresenter;
    private DetailForumAdapter mAdapter;
    /**
     * Thread, post count and subject come from the arguments bundle; mCountPost is later replaced
     * by the server's count through setCountPost.
     */
    private int mThreadId;
    private int mCountPost;
    private String mSubject;
    /**
     * Shared with DetailForumAdapter, so items are cleared or added in place rather than the list
     * being replaced.
     */
    private List<Comment> mItemList = new ArrayList<>();
    /**
     * Zero-based page index, kept in step with both page bars after every page move.
     */
    private int mCurrentPage = 0;


    /**
     * Packs the thread id, subject and post count into arguments so they are restored in
     * onCreateBaseFragment when the system recreates the fragment.
     */
    public static DetailForumFragment newInstance(int threadId, String subject, int countPost) {

        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_THREAD_ID, threadId);
        bundle.putInt(KEY_COUNT_POST, countPost);
        bundle.putString(KEY_SUBJECT, subject);
        DetailForumFragment fragment = new DetailForumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onCreateBaseFragment() {
        super.onCreateBaseFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is read only if present, so a missing key leaves the field at 0 or null.
            if (bundle.containsKey(KEY_THREAD_ID))
                mThreadId = bundle.getInt(KEY_THREAD_ID);

            if (bundle.containsKey(KEY_COUNT_POST))
                mCountPost = bundle.getInt(KEY_COUNT_POST);

            if (bundle.containsKey(KEY_SUBJECT))
                mSubject = bundle.getString(KEY_SUBJECT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_thread_detail;
    }

    @Override
    protected void initView(View v) {
        headerView.setTitle(mSubject);
        headerView.setCallBack(this);
        refreshLayout.setOnRefreshListener(this);
        actionHeader.setCallBack(this);
        actionFooter.setCallBack(this);
        // The page bars stay hidden until setThreads receives a full page.
        actionFooter.setVisibility(View.GONE);
        actionHeader.setVisibility(View.GONE);
        mAdapter = new DetailForumAdapter(getContext(), mItemList);
        mAdapter.setCallBack(new DetailForumAdapter.ICallBack() {
            @Override
            public void clickWine(int position) {
                // Shows login and does nothing more when no user is returned.
                User user = isLogin();
                if (user != null) {
                    Comment comment = mItemList.get(position);
                    // Sent before the local toggle so the request carries the new state worked out
                    // from the old one. For example, status 0 sends 1.
                    likeUnlike(user, comment);
                    int countLike = comment.getCountLike();
                    int statusLike = comment.getStatusLike();
                    // Updates the row at once without waiting for the server: count 5 with status
                    // 0 becomes count 6 with status 1, and status 1 goes back to 0 with the count
                    // one lower.
                    if (statusLike == 0) {
                        countLike++;
                    } else {
                        countLike--;
                    }
                    comment.setCountLike(countLike);
                    comment.setStatusLike(statusLike == 0 ? 1 : 0);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void clickLink(String url) {
                if (url != null) {
                    new FinestWebView.Builder(getActivity())
                            .theme(R.style.FinestWebViewTheme)
                            .showUrl(false)
                            .showSwipeRefreshLayout(false)
                            .showIconMenu(false)
                            .show(url);
                }
            }

            @Override
            public void quote(int position) {
                quoteComment(mItemList.get(position));
            }

            @Override
            public void report() {
                onClickReport();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(false);
        // Turned off because the list sits inside nestedScrollView, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces whatever is in the box with a quote block: a header line holding the author's name,
     * then the content between the marker runs. Emoji aliases are turned into Unicode for display.
     * The cursor goes to the end so the reply is typed after the quote.
     */
    private void quoteComment(Comment comment) {
        edComment.setText("");
        String quote = "Trích " + comment.getFullName() + "\n";
        quote += "«««««" + EmojiParser.parseToUnicode(comment.getContent()) + " »»»»»\n";
        edComment.setText(EmojiParser.parseToUnicode(quote));
        edComment.requestFocus();
        edComment.setSelection(edComment.getText().length());
        Utils.showSoftKeyboard(getBaseActivity(), edComment);
    }

    @Override
    protected void onViewCreatedBaseFragment(View view) {
        super.onViewCreatedBaseFragment(view);
        // Loads page 0 on first display; mPresenter must already be set by initPresenter.
        mPresenter.getData(mThreadId, 0);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DetailForumPresenter(this);
    }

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


    }

    @Override
    public void onClickRight2() {

    }

    @OnClick(R.id.btSend)
    public void sendComment() {
        String content = edComment.getText().toString();
        // Empty or null text is ignored and no request is made.
        if (!StringUtils.isEmptyOrNull(content)) {
            User user = isLogin();
            if (user != null) {
                // Emoji go back to alias form before sending, the reverse of the parseToUnicode
                // used when showing text.
                String contentPost = EmojiParser.parseToAliases(content);
                Logger.d("Post: " + contentPost);
                LoadingDialogController.getInstance().show(getContext());
                mPresenter.postComment(user.getId(), mThreadId, contentPost);
            }
        }
    }

    @Override
    public void setCountPost(int count) {
        mCountPost = count;
    }

    @Override
    public void refreshCompleted() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Replaces the shown comments with one page. An empty or null list leaves the screen empty.
     */
    @Override
    public void setThreads(List<Comment> comments) {
        if (isActivityAvailable()) {
            refreshCompleted();
            mItemList.clear();
            if (CollectionUtils.isNotEmpty(comments)) {
                mItemList.addAll(comments);
                // More than 19 items means a full page of 20, so the page bars are shown. A
                // shorter page does not hide bars that are already visible.
                if (mItemList.size() > 19) {
                    actionFooter.setVisibility(View.VISIBLE);
                    actionHeader.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Posted so the scroll runs after the new rows are laid out; TimerTask is only used
            // here as a Runnable.
            nestedScrollView.post(new TimerTask() {
                @Override
                public void run() {
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                }
            });
            Utils.hideSoftKeyboard(getBaseActivity());
        }
    }

    @Override
    public void postCommentSuccess(Comment comment) {
        // The box is cleared only once the post went through, so a failed post keeps the text.
        edComment.setText(null);
        if (comment != null) {
            // The new comment goes to the end of the current page, and the view then scrolls to
            // the bottom to show it.
            mItemList.add(comment);
            mAdapter.notifyDataSetChanged();
            nestedScrollView.post(new TimerTask() {
                @Override
                public void run() {
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always returns to the first page, whatever page was open.
        mCurrentPage = 0;
        if (mPresenter != null) {
            // Cancelling first keeps a slower earlier response from overwriting the page being
            // asked for. The presenter's cancelRequest also cancels a pending post or like.
            mPresenter.cancelRequest();
            mPresenter.getData(mThreadId, mCurrentPage);
        }
        actionFooter.setPage(mCurrentPage);
        actionHeader.setPage(mCurrentPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending responses so they are not delivered after the fragment is gone.
        if (mPresenter != null)
            mPresenter.cancelRequest();
    }

    @Override
    public void nextPage(int page) {
        // Last zero-based page from the post count: 45 posts gives ceil(2.25) - 1 = 2. From page 1
        // the next page is 2, and from page 2 it stays at 2.
        int maxPage = (int) Math.ceil(mCountPost / 20.0) - 1;
        mCurrentPage = page < maxPage ? (page + 1) : maxPage;
        if (mPresenter != null) {
            mPresenter.cancelRequest();
            mPresenter.getData(mThreadId, mCurrentPage);
        }
        actionFooter.setPage(mCurrentPage);
        actionHeader.setPage(mCurrentPage);
    }

    @Override
    public void prevPage(int page) {
        // Page 3 goes to 2, while pages 1 and 0 both land on 0.
        mCurrentPage = page > 1 ? (page - 1) : 0;
        if (mPresenter != null) {
            mPresenter.cancelRequest();
            mPresenter.getData(mThreadId, mCurrentPage);
        }
        actionFooter.setPage(mCurrentPage);
        actionHeader.setPage(mCurrentPage);
    }

    @Override
    public void goFirstPage() {
        mCurrentPage = 0;
        if (mPresenter != null) {
            mPresenter.cancelRequest();
            mPresenter.getData(mThreadId, mCurrentPage);
        }
        actionFooter.setPage(mCurrentPage);
        actionHeader.setPage(mCurrentPage);
    }

    @Override
    public void goLastPage() {
        // Same last-page formula as nextPage, so 45 posts opens page 2.
        mCurrentPage = (int) Math.ceil(mCountPost / 20.0) - 1;
        if (mPresenter != null) {
            mPresenter.cancelRequest();
            mPresenter.getData(mThreadId, mCurrentPage);
        }
        actionFooter.setPage(mCurrentPage);
        actionHeader.setPage(mCurrentPage);
    }

    /**
     * Like the other page moves, cancels the pending request and updates the page bars.
     */
    @Override
    public void goPage(int page) {
        // The requested page is used as given, with no bounds check against the post count.
        mCurrentPage = page;
        if (mPresenter != null) {
            mPresenter.cancelRequest();
            mPresenter.getData(mThreadId, page);
        }
        actionFooter.setPage(mCurrentPage);
        actionHeader.setPage(mCurrentPage);
    }

    private void likeUnlike(User user, Comment comment) {
        if (user != null) {
            if (comment != null) {
                // Sends the opposite of the current like status: 0 sends 1, any other value sends
                // 0.
                mPresenter.likeUnlike(user.getId(), comment.getId(), comment.getStatusLike() == 0 ? 1 : 0);
            }
        }
    }

    /**
     * Returns the stored user, or opens the login screen and returns null, so callers act only on
     * a non-null result.
     */
    private User isLogin() {
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", "", new User());
        if (user != null) {
            return user;
        } else {
            Intent intent = new Intent(getActivity(), LoginAct.class);
            startActivity(intent);
        }
        return null;
    }

    public void onClickReport() {
        // Reads the user with a null default; a null result sends the user to login and no dialog
        // is shown.
        User user = (User) SharePreferencesLoader.getInstance().getValueFromPreferences("KEY_USER", null, new User());
        if (user == null) {
            LoginAct.launch(getActivity());
            return;
        }
        ReportDialog reportDialog =
                new ReportDialog(getActivity(), user.getId(), 1000000, 10000000, getString(R.string.report_comment));
        reportDialog.registerCallBack(new ReportDialog.ICallBack() {
            @Override
            public void onClickReport() {
                Utils.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onReportSuccess(String message) {
                showAlert(getString(R.string.str_response_report));
            }

            @Override
            public void onReportFail(String messageErr) {
                showAlert(getString(R.string.str_response_report));
            }
        });
        // Not cancellable, so it closes only through its own buttons.
        reportDialog.setCancelable(false);
        reportDialog.show();
    }
}
