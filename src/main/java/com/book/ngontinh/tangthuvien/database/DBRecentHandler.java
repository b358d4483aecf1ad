/*
 * Stores one record per story in a local SQLite database: an integer story id as the primary key
 * and a text value of chapters. insertRecent adds a row and updateRecent only rewrites an existing
 * one, so callers can use checkExists to choose between them, and chapterRecent reads the saved
 * text back. Each method gets the database from SQLiteOpenHelper, which creates the table on first
 * use.
 */
package com.book.ngontinh.tangthuvien.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.book.ngontinh.tangthuvien.database.table.TableRecent;

public class DBRecentHandler extends SQLiteOpenHelper {

    private final String TAG = "DBRecentHandler";
    private static final int DATABASE_VERSION = 1;
    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String SPACE = " ";
    private static final String COMMA_SEP = ",";
    private static final String DATABASE_NAME = "RecentRead.db";

    /*** recent read ***/
    private static final String SQL_CREATE_STORY =
            "CREATE TABLE " + TableRecent.TABLE_NAME + " ("
                    + TableRecent.COLUMNS.ID_STORY + SPACE + INTEGER_TYPE + SPACE + "PRIMARY KEY" + COMMA_SEP
                    + TableRecent.COLUMNS.CHAPTERS + SPACE + TEXT_TYPE
                    + ")";

    /**
     * Used only by onUpgrade to discard the table before it is recreated.
     */
    private static final String SQL_DELETE_STORY =
            "DROP TABLE IF EXISTS " + TableRecent.TABLE_NAME;


    public DBRecentHandler(Context context) {
        // Nothing is opened here; the database file is created or opened on the first
        // getWritableDatabase or getReadableDatabase call, which runs onCreate if the file does
        // not exist yet.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_STORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any rise in DATABASE_VERSION drops every saved row, since the table is dropped and
        // rebuilt empty rather than migrated.
        db.execSQL(SQL_DELETE_STORY);
        onCreate(db);
    }

    //////////////////////////////////////////////////
    // RECENT READ
    public long insertRecent(int key, String chapters) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TableRecent.COLUMNS.ID_STORY, key);
        values.put(TableRecent.COLUMNS.CHAPTERS, chapters);

        // Returns the new row id, or -1 if the insert fails, for example when a row with this
        // ID_STORY already exists, because that column is the primary key.
        long id = db.insert(TableRecent.TABLE_NAME, null, values);
        return id;
    }

    public int updateRecent(int key, String chapters) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TableRecent.COLUMNS.CHAPTERS, chapters);
        // Returns the number of rows changed: 1 when the story has a row, 0 when it has none, in
        // which case nothing is inserted.
        return db.update(TableRecent.TABLE_NAME, values, TableRecent.COLUMNS.ID_STORY + " = ?", new String[]{String.valueOf(key)});
    }

    public boolean checkExists(int key) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The key is an int, so concatenating it gives a plain numeric literal in the WHERE
        // clause.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TableRecent.TABLE_NAME + " WHERE " + TableRecent.COLUMNS.ID_STORY + " = " + key, null);

        boolean check = false;
        // Because ID_STORY is the primary key, the count here is at most 1.
        if (cursor != null && cursor.getCount() > 0) {
            Log.d(TAG, "Check exists [Cursor - Count] : " + cursor.getCount());
            check = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return check;
    }


    public String chapterRecent(int key) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TableRecent.TABLE_NAME + " WHERE " + TableRecent.COLUMNS.ID_STORY + " = " + key, null);

        // Stays the empty string when no row matches the key; if the stored CHAPTERS is SQL NULL,
        // getString gives null instead.
        String chapter_recent = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            chapter_recent = cursor.getString(cursor.getColumnIndex(TableRecent.COLUMNS.CHAPTERS));
        }
        if (cursor != null) {
            cursor.close();
        }

        return chapter_recent;
    }
}
