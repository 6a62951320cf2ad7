/*
 * A ContentProvider over the launcher's SQLite tables. Each call passes the URI, and for reads,
 * updates and deletes the caller's selection, to UriParser, which yields the table, where clause
 * and arguments. Every operation uses the writable database from LauncherDatabaseHelper. Inserts,
 * bulk inserts and calls that change at least one row notify observers unless the URI's notify
 * parameter says otherwise. The authority is a mutable static that setAuthority can replace, and
 * buildResetUri reads it.
 */
package com.galsanix.kisekaelauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

// コンテンツリゾルバ経由でデータベースへアクセスするためのプロバイダクラス
public class LauncherProvider extends ContentProvider {
    /**
     * Static and mutable; setAuthority changes it for every later buildResetUri call in the
     * process.
     */
    static String authority = "com.galsanix.kisekaetouch.settings";

    static final Uri buildResetUri() {
        return Uri.parse("content://" + authority + "/appWidgetReset");
    }

    private SQLiteOpenHelper dbHelper;

    public LauncherProvider() {
    }

    public boolean onCreate() {
        Context context = getContext();
        // Only constructs the helper; the database is opened on the first getWritableDatabase
        // call.
        dbHelper = new LauncherDatabaseHelper(context);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        UriParser u = new UriParser(uri, null, null);
        // With a null selection the where clause comes from the URI alone: an empty one means the
        // whole table (dir type), otherwise a single row (item type).
        if (TextUtils.isEmpty(u.where)) {
            return "vnd.android.cursor.dir/" + u.table;
        } else {
            return "vnd.android.cursor.item/" + u.table;
        }
    }


    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        UriParser u = new UriParser(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(u.table);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor result = qb.query(db, projection, u.where, u.args, null, null, sortOrder);
        // Registering the request URI lets notifyChange on it, from notifyUriChanged, reach this
        // cursor's observers.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    public Uri insert(Uri uri, ContentValues cv) {
        UriParser u = new UriParser(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(u.table, null, cv);
        // SQLiteDatabase.insert returns -1 on failure; a row id of 0 is treated as failure too,
        // and no notification is sent.
        if (rowId <= 0) {
            return null;
        }
        uri = ContentUris.withAppendedId(uri, rowId);
        notifyUriChanged(uri);
        return uri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] cvs) {
        UriParser u = new UriParser(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // All rows go in one transaction, so either every row is committed or none is.
        db.beginTransaction();
        try {
            int length = cvs.length;
            for (int i = 0; i < length; i++) {
                // Returning before setTransactionSuccessful lets endTransaction in finally roll
                // back the rows already inserted; the caller gets 0 and no notification is sent.
                if (db.insert(u.table, null, cvs[i]) < 0)
                    return 0;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // One notification covers the whole batch. An empty array still reaches this point, sends
        // a notification and returns 0.
        notifyUriChanged(uri);
        return cvs.length;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriParser u = new UriParser(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = db.delete(u.table, u.where, u.args);
        if (count > 0) notifyUriChanged(uri);
        return count;
    }


    public int update(Uri uri, ContentValues cv, String selection, String[] selectionArgs) {
        UriParser uriObj = new UriParser(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = db.update(uriObj.table, cv, uriObj.where, uriObj.args);
        if (count > 0) notifyUriChanged(uri);

        return count;
    }

    private void notifyUriChanged(Uri uri) {
        // A missing notify parameter or notify=true sends the change; any other value, such as
        // notify=false, suppresses it.
        String n = uri.getQueryParameter("notify");
        if (n == null || "true".equals(n)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Joins equality tests with OR, last value first: key "_id" with values {1, 2, 3} gives "_id=3
     * OR _id=2 OR _id=1". An empty array gives an empty string.
     */
    static String buildOrClause(String key, int[] values) {
        StringBuilder selectWhere = new StringBuilder();
        for (int i = values.length - 1; i >= 0; i--) {
            selectWhere.append(key).append("=").append(values[i]);
            if (i > 0) {
                selectWhere.append(" OR ");
            }
        }
        return selectWhere.toString();
    }

    public static void setAuthority(String authority) {
        LauncherProvider.authority = authority;
    }
}
