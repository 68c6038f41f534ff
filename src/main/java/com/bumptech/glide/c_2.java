package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import y2.b0_2;
import y2.g0_2;

/**
 * Alias of androidx.room.util.DBUtil (filed under this package by the build that renamed it): q
 * runs a query.
 */
public final class c_2 {
    public static Cursor q(b0_2 database, g0_2 query) {
        return DBUtil.query(database, query.query, false, null);
    }
}
