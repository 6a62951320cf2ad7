package com.galsanix.kisekaelauncher;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Splits a provider URI into the table of its first path segment and the rows it selects.
 * A second segment is a row id: content://authority/favorites/5 selects _id 5 of favorites.
 */
final class UriParser {
    final String table;
    final String where;
    final String[] args;

    /**
     * A row id in the URI takes the place of the selection, which must then be empty.
     */
    UriParser(Uri uri, String where, String[] args) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 1) {
            this.table = segments.get(0);
            this.where = where;
            this.args = args;
        } else if (segments.size() == 2) {
            if (!TextUtils.isEmpty(where)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            }
            this.table = segments.get(0);
            this.where = "_id=?";
            this.args = new String[] { String.valueOf(ContentUris.parseId(uri)) };
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

    /**
     * For inserts, which take a table URI without a row id.
     */
    UriParser(Uri uri) {
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        this.table = uri.getPathSegments().get(0);
        this.where = null;
        this.args = null;
    }
}
