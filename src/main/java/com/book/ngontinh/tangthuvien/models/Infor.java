/*
 * Holds a list of Notify entries and an int badge count from a response.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Infor {
    private List<Notify> notifications;
    private int bagde;

    /**
     * When the stored list fails CollectionUtils.isNotEmpty, each call returns a new empty list,
     * so items added to it are not kept.
     */
    public List<Notify> getNotifications() {
        return CollectionUtils.isNotEmpty(notifications) ? notifications : new ArrayList<>();
    }

    public int getBagde() {
        return bagde;
    }
}
