/*
 * Pairs a Feed with its Story; both fields are read-only and stay null unless filled reflectively.
 */
package com.book.ngontinh.tangthuvien.models;

public class Feeds {
    private Feed feed;
    private Story story;

    public Feed getFeed() {
        return feed;
    }

    public Story getStory() {
        return story;
    }
}
