/*
 * Holds a feed comment with its author User and like counts. Apart from showMore, the fields have
 * no setters, so they get values only through reflective deserialization.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.models.api.User;

/**
 * Class for feed comment
 */
public class Feed {

    private int id;
    private String content;
    private String time_post;
    private User user;
    private int count_like;
    private int statuslike;
    private int showMore;

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime_post() {
        return time_post;
    }

    public User getUser() {
        return user;
    }

    public int getCount_like() {
        return count_like;
    }

    public int getStatuslike() {
        return statuslike;
    }
}
