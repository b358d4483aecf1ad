/*
 * Dagger module for a story's comment list. It stores the fragment, the story ID, an XRecyclerView
 * and a Comment item. It passes the ID and the item to a new CommentPresenter and prepares the
 * XRecyclerView before wrapping it in a CommentAdapter.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.CommentAdapter;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;
import com.book.ngontinh.tangthuvien.ui.comment.CommentPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentModule {
    private final CommentFrag fragment;
    private String storyID;
    private XRecyclerView rcvComment;
    private Comment commentItem;

    public CommentModule(CommentFrag fragment, String storyID, XRecyclerView rcvComment, Comment commentItem) {
        this.fragment = fragment;
        this.storyID = storyID;
        this.rcvComment = rcvComment;
        this.commentItem = commentItem;
    }

    @Provides
    public BasePresenter providePresenter() {
        return new CommentPresenter(fragment, storyID, commentItem);
    }

    @Provides
    public CommentAdapter provideAdapter() {
        // Uses the host activity as the context. getActivity is null while the fragment is
        // detached, so provide this only while it is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvComment.setLayoutManager(layoutManager);
        // XRecyclerView progress indicator styles for pull-refresh and load-more
        rcvComment.setRefreshProgressStyle(22);
        rcvComment.setLoadingMoreProgressStyle(7);
        rcvComment.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-to-refresh is switched on only here, so the list's refresh gesture depends on this
        // provider having run.
        rcvComment.setPullRefreshEnabled(true);

        // The adapter receives the configured view itself rather than a data list.
        return new CommentAdapter(rcvComment);
    }
}
