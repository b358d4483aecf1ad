/*
 * Models one story: Gson fills the @Expose fields from the JSON keys named in @SerializedName. The
 * other fields carry no annotation and are set through setters: comment and nomination counts, the
 * newest Chapter, read and download state, chapter name and index, timestamps, share link and
 * per-user flags. Getters and setters read and write fields directly, with no checks or derived
 * values. Serializable with a fixed version id, a Story can be written with Java serialization
 * together with its chapter_new Chapter, which is also Serializable.
 */
package com.book.ngontinh.tangthuvien.models;

import com.book.ngontinh.tangthuvien.models.api.BaseOPO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Story extends BaseOPO implements Serializable {
    /**
     * Fixed so serialized stories stay readable while field changes remain compatible.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("count_get_data")
    private int countGetData;
    @Expose
    @SerializedName("introduce")
    private String introduce;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("day_start")
    private String dayStart;
    @Expose
    @SerializedName("day_last_post")
    private String dayLastPost;
    @Expose
    @SerializedName("id_thread")
    private int idThread;
    @Expose
    @SerializedName("curent_page")
    private int curentPage;
    @Expose
    @SerializedName("max_curent_page")
    private int maxCurentPage;
    @Expose
    @SerializedName("post_counter")
    private int postCounter;
    @Expose
    @SerializedName("id_category")
    private int idCategory;
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * An int taken straight from the finish key; this class assigns no meaning to its values.
     */
    @Expose
    @SerializedName("finish")
    private int finish;
    @Expose
    @SerializedName("image")
    private String image;
    /**
     * view_all, view_day, view_week, view_month and view_year are separate keys; none of the
     * counters is computed from another here.
     */
    @Expose
    @SerializedName("view_all")
    private int viewAll;
    @Expose
    @SerializedName("view_day")
    private int viewDay;
    @Expose
    @SerializedName("view_week")
    private int viewWeek;

    @Expose
    @SerializedName("view_month")
    private int viewMonth;
    @Expose
    @SerializedName("view_year")
    private int viewYear;
    /**
     * The only float field, so fractional ratings survive; count_rate is read from its own key and
     * is not used to derive this value here.
     */
    @Expose
    @SerializedName("avg_rate")
    private float avgRate;
    @Expose
    @SerializedName("count_like")
    private int countLike;
    @Expose
    @SerializedName("count_rate")
    private int countRate;
    @Expose
    @SerializedName("statuslike")
    private int statusLike;
    @Expose
    @SerializedName("count_chapter")
    private int count_chapter;
    private int count_comment;

    /**
     * Two nomination counters with no JSON annotation, set only through their setters.
     */
    private int count_nominated;
    private int nominated_month;

    /**
     * Holds a whole Chapter rather than an id; Java serialization of a Story writes this Chapter
     * too, which works because Chapter implements Serializable.
     */
    private Chapter chapter_new;
    /**
     * chap_readed_last, downloaded, chap_name, content_title_of_chapter and chap_index are stored
     * as given; nothing here ties them to chapter_new.
     */
    private int chap_readed_last;
    private int downloaded;
    private String chap_name;
    private String content_title_of_chapter;
    private int chap_index;
    private String time_create;
    private String time_updated;
    private String time_fix;
    private String link_share;
    /**
     * A plain string; no parsing into chapters happens in this class.
     */
    private String listchap;
    @Expose
    @SerializedName("category_name")
    private String category_name;
    /**
     * Not derived from author; each of the two is set on its own.
     */
    private String author_lowcase;
    /**
     * An int set only through its setter; this class gives no meaning to its values.
     */
    private int fromNotification;

    private int follow; // follow của user
    private int recent; // đọc gần nhất của user
    private int bookmark; // đanh dấu của user

    public String getTime_create() {
        return time_create;
    }

    /**
     * time_create has no JSON annotation, so this setter is the only way this class changes it.
     */
    public void setTime_create(String time_create) {
        this.time_create = time_create;
    }

    /**
     * Sets only id and name; every other field keeps its default of 0, 0f or null.
     */
    public Story(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves every field at its default; Gson uses this no-argument constructor when it builds a
     * Story from JSON.
     */
    public Story() {

    }

    public String getListchap() {
        return listchap;
    }

    public void setListchap(String listchap) {
        this.listchap = listchap;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getRecent() {
        return recent;
    }

    public void setRecent(int recent) {
        this.recent = recent;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCountGetData() {
        return countGetData;
    }

    public void setCountGetData(int countGetData) {
        this.countGetData = countGetData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Leaves author_lowcase unchanged; update both when the author changes.
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDayStart() {
        return dayStart;
    }

    public void setDayStart(String dayStart) {
        this.dayStart = dayStart;
    }

    public String getDayLastPost() {
        return dayLastPost;
    }

    public void setDayLastPost(String dayLastPost) {
        this.dayLastPost = dayLastPost;
    }

    public int getIdThread() {
        return idThread;
    }

    public void setIdThread(int idThread) {
        this.idThread = idThread;
    }

    public int getCurentPage() {
        return curentPage;
    }

    public void setCurentPage(int curentPage) {
        this.curentPage = curentPage;
    }

    public int getMaxCurentPage() {
        return maxCurentPage;
    }

    public void setMaxCurentPage(int maxCurentPage) {
        this.maxCurentPage = maxCurentPage;
    }

    public int getPostCounter() {
        return postCounter;
    }

    public void setPostCounter(int postCounter) {
        this.postCounter = postCounter;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getViewDay() {
        return viewDay;
    }

    public void setViewDay(int viewDay) {
        this.viewDay = viewDay;
    }

    public int getViewWeek() {
        return viewWeek;
    }

    public void setViewWeek(int viewWeek) {
        this.viewWeek = viewWeek;
    }

    public int getViewMonth() {
        return viewMonth;
    }

    public void setViewMonth(int viewMonth) {
        this.viewMonth = viewMonth;
    }

    public int getViewYear() {
        return viewYear;
    }

    public void setViewYear(int viewYear) {
        this.viewYear = viewYear;
    }

    public int getViewAll() {
        return viewAll;
    }

    public void setViewAll(int viewAll) {
        this.viewAll = viewAll;
    }

    public float getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(float avgRate) {
        this.avgRate = avgRate;
    }

    public int getCountLike() {
        return countLike;
    }

    public void setCountLike(int countLike) {
        this.countLike = countLike;
    }

    public int getCountRate() {
        return countRate;
    }

    public void setCountRate(int countRate) {
        this.countRate = countRate;
    }

    public int getStatusLike() {
        return statusLike;
    }

    public void setStatusLike(int statusLike) {
        this.statusLike = statusLike;
    }

    public int getCount_chapter() {
        return count_chapter;
    }

    /**
     * Stores the count as given; nothing checks it against listchap or chapter_new.
     */
    public void setCount_chapter(int count_chapter) {
        this.count_chapter = count_chapter;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public void setCount_comment(int count_comment) {
        this.count_comment = count_comment;
    }

    public int getCount_nominated() {
        return count_nominated;
    }

    public void setCount_nominated(int count_nominated) {
        this.count_nominated = count_nominated;
    }

    public Chapter getChapter_new() {
        return chapter_new;
    }

    /**
     * Stores the given Chapter reference, so later changes to that Chapter show through this
     * Story.
     */
    public void setChapter_new(Chapter chapter_new) {
        this.chapter_new = chapter_new;
    }

    public int getChap_readed_last() {
        return chap_readed_last;
    }

    public void setChap_readed_last(int chap_readed_last) {
        this.chap_readed_last = chap_readed_last;
    }

    public String getChap_name() {
        return chap_name;
    }

    public void setChap_name(String chap_name) {
        this.chap_name = chap_name;
    }

    public String getContent_title_of_chapter() {
        return content_title_of_chapter;
    }

    public void setContent_title_of_chapter(String content_title_of_chapter) {
        this.content_title_of_chapter = content_title_of_chapter;
    }

    public int getChap_index() {
        return chap_index;
    }

    public void setChap_index(int chap_index) {
        this.chap_index = chap_index;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getTime_updated() {
        return time_updated;
    }

    public void setTime_updated(String time_updated) {
        this.time_updated = time_updated;
    }

    public String getTime_fix() {
        return time_fix;
    }

    public void setTime_fix(String time_fix) {
        this.time_fix = time_fix;
    }

    public String getLink_share() {
        return link_share;
    }

    public void setLink_share(String link_share) {
        this.link_share = link_share;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getNominated_month() {
        return nominated_month;
    }

    public void setNominated_month(int nominated_month) {
        this.nominated_month = nominated_month;
    }

    public String getAuthor_lowcase() {
        return author_lowcase;
    }

    public void setAuthor_lowcase(String author_lowcase) {
        this.author_lowcase = author_lowcase;
    }

    public int getFromNotification() {
        return fromNotification;
    }

    /**
     * Stores any int; nothing in this class reads it back except its getter.
     */
    public void setFromNotification(int fromNotification) {
        this.fromNotification = fromNotification;
    }
}
