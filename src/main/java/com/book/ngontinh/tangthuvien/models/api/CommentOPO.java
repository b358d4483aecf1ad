package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Comment;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Comment reply: a page of comments when reading, the new comment after posting, and the total
 * post count of a forum thread.
 */
public class CommentOPO extends BaseOPO {
    /**
     * Null unless the reply carries a page of comments.
     */
    @Expose
    @SerializedName("comments")
    private List<Comment> comments;
    @Expose
    @SerializedName("comment")
    private Comment comment;
    /**
     * An int, so a reply without count_post gives 0 rather than null.
     */
    @Expose
    @SerializedName("count_post")
    private int countPost;

    public List<Comment> getComments() {
        return comments;
    }

    public Comment getComment() {
        return comment;
    }

    public int getCountPost() {
        return countPost;
    }
}
