/*
 * Declares the callbacks CommentPresenter uses to hand CommentFrag a loaded comment page, the
 * outcome of posting a comment, and a confirmed like toggle; Presenter adds nothing to
 * BasePresenter.
 */
package com.book.ngontinh.tangthuvien.ui.comment;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.base.BaseView;
import com.book.ngontinh.tangthuvien.models.Comment;
import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.book.ngontinh.tangthuvien.models.api.CommentOPO;

public class CommentContract{
    interface Presenter extends BasePresenter {

    }
    public interface  View extends BaseView{

        void updateData(CommentOPO comment);

        void sendCommentSuccess(CommentOPO opo);

        void sendCommentFail(String message);

        void likeSuccess(BaseOPO message, Comment comment);

    }
}
