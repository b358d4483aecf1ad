/*
 * Keeps story records in one SQLite table, tbl_story, through an SQLiteOpenHelper that creates the
 * table at version 2 and adds ten columns when upgrading from version 1. addStory writes a whole
 * Story as one row. The read methods rebuild Story objects column by column by name. The list
 * queries filter on the integer flag columns downloaded, bookmark, follow and recent, each matched
 * against 1, and return the rows in reverse of the order SQLite gave them. Each update method
 * rewrites a small fixed set of columns on the row whose id matches, so a row must be inserted
 * before any update can change it. removeStoriesRecent chains a read, per-row updates and a delete
 * that removes rows whose follow and bookmark are both 0.
 */
package com.book.ngontinh.tangthuvien.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.util.Log;

import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each public method gets its database from getWritableDatabase or getReadableDatabase at the
 * start of every call, so no handle is kept in a field. Only addStory closes the database when it
 * is done; every other method leaves it open for the helper to reuse.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Tag for the log lines that addStory writes after each insert; no other method in this class
     * logs.
     */
    private final String TAG = "DatabaseHandler";

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "TTV";

    // Story table name
    private static final String TABLE_STORY = "tbl_story";

    // Story Table Columns names
    private static final String KEY_ID = "id";
    /**
     * These names are used in the CREATE statement, in every ContentValues put and in every cursor
     * lookup by name, so the order of declaration does not have to match the order of the table's
     * columns. onUpgrade never renames columns. If a value here were changed, only newly created
     * databases would get the new name, and existing installs would not have that column when it
     * is looked up.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_countGetData = "countGetData";
    private static final String KEY_introduce = "introduce";
    private static final String KEY_author = "author";
    private static final String KEY_dayStart = "dayStart";
    private static final String KEY_dayLastPost = "dayLastPost";
    private static final String KEY_idThread = "idThread";
    private static final String KEY_curentPage = "curentPage";
    private static final String KEY_maxCurentPage = "maxCurentPage";
    private static final String KEY_postCounter = "postCounter";
    private static final String KEY_idCategory = "idCategory";
    private static final String KEY_type = "type";
    private static final String KEY_finish = "finish";
    private static final String KEY_image = "image";
    private static final String KEY_viewDay = "viewDay";
    private static final String KEY_viewWeek = "viewWeek";
    private static final String KEY_viewMonth = "viewMonth";
    private static final String KEY_viewYear = "viewYear";
    private static final String KEY_viewAll = "viewAll";
    private static final String KEY_avgRate = "avgRate";
    private static final String KEY_countLike = "countLike";
    private static final String KEY_countRate = "countRate";
    private static final String KEY_statusLike = "statusLike";
    /**
     * Holds a text value that addStory writes as given and the readers return unchanged; no method
     * in this class parses it.
     */
    private static final String KEY_listchap = "listchap";
    /**
     * follow, recent, bookmark and downloaded are used as 0/1 flags. The list queries match the
     * literal 1, the delete in removeStoriesRecent matches the literal 0, and
     * updateStatusDownloaded writes 1 into follow and bookmark.
     */
    private static final String KEY_follow = "follow";
    private static final String KEY_recent = "recent";
    private static final String KEY_bookmark = "bookmark";
    /**
     * chap_readed_last, chap_index, chap_name and content_title_of_chapter together hold the
     * reader's position in a story. Only addStory and updateCurrentChap write these four columns.
     */
    private static final String KEY_chap_readed_last = "chap_readed_last";
    private static final String KEY_chap_index = "chap_index";
    private static final String KEY_downloaded = "downloaded";
    private static final String KEY_chap_name = "chap_name";
    private static final String KEY_countChapter = "countChapter";
    private static final String KEY_content_title_of_chapter = "content_title_of_chapter";
    /**
     * time_updated is never taken from the Story when writing. addStory and updateStatusRecent
     * fill it from getDatetime, so it records when the app last wrote to that row through those
     * two methods.
     */
    private static final String KEY_time_updated = "time_updated";
    /**
     * time_fix is written in full by addStory. updateStatusDownloaded writes it only when the
     * Story's value is not null, so a null there keeps the stored text.
     */
    private static final String KEY_time_fix = "time_fix";

    /**
     * Passes a null cursor factory, so the default cursors are used. The database file is opened,
     * created or upgraded only on the first getReadableDatabase or getWritableDatabase call, not
     * here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper calls onCreate only when no database file exists yet, and in that case onUpgrade
     * is not called for it. A fresh install therefore gets all columns at once.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is declared INTEGER PRIMARY KEY, so it is the table's rowid and must be unique, and
        // inserts supply it from the Story instead of letting SQLite assign it. No column has a
        // DEFAULT or NOT NULL, so any column left out of an insert is stored as NULL.
        String CREATE_Story = "CREATE TABLE " + TABLE_STORY + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_countChapter + " INTEGER,"
                + KEY_countGetData + " INTEGER,"
                + KEY_introduce + " TEXT,"
                + KEY_author + " TEXT,"
                + KEY_dayStart + " TEXT,"
                + KEY_dayLastPost + " TEXT,"
                + KEY_idThread + " INTEGER,"
                + KEY_curentPage + " INTEGER,"
                + KEY_maxCurentPage + " INTEGER,"
                + KEY_postCounter + " INTEGER,"
                + KEY_idCategory + " INTEGER,"
                + KEY_type + " INTEGER,"
                + KEY_finish + " INTEGER,"
                + KEY_image + " TEXT,"
                + KEY_listchap + " TEXT,"
                + KEY_viewDay + " INTEGER,"
                + KEY_viewWeek + " INTEGER,"
                + KEY_viewMonth + " INTEGER,"
                + KEY_viewYear + " INTEGER,"
                + KEY_viewAll + " INTEGER,"
                + KEY_avgRate + " INTEGER,"
                + KEY_countLike + " INTEGER,"
                + KEY_countRate + " INTEGER,"
                + KEY_follow + " INTEGER,"
                + KEY_recent + " INTEGER,"
                + KEY_bookmark + " INTEGER,"
                + KEY_chap_readed_last + " INTEGER,"
                + KEY_chap_index + " INTEGER,"
                + KEY_downloaded + " INTEGER,"
                + KEY_chap_name + " TEXT,"
                + KEY_content_title_of_chapter + " TEXT,"
                + KEY_time_updated + " TEXT,"
                + KEY_time_fix + " TEXT,"
                + KEY_statusLike + " INTEGER" + ")";
        // A single statement creates the whole table; there are no indexes or other tables.
        db.execSQL(CREATE_Story);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch runs on the old version and relies on fall-through. Each case adds what that
        // version lacks and then continues into the cases for later versions, until it reaches the
        // break.
        switch (oldVersion) {
            // A version 1 database gains the ten columns below, then falls through to the break.
            // Because ALTER TABLE ADD COLUMN has no default here, every row already stored gets
            // NULL in all ten new columns. Such rows do not match the =1 filters or the =0 delete
            // on bookmark.
            case 1:
                // execSQL runs a single statement, so each column is added separately
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_bookmark + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_chap_readed_last + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_chap_index + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_chap_name + " TEXT;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_recent + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_countChapter + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_downloaded + " INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_content_title_of_chapter + " TEXT;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_time_fix + " TEXT;");
                db.execSQL("ALTER TABLE " + TABLE_STORY + " ADD COLUMN " + KEY_time_updated + " TEXT");
            // Versions 2 and 3 need no changes. If DATABASE_VERSION is raised, the new ALTER
            // statements must go where cases 1, 2 and 3 all reach them before the break; otherwise
            // databases at those versions would skip them.
            case 2:
            case 3:
                break;

            // Any other old version throws. The helper runs onUpgrade inside a transaction, so the
            // exception rolls that work back and the call that opened the database fails.
            default:
                throw new IllegalStateException(
                        "onUpgrade() with unknown oldVersion " + oldVersion);
        }
    }

    /**
     * Formats the current local time as 24-hour hour and minute, a space, then day, month and
     * four-digit year joined by dashes. Because the time of day comes before the date, comparing
     * these strings as text orders them by time of day before date.
     */
    public String getDatetime() {
        return DateFormat.format("HH:mm dd-MM-yyyy", Calendar.getInstance().getTime()).toString();
    }

    /**
     * Inserts every column of the Story as a new row, with time_updated replaced by the current
     * time. The id comes from the Story, so a second insert with the same id breaks the primary
     * key; insert then returns -1 rather than throwing, and the existing row is left as it was.
     * Callers can use checkStory first to avoid this.
     */
    public void addStory(Story story) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is the primary key and the only key that every update and lookup method uses.
        values.put(KEY_ID, story.getId()); // StoryID
        values.put(KEY_NAME, story.getName());
        values.put(KEY_countChapter, story.getCount_chapter());
        values.put(KEY_countGetData, story.getCountGetData());
        values.put(KEY_introduce, story.getIntroduce());
        values.put(KEY_author, story.getAuthor());
        values.put(KEY_dayStart, story.getDayStart());
        values.put(KEY_dayLastPost, story.getDayLastPost());
        values.put(KEY_idThread, story.getIdThread());
        values.put(KEY_curentPage, story.getCurentPage());
        values.put(KEY_maxCurentPage, story.getMaxCurentPage());
        values.put(KEY_postCounter, story.getPostCounter());
        values.put(KEY_idCategory, story.getIdCategory());
        values.put(KEY_type, story.getType());
        values.put(KEY_finish, story.getFinish());
        values.put(KEY_image, story.getImage());
        values.put(KEY_viewDay, story.getViewDay());
        values.put(KEY_viewWeek, story.getViewWeek());
        values.put(KEY_viewMonth, story.getViewMonth());
        values.put(KEY_viewYear, story.getViewYear());
        values.put(KEY_viewAll, story.getViewAll());
        values.put(KEY_avgRate, story.getAvgRate());
        values.put(KEY_countLike, story.getCountLike());
        values.put(KEY_countRate, story.getCountRate());
        values.put(KEY_statusLike, story.getStatusLike());
        values.put(KEY_listchap, story.getListchap());
        values.put(KEY_follow, story.getFollow());
        values.put(KEY_recent, story.getRecent());
        values.put(KEY_bookmark, story.getBookmark());
        values.put(KEY_chap_readed_last, story.getChap_readed_last());
        values.put(KEY_chap_index, story.getChap_index());
        values.put(KEY_downloaded, story.getDownloaded());
        values.put(KEY_chap_name, story.getChap_name());
        values.put(KEY_time_fix, story.getTime_fix());
        values.put(KEY_content_title_of_chapter, story.getContent_title_of_chapter());
        // Whatever time_updated the Story holds is ignored; the stored value is always the time of
        // this insert.
        values.put(KEY_time_updated, getDatetime());
        // Inserting Row
        long resultInsert = db.insert(TABLE_STORY, null, values);
        // insert reports failure, such as a duplicate id, only through the -1 return value. Both
        // outcomes are logged at error level, and the method returns nothing, so callers cannot
        // see which one happened.
        if (resultInsert == -1) {
            Log.e(TAG, "Insert to database Fail");
        } else {
            Log.e(TAG, "Insert to database Success");
        }
        // Closes the handle it just used. The next getReadableDatabase or getWritableDatabase call
        // on this helper opens it again.
        db.close(); // Closing database connection
    }

    // Check if the story exists
    public boolean checkStory(int id) {
        // Answers whether a row with this id exists, which callers can check before addStory so
        // the insert does not hit the primary key.
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is passed as a bound argument instead of being joined into the SQL text. All
        // columns are selected although only the row count is used.
        String selectQuery = "SELECT * FROM " + TABLE_STORY + " WHERE " + KEY_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Integer.toString(id)});
        // True when one row with this id exists. The cursor is closed once the count is read.
        boolean exists = cursor != null && cursor.getCount() > 0;
        if (cursor != null) cursor.close();
        return exists;
    }

    // Get a story by id; an empty story if none is found
    public Story getStory(int id) {
        // Reads one row by id into a new Story. If there is no such row, the fresh Story is
        // returned with no fields set from the table, so callers that need to know whether the row
        // exists should use checkStory.
        SQLiteDatabase db = this.getReadableDatabase();
        // Created before the query so that the not-found path still returns a non-null object.
        Story story = new Story();
        String selectQuery = "SELECT * FROM " + TABLE_STORY + " WHERE " + KEY_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Integer.toString(id)});
        // id is the primary key, so the count is 0 or 1, and only the first row is ever read.
        if (cursor != null && cursor.getCount() > 0) {
            // The cursor starts before the first row, so it has to move before any getInt or
            // getString call can read a value.
            cursor.moveToFirst();
            story.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
            story.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
            story.setCount_chapter(cursor.getInt(cursor.getColumnIndex(KEY_countChapter)));
            story.setAuthor(cursor.getString(cursor.getColumnIndex(KEY_author)));
            story.setCountGetData(cursor.getInt(cursor.getColumnIndex(KEY_countGetData)));
            story.setIntroduce(cursor.getString(cursor.getColumnIndex(KEY_introduce)));
            story.setDayStart(cursor.getString(cursor.getColumnIndex(KEY_dayStart)));
            story.setDayLastPost(cursor.getString(cursor.getColumnIndex(KEY_dayLastPost)));
            story.setIdThread(cursor.getInt(cursor.getColumnIndex(KEY_idThread)));
            story.setCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_curentPage)));
            story.setMaxCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_maxCurentPage)));
            story.setPostCounter(cursor.getInt(cursor.getColumnIndex(KEY_postCounter)));
            story.setIdCategory(cursor.getInt(cursor.getColumnIndex(KEY_idCategory)));
            story.setType(cursor.getInt(cursor.getColumnIndex(KEY_type)));
            story.setFinish(cursor.getInt(cursor.getColumnIndex(KEY_finish)));
            story.setImage(cursor.getString(cursor.getColumnIndex(KEY_image)));
            story.setViewDay(cursor.getInt(cursor.getColumnIndex(KEY_viewDay)));
            story.setViewWeek(cursor.getInt(cursor.getColumnIndex(KEY_viewWeek)));
            story.setViewMonth(cursor.getInt(cursor.getColumnIndex(KEY_viewMonth)));
            story.setViewYear(cursor.getInt(cursor.getColumnIndex(KEY_viewYear)));
            story.setViewAll(cursor.getInt(cursor.getColumnIndex(KEY_viewAll)));
            story.setAvgRate(cursor.getInt(cursor.getColumnIndex(KEY_avgRate)));
            story.setCountLike(cursor.getInt(cursor.getColumnIndex(KEY_countLike)));
            story.setCountRate(cursor.getInt(cursor.getColumnIndex(KEY_countRate)));
            story.setStatusLike(cursor.getInt(cursor.getColumnIndex(KEY_statusLike)));
            story.setFollow(cursor.getInt(cursor.getColumnIndex(KEY_follow)));
            story.setRecent(cursor.getInt(cursor.getColumnIndex(KEY_recent)));
            story.setBookmark(cursor.getInt(cursor.getColumnIndex(KEY_bookmark)));
            story.setDownloaded(cursor.getInt(cursor.getColumnIndex(KEY_downloaded)));
            story.setListchap(cursor.getString(cursor.getColumnIndex(KEY_listchap)));
            story.setChap_readed_last(cursor.getInt(cursor.getColumnIndex(KEY_chap_readed_last)));
            story.setChap_index(cursor.getInt(cursor.getColumnIndex(KEY_chap_index)));
            story.setChap_name(cursor.getString(cursor.getColumnIndex(KEY_chap_name)));
            story.setContent_title_of_chapter(cursor.getString(cursor.getColumnIndex(KEY_content_title_of_chapter)));
            story.setTime_updated(cursor.getString(cursor.getColumnIndex(KEY_time_updated)));
            story.setTime_fix(cursor.getString(cursor.getColumnIndex(KEY_time_fix)));
        }
        // The cursor is closed on both paths, found and not found; the database stays open.
        cursor.close();
        return story;
    }

    /**
     * Lấy thông tin tất cả truyện=====================
     **/
    public List<Story> getAllStories() {
        // Returns every row in the table, in the order SQLite yields them, since the query has no
        // ORDER BY. Unlike the filtered lists below, this one is not reversed.
        List<Story> stories = new ArrayList<Story>();
        String selectQuery = "SELECT  * FROM " + TABLE_STORY;
        // A writable handle is requested although this method only reads.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned, never null.
        if (cursor.moveToFirst()) {
            do {
                Story story = new Story();
                story.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                story.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                story.setCount_chapter(cursor.getInt(cursor.getColumnIndex(KEY_countChapter)));
                story.setAuthor(cursor.getString(cursor.getColumnIndex(KEY_author)));
                story.setCountGetData(cursor.getInt(cursor.getColumnIndex(KEY_countGetData)));
                story.setIntroduce(cursor.getString(cursor.getColumnIndex(KEY_introduce)));
                story.setDayStart(cursor.getString(cursor.getColumnIndex(KEY_dayStart)));
                story.setDayLastPost(cursor.getString(cursor.getColumnIndex(KEY_dayLastPost)));
                story.setIdThread(cursor.getInt(cursor.getColumnIndex(KEY_idThread)));
                story.setCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_curentPage)));
                story.setMaxCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_maxCurentPage)));
                story.setPostCounter(cursor.getInt(cursor.getColumnIndex(KEY_postCounter)));
                story.setIdCategory(cursor.getInt(cursor.getColumnIndex(KEY_idCategory)));
                story.setType(cursor.getInt(cursor.getColumnIndex(KEY_type)));
                story.setFinish(cursor.getInt(cursor.getColumnIndex(KEY_finish)));
                story.setImage(cursor.getString(cursor.getColumnIndex(KEY_image)));
                story.setViewDay(cursor.getInt(cursor.getColumnIndex(KEY_viewDay)));
                story.setViewWeek(cursor.getInt(cursor.getColumnIndex(KEY_viewWeek)));
                story.setViewMonth(cursor.getInt(cursor.getColumnIndex(KEY_viewMonth)));
                story.setViewYear(cursor.getInt(cursor.getColumnIndex(KEY_viewYear)));
                story.setViewAll(cursor.getInt(cursor.getColumnIndex(KEY_viewAll)));
                story.setAvgRate(cursor.getInt(cursor.getColumnIndex(KEY_avgRate)));
                story.setCountLike(cursor.getInt(cursor.getColumnIndex(KEY_countLike)));
                story.setCountRate(cursor.getInt(cursor.getColumnIndex(KEY_countRate)));
                story.setStatusLike(cursor.getInt(cursor.getColumnIndex(KEY_statusLike)));
                story.setFollow(cursor.getInt(cursor.getColumnIndex(KEY_follow)));
                story.setRecent(cursor.getInt(cursor.getColumnIndex(KEY_recent)));
                story.setBookmark(cursor.getInt(cursor.getColumnIndex(KEY_bookmark)));
                story.setListchap(cursor.getString(cursor.getColumnIndex(KEY_listchap)));
                story.setChap_readed_last(cursor.getInt(cursor.getColumnIndex(KEY_chap_readed_last)));
                story.setChap_index(cursor.getInt(cursor.getColumnIndex(KEY_chap_index)));
                story.setChap_name(cursor.getString(cursor.getColumnIndex(KEY_chap_name)));
                story.setContent_title_of_chapter(cursor.getString(cursor.getColumnIndex(KEY_content_title_of_chapter)));
                story.setDownloaded(cursor.getInt(cursor.getColumnIndex(KEY_downloaded)));
                story.setTime_updated(cursor.getString(cursor.getColumnIndex(KEY_time_updated)));
                story.setTime_fix(cursor.getString(cursor.getColumnIndex(KEY_time_fix)));
                // Adding story to list
                stories.add(story);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return story list
        return stories;
    }

    /**
     * Lấy thông tin truyện STORIES DOWNLOADED
     **/
    public List<Story> getStoriesDownloaded() {
        // Returns rows whose downloaded flag is exactly 1. Rows holding 0 or NULL are left out.
        // Each row is built the same way as in getAllStories.
        List<Story> stories = new ArrayList<Story>();
        // The flag value 1 is written into the SQL text; there are no bound arguments.
        String selectQuery = "SELECT  * FROM " + TABLE_STORY + " WHERE " + KEY_downloaded + "=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Story story = new Story();
                story.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                story.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                story.setCount_chapter(cursor.getInt(cursor.getColumnIndex(KEY_countChapter)));
                story.setAuthor(cursor.getString(cursor.getColumnIndex(KEY_author)));
                story.setCountGetData(cursor.getInt(cursor.getColumnIndex(KEY_countGetData)));
                story.setIntroduce(cursor.getString(cursor.getColumnIndex(KEY_introduce)));
                story.setDayStart(cursor.getString(cursor.getColumnIndex(KEY_dayStart)));
                story.setDayLastPost(cursor.getString(cursor.getColumnIndex(KEY_dayLastPost)));
                story.setIdThread(cursor.getInt(cursor.getColumnIndex(KEY_idThread)));
                story.setCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_curentPage)));
                story.setMaxCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_maxCurentPage)));
                story.setPostCounter(cursor.getInt(cursor.getColumnIndex(KEY_postCounter)));
                story.setIdCategory(cursor.getInt(cursor.getColumnIndex(KEY_idCategory)));
                story.setType(cursor.getInt(cursor.getColumnIndex(KEY_type)));
                story.setFinish(cursor.getInt(cursor.getColumnIndex(KEY_finish)));
                story.setImage(cursor.getString(cursor.getColumnIndex(KEY_image)));
                story.setViewDay(cursor.getInt(cursor.getColumnIndex(KEY_viewDay)));
                story.setViewWeek(cursor.getInt(cursor.getColumnIndex(KEY_viewWeek)));
                story.setViewMonth(cursor.getInt(cursor.getColumnIndex(KEY_viewMonth)));
                story.setViewYear(cursor.getInt(cursor.getColumnIndex(KEY_viewYear)));
                story.setViewAll(cursor.getInt(cursor.getColumnIndex(KEY_viewAll)));
                story.setAvgRate(cursor.getInt(cursor.getColumnIndex(KEY_avgRate)));
                story.setCountLike(cursor.getInt(cursor.getColumnIndex(KEY_countLike)));
                story.setCountRate(cursor.getInt(cursor.getColumnIndex(KEY_countRate)));
                story.setStatusLike(cursor.getInt(cursor.getColumnIndex(KEY_statusLike)));
                story.setFollow(cursor.getInt(cursor.getColumnIndex(KEY_follow)));
                story.setRecent(cursor.getInt(cursor.getColumnIndex(KEY_recent)));
                story.setBookmark(cursor.getInt(cursor.getColumnIndex(KEY_bookmark)));
                story.setListchap(cursor.getString(cursor.getColumnIndex(KEY_listchap)));
                story.setChap_readed_last(cursor.getInt(cursor.getColumnIndex(KEY_chap_readed_last)));
                story.setChap_index(cursor.getInt(cursor.getColumnIndex(KEY_chap_index)));
                story.setChap_name(cursor.getString(cursor.getColumnIndex(KEY_chap_name)));
                story.setContent_title_of_chapter(cursor.getString(cursor.getColumnIndex(KEY_content_title_of_chapter)));
                story.setDownloaded(cursor.getInt(cursor.getColumnIndex(KEY_downloaded)));
                story.setTime_updated(cursor.getString(cursor.getColumnIndex(KEY_time_updated)));
                story.setTime_fix(cursor.getString(cursor.getColumnIndex(KEY_time_fix)));
                // Adding story to list
                stories.add(story);
            } while (cursor.moveToNext());
        }
        // Builds a reversed copy of the list. The query has no ORDER BY, so the result is the
        // reverse of whatever order SQLite returned. For example, rows read as ids 3, 7, 9 come
        // back as 9, 7, 3.
        List<Story> newHeadlines = new ArrayList<Story>();
        // Counts down from the last index to 0. An empty list skips the loop and stays empty.
        for (int i = stories.size() - 1; i >= 0; i--) {
            newHeadlines.add(stories.get(i));
        }
        // tra ve gia tri nguoc lai
        stories = newHeadlines;
        cursor.close();
        // return story list
        return stories;
    }

    /**
     * Lấy thông tin truyện STORIES BOOKMARK FOLLOWED
     **/
    public List<Story> getStoriesFollow() {
        // Returns rows that are bookmarked, followed, or both, reversed in the same way as
        // getStoriesDownloaded.
        List<Story> stories = new ArrayList<Story>();
        // Because the two conditions are joined by OR in one query, a row with both flags set to 1
        // appears once, not twice.
        String selectQuery = "SELECT  * FROM " + TABLE_STORY + " WHERE " + KEY_bookmark + "=1" + " OR " + KEY_follow + "=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Story story = new Story();
                story.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                story.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                story.setCount_chapter(cursor.getInt(cursor.getColumnIndex(KEY_countChapter)));
                story.setAuthor(cursor.getString(cursor.getColumnIndex(KEY_author)));
                story.setCountGetData(cursor.getInt(cursor.getColumnIndex(KEY_countGetData)));
                story.setIntroduce(cursor.getString(cursor.getColumnIndex(KEY_introduce)));
                story.setDayStart(cursor.getString(cursor.getColumnIndex(KEY_dayStart)));
                story.setDayLastPost(cursor.getString(cursor.getColumnIndex(KEY_dayLastPost)));
                story.setIdThread(cursor.getInt(cursor.getColumnIndex(KEY_idThread)));
                story.setCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_curentPage)));
                story.setMaxCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_maxCurentPage)));
                story.setPostCounter(cursor.getInt(cursor.getColumnIndex(KEY_postCounter)));
                story.setIdCategory(cursor.getInt(cursor.getColumnIndex(KEY_idCategory)));
                story.setType(cursor.getInt(cursor.getColumnIndex(KEY_type)));
                story.setFinish(cursor.getInt(cursor.getColumnIndex(KEY_finish)));
                story.setImage(cursor.getString(cursor.getColumnIndex(KEY_image)));
                story.setViewDay(cursor.getInt(cursor.getColumnIndex(KEY_viewDay)));
                story.setViewWeek(cursor.getInt(cursor.getColumnIndex(KEY_viewWeek)));
                story.setViewMonth(cursor.getInt(cursor.getColumnIndex(KEY_viewMonth)));
                story.setViewYear(cursor.getInt(cursor.getColumnIndex(KEY_viewYear)));
                story.setViewAll(cursor.getInt(cursor.getColumnIndex(KEY_viewAll)));
                story.setAvgRate(cursor.getInt(cursor.getColumnIndex(KEY_avgRate)));
                story.setCountLike(cursor.getInt(cursor.getColumnIndex(KEY_countLike)));
                story.setCountRate(cursor.getInt(cursor.getColumnIndex(KEY_countRate)));
                story.setStatusLike(cursor.getInt(cursor.getColumnIndex(KEY_statusLike)));
                story.setFollow(cursor.getInt(cursor.getColumnIndex(KEY_follow)));
                story.setRecent(cursor.getInt(cursor.getColumnIndex(KEY_recent)));
                story.setBookmark(cursor.getInt(cursor.getColumnIndex(KEY_bookmark)));
                story.setListchap(cursor.getString(cursor.getColumnIndex(KEY_listchap)));
                story.setChap_readed_last(cursor.getInt(cursor.getColumnIndex(KEY_chap_readed_last)));
                story.setChap_index(cursor.getInt(cursor.getColumnIndex(KEY_chap_index)));
                story.setChap_name(cursor.getString(cursor.getColumnIndex(KEY_chap_name)));
                story.setContent_title_of_chapter(cursor.getString(cursor.getColumnIndex(KEY_content_title_of_chapter)));
                story.setDownloaded(cursor.getInt(cursor.getColumnIndex(KEY_downloaded)));
                story.setTime_updated(cursor.getString(cursor.getColumnIndex(KEY_time_updated)));
                story.setTime_fix(cursor.getString(cursor.getColumnIndex(KEY_time_fix)));
                // Adding story to list
                stories.add(story);
            } while (cursor.moveToNext());
        }
        // Reverses the list just as the downloaded list does. For example, rows read as ids 2, 5
        // come back as 5, 2.
        List<Story> newHeadlines = new ArrayList<Story>();
        for (int i = stories.size() - 1; i >= 0; i--) {
            newHeadlines.add(stories.get(i));
        }
        // tra ve gia tri nguoc lai
        stories = newHeadlines;
        cursor.close();
        // return story list
        return stories;
    }

    /**
     * Clears the recent flag on recent stories that are followed or bookmarked, then deletes every
     * row whose follow and bookmark are both 0. The list from getStoriesRecent only decides which
     * rows get their flag cleared; its reversed order has no effect here.
     */
    public void removeStoriesRecent() {
        //Lấy thông tin recent có follow
        List<Story> listRecent = getStoriesRecent();
        // Skips the update loop when there are no recent rows. The delete after the loop still
        // runs.
        if (CollectionUtils.isNotEmpty(listRecent)) {
            for (Story st : listRecent) {
                // Only stories kept by follow or bookmark are updated. Recent stories with both
                // flags at 0 are not updated here, because the delete removes them.
                if (st.getFollow() == 1 || st.getBookmark() == 1) {
                    st.setRecent(0);
                    // updateStatusRecent also rewrites name and bookmark from this Story and sets
                    // time_updated to now. Since st was just read from the same row, name and
                    // bookmark keep their stored values and only recent and time_updated change.
                    updateStatusRecent(st);
                }
            }
        }
        // This runs only after the loop above, so rows that are followed or bookmarked have
        // already had their recent flag cleared. The delete then drops every row that is neither
        // followed nor bookmarked, recent or not. A NULL flag does not match "=0" and is kept.
        getWritableDatabase().delete(TABLE_STORY, KEY_follow + "=0 AND " + KEY_bookmark + "=0", null);
    }

    /**
     * Lấy thông tin STORIES RECENT
     **/
    public List<Story> getStoriesRecent() {
        // Returns rows whose recent flag is exactly 1, reversed like the other filtered lists.
        // removeStoriesRecent uses this list to find the rows whose recent flag it clears.
        List<Story> stories = new ArrayList<Story>();
        // A row with recent set to NULL, as rows carried over from version 1 have, does not match
        // and is left out.
        String selectQuery = "SELECT  * FROM " + TABLE_STORY + " WHERE " + KEY_recent + "=1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Story story = new Story();
                story.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                story.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                story.setCount_chapter(cursor.getInt(cursor.getColumnIndex(KEY_countChapter)));
                story.setAuthor(cursor.getString(cursor.getColumnIndex(KEY_author)));
                story.setCountGetData(cursor.getInt(cursor.getColumnIndex(KEY_countGetData)));
                story.setIntroduce(cursor.getString(cursor.getColumnIndex(KEY_introduce)));
                story.setDayStart(cursor.getString(cursor.getColumnIndex(KEY_dayStart)));
                story.setDayLastPost(cursor.getString(cursor.getColumnIndex(KEY_dayLastPost)));
                story.setIdThread(cursor.getInt(cursor.getColumnIndex(KEY_idThread)));
                story.setCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_curentPage)));
                story.setMaxCurentPage(cursor.getInt(cursor.getColumnIndex(KEY_maxCurentPage)));
                story.setPostCounter(cursor.getInt(cursor.getColumnIndex(KEY_postCounter)));
                story.setIdCategory(cursor.getInt(cursor.getColumnIndex(KEY_idCategory)));
                story.setType(cursor.getInt(cursor.getColumnIndex(KEY_type)));
                story.setFinish(cursor.getInt(cursor.getColumnIndex(KEY_finish)));
                story.setImage(cursor.getString(cursor.getColumnIndex(KEY_image)));
                story.setViewDay(cursor.getInt(cursor.getColumnIndex(KEY_viewDay)));
                story.setViewWeek(cursor.getInt(cursor.getColumnIndex(KEY_viewWeek)));
                story.setViewMonth(cursor.getInt(cursor.getColumnIndex(KEY_viewMonth)));
                story.setViewYear(cursor.getInt(cursor.getColumnIndex(KEY_viewYear)));
                story.setViewAll(cursor.getInt(cursor.getColumnIndex(KEY_viewAll)));
                story.setAvgRate(cursor.getInt(cursor.getColumnIndex(KEY_avgRate)));
                story.setCountLike(cursor.getInt(cursor.getColumnIndex(KEY_countLike)));
                story.setCountRate(cursor.getInt(cursor.getColumnIndex(KEY_countRate)));
                story.setStatusLike(cursor.getInt(cursor.getColumnIndex(KEY_statusLike)));
                story.setFollow(cursor.getInt(cursor.getColumnIndex(KEY_follow)));
                story.setRecent(cursor.getInt(cursor.getColumnIndex(KEY_recent)));
                story.setBookmark(cursor.getInt(cursor.getColumnIndex(KEY_bookmark)));
                story.setListchap(cursor.getString(cursor.getColumnIndex(KEY_listchap)));
                story.setChap_readed_last(cursor.getInt(cursor.getColumnIndex(KEY_chap_readed_last)));
                story.setChap_index(cursor.getInt(cursor.getColumnIndex(KEY_chap_index)));
                story.setChap_name(cursor.getString(cursor.getColumnIndex(KEY_chap_name)));
                story.setContent_title_of_chapter(cursor.getString(cursor.getColumnIndex(KEY_content_title_of_chapter)));
                story.setDownloaded(cursor.getInt(cursor.getColumnIndex(KEY_downloaded)));
                story.setTime_updated(cursor.getString(cursor.getColumnIndex(KEY_time_updated)));
                story.setTime_fix(cursor.getString(cursor.getColumnIndex(KEY_time_fix)));
                // Adding story to list
                stories.add(story);
            } while (cursor.moveToNext());
        }
        // Reverses the rows read. For example, ids read as 4, 1, 8 are returned as 8, 1, 4.
        List<Story> newHeadlines = new ArrayList<Story>();
        for (int i = stories.size() - 1; i >= 0; i--) {
            newHeadlines.add(stories.get(i));
        }
        // tra ve gia tri nguoc lai
        stories = newHeadlines;
        cursor.close();
        // return story list
        return stories;
    }

    /**
     * Cap nhat thong tin recent==========================
     **/
    public int updateStatusRecent(Story s) {
        // Writes name, recent, bookmark and the current time to the row with this id, and returns
        // how many rows changed: 1 if the id exists, 0 if not. It never inserts.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Name is rewritten on every status update, so the Story passed in must carry the current
        // name or the stored one is replaced.
        values.put(KEY_NAME, s.getName());
        values.put(KEY_recent, s.getRecent());
        // bookmark is written from the Story too, so a Story whose bookmark does not match the
        // stored row changes that flag as a side effect of a recent update.
        values.put(KEY_bookmark, s.getBookmark());
        // Of the update methods, this is the only one that refreshes time_updated.
        values.put(KEY_time_updated, getDatetime());
        // updating row
        return db.update(TABLE_STORY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(s.getId())});
    }

    /**
     * Cap nhat thong tin follow==========================
     **/
    public int updateStatusFollow(Story s) {
        // Writes name, follow and bookmark for the matching id and returns the number of rows
        // changed, 0 when the id is missing. time_updated is left as it was.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, s.getName());
        // Setting follow to 0 here, together with bookmark 0, makes the row a target of the delete
        // in removeStoriesRecent.
        values.put(KEY_follow, s.getFollow());
        values.put(KEY_bookmark, s.getBookmark());
        return db.update(TABLE_STORY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(s.getId())});
    }

    /**
     * Cap nhat thong tin bookmark==========================
     **/
    public int updateStatusBookmark(Story s) {
        // Writes only name and bookmark for the matching id, leaving follow and recent as they
        // are, and returns the number of rows changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, s.getName());
        values.put(KEY_bookmark, s.getBookmark());
        return db.update(TABLE_STORY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(s.getId())});
    }

    /**
     * Cap nhat thong tin downloaded==========================
     **/
    public int updateStatusDownloaded(Story s) {
        // Writes name and downloaded for the matching id. When downloaded is 1, it also marks the
        // row as followed and bookmarked, and returns the number of rows changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, s.getName());
        values.put(KEY_downloaded, s.getDownloaded());
        // Setting follow and bookmark to 1 puts a downloaded story in getStoriesFollow's results
        // and keeps it out of removeStoriesRecent's delete. Setting downloaded to 0 does not clear
        // either flag.
        if (s.getDownloaded() == 1) {
            values.put(KEY_bookmark, 1);
            values.put(KEY_follow, 1);
            // time_fix is written only when the Story has a value, so a null keeps the stored text
            // instead of writing NULL over it.
            if (s.getTime_fix() != null) {
                values.put(KEY_time_fix, s.getTime_fix());
            }
        }
        return db.update(TABLE_STORY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(s.getId())});
    }

    /**
     * Cap nhat thong tin currentchap readed==========================
     **/
    public int updateCurrentChap(Story s) {
        // Saves the reading position, that is the last chapter read, its index, name and title
        // text, on the row with this id, and returns the number of rows changed. Nothing is
        // written if the story was never inserted.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_chap_readed_last, s.getChap_readed_last());
        values.put(KEY_chap_index, s.getChap_index());
        values.put(KEY_chap_name, s.getChap_name());
        values.put(KEY_content_title_of_chapter, s.getContent_title_of_chapter());
        // Name, the flags and time_updated are not touched, so saving the reading position does
        // not move the story in any list or change its stored timestamp.
        return db.update(TABLE_STORY, values, KEY_ID + " = ?",
                new String[]{String.valueOf(s.getId())});
    }
}
