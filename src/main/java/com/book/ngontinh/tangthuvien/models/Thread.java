/*
 * Holds one thread record: id, count_post and is_sticky as ints, subject, created_at and
 * updated_at as strings, and a nested User. There are no setters, so the fields are filled only
 * reflectively, for example by a JSON mapper.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.models.api.User;

public class Thread {
    private int id,count_post,is_sticky;
    private String subject,updated_at,created_at;
    private User user;



    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public int getCountPost() {
        return count_post;
    }

    public int getIsSticky() {
        return is_sticky;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public User getUser() {
        return user;
    }
}
