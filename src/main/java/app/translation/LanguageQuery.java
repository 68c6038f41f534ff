/*
 * Runs a prepared language query on a DatabaseHolder's database and turns the cursor into
 * LanguageModel objects or a single Integer, depending on kind. The caller builds the g0_2 query
 * and passes it in. call() opens a cursor through c_2.q and reads it. In every branch it then
 * closes the cursor and calls release() on the query in a finally block, so both happen even when
 * a read throws.
 */
package app.translation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import dorrilor.livelocations.streetview.livcams.model.LanguageModel;

import camera.h_2;

import y2.b0_2;
import y2.g0_2;

    public final class LanguageQuery  implements Callable {
        // 0: first matching language, 1: single integer value, otherwise: all matching languages
        public final int kind;

        /**
         * Supplies the database object, which is cast to b0_2 when the cursor is opened.
         */
        public final DatabaseHolder owner;

        /**
         * Released by call() in every branch, after the cursor has been closed.
         */
        public final g0_2 statement;

        public LanguageQuery(DatabaseHolder databaseHolder, g0_2 roomSQLiteQuery, int i) {
            this.kind = i;
            this.owner = databaseHolder;
            this.statement = roomSQLiteQuery;
        }

        @Override
        public final Object call() {
            LanguageModel languageModel;
            Integer num;
            String str;
            int i = this.kind;
            g0_2 roomSQLiteQuery = this.statement;
            DatabaseHolder databaseHolder = this.owner;
            switch (i) {
                case 0:
                    // Stays null when the cursor has no rows, so the caller gets null rather than
                    // an exception for no match.
                    languageModel = null;
                    Cursor b = com.bumptech.glide.c_2.q((b0_2) databaseHolder.database, roomSQLiteQuery);
                    try {
                        // Column positions are looked up by name before any row is read. The reads
                        // below use these looked-up positions rather than fixed ones.
                        int v = h_2.v(b, "id");
                        int v2 = h_2.v(b, "language");
                        int v3 = h_2.v(b, "country");
                        int v4 = h_2.v(b, "codeForSpeech");
                        int v5 = h_2.v(b, "code");
                        int v6 = h_2.v(b, "isoCode");
                        int v7 = h_2.v(b, "flag");
                        int v8 = h_2.v(b, "isSelected");
                        int v9 = h_2.v(b, "status");
                        // Only the first row is read; any further rows are ignored.
                        if (b.moveToFirst()) {
                            int i2 = b.getInt(v);
                            // Each text column is checked with isNull, so a SQL NULL becomes a
                            // Java null instead of going through getString.
                            String string = b.isNull(v2) ? null : b.getString(v2);
                            String string2 = b.isNull(v3) ? null : b.getString(v3);
                            String string3 = b.isNull(v4) ? null : b.getString(v4);
                            String string4 = b.isNull(v5) ? null : b.getString(v5);
                            String string5 = b.isNull(v6) ? null : b.getString(v6);
                            String string6 = b.isNull(v7) ? null : b.getString(v7);
                            // isSelected is read as an integer, and any non-zero value, not only
                            // 1, maps to true.
                            boolean z2 = false;
                            if (b.getInt(v8) != 0) {
                                z2 = true;
                            }
                            // status is read last and passed as the final constructor argument,
                            // with the same null check as the other text columns.
                            languageModel = new LanguageModel(i2, string, string2, string3, string4, string5, string6, z2, b.isNull(v9) ? null : b.getString(v9));
                        }
                        return languageModel;
                    } finally {
                        b.close();
                        roomSQLiteQuery.release();
                    }
                case 1:
                    Cursor b2 = com.bumptech.glide.c_2.q((b0_2) databaseHolder.database, roomSQLiteQuery);
                    try {
                        // Returns null both when the result has no rows and when the first column
                        // of the first row is NULL. For example, a query returning a single row
                        // holding 7 yields Integer 7.
                        if (!b2.moveToFirst() || b2.isNull(0)) {
                            num = null;
                        } else {
                            num = Integer.valueOf(b2.getInt(0));
                        }
                        return num;
                    } finally {
                        b2.close();
                        roomSQLiteQuery.release();
                    }
                default:
                    Cursor b3 = com.bumptech.glide.c_2.q((b0_2) databaseHolder.database,roomSQLiteQuery);
                    try {
                        int v10 = h_2.v(b3, "id");
                        int v11 = h_2.v(b3, "language");
                        int v12 = h_2.v(b3, "country");
                        int v13 = h_2.v(b3, "codeForSpeech");
                        int v14 = h_2.v(b3, "code");
                        int v15 = h_2.v(b3, "isoCode");
                        int v16 = h_2.v(b3, "flag");
                        int v17 = h_2.v(b3, "isSelected");
                        int v18 = h_2.v(b3, "status");
                        // getCount() sizes the list up front; for an empty result the list is
                        // empty, never null.
                        ArrayList arrayList = new ArrayList(b3.getCount());
                        // moveToNext starts from before the first row, so the loop visits each row
                        // once, in cursor order.
                        while (b3.moveToNext()) {
                            int i3 = b3.getInt(v10);
                            if (b3.isNull(v11)) {
                                str = null;
                            } else {
                                str = b3.getString(v11);
                            }
                            String string7 = b3.isNull(v12) ? null : b3.getString(v12);
                            String string8 = b3.isNull(v13) ? null : b3.getString(v13);
                            String string9 = b3.isNull(v14) ? null : b3.getString(v14);
                            String string10 = b3.isNull(v15) ? null : b3.getString(v15);
                            String string11 = b3.isNull(v16) ? null : b3.getString(v16);
                            arrayList.add(new LanguageModel(i3, str, string7, string8, string9, string10, string11, b3.getInt(v17) != 0, b3.isNull(v18) ? null : b3.getString(v18)));
                        }
                        return arrayList;
                    } finally {
                        b3.close();
                        roomSQLiteQuery.release();
                    }
            }
        }
    }
