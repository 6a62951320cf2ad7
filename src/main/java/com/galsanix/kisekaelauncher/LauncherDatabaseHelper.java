package com.galsanix.kisekaelauncher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the launcher database, whose favorites table holds every home-screen item. The columns
 * are those that the items' toContentValues write; itemType tells which columns are used.
 */
final class LauncherDatabaseHelper extends SQLiteOpenHelper {
    static final String TABLE_FAVORITES = "favorites";

    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    LauncherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (" +
                "_id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "intent TEXT," +
                "container INTEGER," +
                "screen INTEGER," +
                "cellX INTEGER," +
                "cellY INTEGER," +
                "spanX INTEGER," +
                "spanY INTEGER," +
                "itemType INTEGER," +
                "appWidgetId INTEGER NOT NULL DEFAULT -1," +
                "iconType INTEGER," +
                "iconPackage TEXT," +
                "iconResource TEXT," +
                "icon BLOB," +
                "uri TEXT," +
                "displayMode INTEGER," +
                "pinnedShortcutId TEXT" +
                ");");
        // No stored row names an app widget any more, so the widget host may drop the ids it has.
        context.getContentResolver().notifyChange(LauncherProvider.buildResetUri(), null);
    }

    /**
     * Earlier layouts are not carried over: the table is made anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }
}
