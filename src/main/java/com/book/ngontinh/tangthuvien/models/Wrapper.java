/*
 * Acts as a generic response envelope: each @SerializedName ties one JSON key to either a list of
 * T or an int counter. A response fills only the keys it contains; every other list stays null and
 * every other int stays 0. Because the class extends BaseOPO, inherited fields are read from the
 * same JSON object. Getters and setters give direct access to each field, with no checks and no
 * copying.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * For the lists to hold real T elements, the mapper needs the full parameterized type, for example
 * a Gson TypeToken for Wrapper of some element class. From the raw Wrapper class alone the element
 * type cannot be resolved.
 */
public class Wrapper<T extends BaseOPO> extends BaseOPO {
    /**
     * Counters such as count_nominated default to 0 when their key is missing, so an absent key
     * cannot be told apart from a real zero.
     */
    @SerializedName("count_nominated")
    @Expose
    private int count_nominated;

    @SerializedName("data")
    @Expose
    private ArrayList<T> data;

    /**
     * users shares the type T with data and the story lists, so one Wrapper instance types all of
     * its lists alike. A response whose lists hold different kinds of element does not fit a
     * single T.
     */
    @SerializedName("users")
    @Expose
    private ArrayList<T> users;

    @SerializedName("nomination_votes")
    @Expose
    private int nomination_votes;

    @SerializedName("story_news")
    @Expose
    private ArrayList<T> story_news;

    @SerializedName("story_hot_months")
    @Expose
    private ArrayList<T> story_hot_months;

    @SerializedName("story_finish")
    @Expose
    private ArrayList<T> story_finish;

    @SerializedName("story_nominateds")
    @Expose
    private ArrayList<T> story_nominateds;

    /**
     * The key story is read as an array. If a response sends a single object under this key, Gson
     * fails with a parse error instead of wrapping the object in a list.
     */
    @SerializedName("story")
    @Expose
    private ArrayList<T> story;

    @SerializedName("titles")
    @Expose
    private ArrayList<T> titles;

    @SerializedName("histories")
    @Expose
    private ArrayList<T> histories;

    @SerializedName("story_starts")
    @Expose
    private ArrayList<T> story_starts;

    @SerializedName("nominated_month")
    @Expose
    private int nominated_month;

    @SerializedName("list_file")
    @Expose
    private ArrayList<T> list_file;

    /**
     * Each getter returns the stored list itself and each setter stores the given list itself, so
     * later changes to that list on either side show through the wrapper.
     */
    public ArrayList<T> getList_file() {
        return list_file;
    }

    public void setList_file(ArrayList<T> list_file) {
        this.list_file = list_file;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public ArrayList<T> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<T> users) {
        this.users = users;
    }

    public int getNomination_votes() {
        return nomination_votes;
    }

    public void setNomination_votes(int nomination_votes) {
        this.nomination_votes = nomination_votes;
    }

    public ArrayList<T> getStory_news() {
        return story_news;
    }

    public void setStory_news(ArrayList<T> story_news) {
        this.story_news = story_news;
    }

    public ArrayList<T> getStory_hot_months() {
        return story_hot_months;
    }

    public void setStory_hot_months(ArrayList<T> story_hot_months) {
        this.story_hot_months = story_hot_months;
    }

    public ArrayList<T> getStory_finish() {
        return story_finish;
    }

    public void setStory_finish(ArrayList<T> story_finish) {
        this.story_finish = story_finish;
    }

    public ArrayList<T> getStory_nominateds() {
        return story_nominateds;
    }

    public void setStory_nominateds(ArrayList<T> story_nominateds) {
        this.story_nominateds = story_nominateds;
    }

    public ArrayList<T> getStory() {
        return story;
    }

    public void setStory(ArrayList<T> story) {
        this.story = story;
    }

    public ArrayList<T> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<T> titles) {
        this.titles = titles;
    }

    public ArrayList<T> getHistories() {
        return histories;
    }

    public void setHistories(ArrayList<T> histories) {
        this.histories = histories;
    }

    public ArrayList<T> getStory_starts() {
        return story_starts;
    }

    public void setStory_starts(ArrayList<T> story_starts) {
        this.story_starts = story_starts;
    }

    public int getNominated_month() {
        return nominated_month;
    }

    public void setNominated_month(int nominated_month) {
        this.nominated_month = nominated_month;
    }

    public int getCount_nominated() {
        return count_nominated;
    }

    public void setCount_nominated(int count_nominated) {
        this.count_nominated = count_nominated;
    }


}
