/*
 * Plain holder for one notification: its text, linked story id, type, read flag, creation time and
 * image. Each field has a getter and a setter, and there is no other logic.
 */
package com.book.ngontinh.tangthuvien.models;

/**
 * clas thông báo
 */
public class Notify {
    private int id;
    private String content;
    private int story_id;
    private int type;
    /**
     * An int rather than a boolean; this class gives no meaning to its values and passes them
     * through unchanged.
     */
    private int is_read;
    /**
     * Kept as a string; no date parsing happens here.
     */
    private String created_at;
    private String image;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getStory_id() {
        return story_id;
    }

    public int getType() {
        return type;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStory_id(int story_id) {
        this.story_id = story_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
