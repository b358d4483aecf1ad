/*
 * Pairs the presenter and view for a thread's detail screen. The presenter loads a page of a
 * thread's comments, sets like status on a comment and posts a reply. The view receives the
 * comment list, the post count, the end of a refresh and the newly posted comment.
 */
package com.book.ngontinh.tangthuvien.ui.wall.forum.detail;

import android.content.Context;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Comment;

import java.util.List;

public class DetailForumContract {

    public interface Presenter extends BasePresenter {
        /**
         * page selects which page of the thread's comments to load.
         */
        void getData(int threadId, int page);

        void likeUnlike(int userId, int commentId, int status);

        /**
         * content is the body of the posted reply.
         */
        void postComment(int userId, int threadId, String content);
    }

    public interface View extends BaseView {
        void setThreads(List<Comment> comments);

        Context getContext();

        void setCountPost(int countPost);

        void refreshCompleted();

        void postCommentSuccess(Comment comment);

        @Override
        void showMessage(String message);
    }
}
