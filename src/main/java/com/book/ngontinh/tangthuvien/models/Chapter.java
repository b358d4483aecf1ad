/*
 * Holds one chapter entry read from JSON with Gson: id, name, title and vol come from annotated
 * keys, while group, read state, file location and position have no key mapping and are set
 * through setters or the five-argument constructor. It implements Serializable with a fixed
 * version id, so it can be written with Java serialization, including as part of a Story.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model chapter
 */

public class Chapter extends BaseOPO implements Serializable {
    /**
     * Fixed so serialized chapters stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name_id_chapter")
    private String name; // Name Chapter
    @Expose
    @SerializedName("content_title_of_chapter")
    private String title;
    @Expose
    @SerializedName("vol")
    private int vol;
    private String group;
    private boolean isRead;
    private String location_file;
    private int position;

    public Chapter(int id, String name, String title, int vol) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.vol = vol;
    }

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public Chapter() {

    }

    public Chapter(int id, String name, String title, int vol, String group) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.vol = vol;
        this.group = group;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getVol() {
        return vol;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public String getLocation_file() {
        return location_file;
    }

    public void setLocation_file(String location_file) {
        this.location_file = location_file;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
