/*
 * Stores favourite countries in a SQLite table where each name can appear only once and the title
 * may be null. Every insert, delete and query goes through the database handle that open() sets,
 * so open() must come first and close() last. The two read methods each return one column sorted
 * by the autoincrement id, which keeps them in insertion order and aligned by index.
 */
package com.evvorix.capitalscountry.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites store: one row per saved country, keyed by its image stem (e.g. "3"), with its title.
 */
public class SQLiteAdapter {

    private static final String MYDATABASE_NAME = "favourites.db";
    private static final int MYDATABASE_VERSION = 1;
    private static final String MYDATABASE_TABLE = "fav";
    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_TITLE = "title";

    /**
     * AUTOINCREMENT never reuses ids after deletes, so sorting by _id gives insertion order;
     * UNIQUE on name is what makes a repeated insert return -1.
     */
    private static final String SCRIPT_CREATE_DATABASE = "CREATE TABLE " + MYDATABASE_TABLE + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_NAME + " TEXT NOT NULL UNIQUE, "
            + KEY_TITLE + " TEXT);";

    private final Context context;
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    public void open() {
        sqLiteHelper = new SQLiteHelper(context);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
    }

    public void close() {
        // Closing the helper closes the database it opened, so open() must be called again before
        // any further insert, delete or query.
        sqLiteHelper.close();
    }

    /**
     * Returns false when the name is already saved, since the name column is unique.
     */
    public boolean addImageFav(String name, String title) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME, name);
        contentValues.put(KEY_TITLE, title);
        return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues) != -1;
    }

    public boolean deleteImageFav(String name) {
        // The name is passed as a bound argument; the result is false when no row matched, such as
        // a name never saved or already deleted.
        return sqLiteDatabase.delete(MYDATABASE_TABLE, KEY_NAME + " = ?", new String[]{name}) > 0;
    }

    public List<String> getAllImagesFavName() {
        return getAll(KEY_NAME);
    }

    public List<String> getAllImagesFavTitle() {
        return getAll(KEY_TITLE);
    }

    // Both lists are read in the order the rows were added, so they pair up by position.
    private List<String> getAll(String column) {
        List<String> values = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, new String[]{column},
                null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    private static class SQLiteHelper extends SQLiteOpenHelper {

        SQLiteHelper(Context context) {
            super(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
