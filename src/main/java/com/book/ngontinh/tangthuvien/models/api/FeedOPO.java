/*
 * Carries the feeds array as a List of Feeds, which is null when the key is missing.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Feeds;

import java.util.List;

public class FeedOPO extends BaseOPO {
    private List<Feeds> feeds;

    public List<Feeds> getFeeds() {
        return feeds;
    }
}
