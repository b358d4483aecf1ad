package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.content.Context;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Comment;

import java.util.List;

/**
 * Groups the presenter and view interfaces for the forum thread detail screen.
 */
public class DetailForumContract {

    public interface Presenter extends BasePresenter {
        void getData(int storyId, int page);

        void likeUnlike(int threadId, int reply_id, int position);

        /**
         * quickReplyText is the body of the posted reply.
         */
        void postComment(int storyId, int reply_id, String quickReplyText);
    }

    public interface View extends BaseView {
        void setThreads(List<Comment> threads);

        Context getContext();

        void setCountPost(int countPost);

        void refreshCompleted();

        /**
         * Receives the newly posted comment.
         */
        void postCommentSuccess(Comment comment);

        @Override
        void showMessage(String message);
    }
}
