/*
 * Models one comment as Gson reads it from JSON, including a nested comments list, so a comment
 * and its replies form a tree of the same type. Every field except showMore is bound to a JSON
 * key; showMore changes only through its setter. The class does no validation, and its getters
 * return the stored references directly.
 */
package com.book.ngontinh.tangthuvien.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment {

    /**
     * The class has the implicit no-arg constructor, so this initializer runs when Gson builds an
     * instance, and the list stays empty rather than null when the JSON omits the key. setComments
     * can still replace it with null.
     */
    @Expose
    @SerializedName("comments")
    private List<Comment> comments = new ArrayList<>();
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("id_of_story")
    private int idOfStory;
    /**
     * Holds the parent's id as a plain int; nothing here links it to the comments list, and each
     * is set on its own.
     */
    @Expose
    @SerializedName("id_comment_parent")
    private int idCommentParent;
    @Expose
    @SerializedName("time_post")
    private String timePost;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("count_rate")
    private int countRate;
    @Expose
    @SerializedName("full_name")
    private String fullName;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("count_like")
    private int countLike;
    @Expose
    @SerializedName("statuslike")
    private int statusLike;
    @Expose
    @SerializedName("rank")
    private String rank;
    @Expose
    @SerializedName("usertitle")
    private String usertitle;
    /**
     * avatar and avatar_link come from separate keys and are stored side by side; neither getter
     * falls back to the other.
     */
    @Expose
    @SerializedName("avatar_link")
    private String avatar_link;
    /**
     * opentag and closetag are stored as given; this class never combines them with content.
     */
    @Expose
    @SerializedName("opentag")
    private String opentag;
    @Expose
    @SerializedName("closetag")
    private String closetag;
    /**
     * Bound to no JSON key, so it stays 0 until setShowMore is called.
     */
    private int showMore;

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIdOfStory() {
        return idOfStory;
    }

    public void setIdOfStory(int idOfStory) {
        this.idOfStory = idOfStory;
    }

    public int getIdCommentParent() {
        return idCommentParent;
    }

    public void setIdCommentParent(int idCommentParent) {
        this.idCommentParent = idCommentParent;
    }

    public String getTimePost() {
        return timePost;
    }

    public void setTimePost(String timePost) {
        this.timePost = timePost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCountRate() {
        return countRate;
    }

    public void setCountRate(int countRate) {
        this.countRate = countRate;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getStatusLike() {
        return statusLike;
    }

    /**
     * Writes the same field as setStatusLike, so either spelling sets the like status.
     */
    public void setStatuslike(int statusLike) {
        this.statusLike = statusLike;
    }

    public void setStatusLike(int statusLike) {
        this.statusLike = statusLike;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUsertitle() {
        return usertitle;
    }

    public void setUsertitle(String usertitle) {
        this.usertitle = usertitle;
    }

    public String getAvatar_link() {
        return avatar_link;
    }

    public void setAvatar_link(String avatar_link) {
        this.avatar_link = avatar_link;
    }

    public String getOpentag() {
        return opentag;
    }

    public void setOpentag(String opentag) {
        this.opentag = opentag;
    }

    public String getClosetag() {
        return closetag;
    }

    public void setClosetag(String closetag) {
        this.closetag = closetag;
    }

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }
}
