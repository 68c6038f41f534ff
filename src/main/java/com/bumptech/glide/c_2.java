package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import y2.b0_2;
import y2.g0_2;

/**
 * Alias of androidx.room.util.DBUtil (filed under this package by the build that renamed it): q
 * runs a query. b is the app's flag "relaunch MainActivity on result 200" that the shrinker put in
 * the same class.
 */
public final class c_2 {
    public static boolean b;

    public static Cursor q(b0_2 database, g0_2 query) {
        return DBUtil.query(database, query.query, false, null);
    }
}
