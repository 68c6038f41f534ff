/*
 * Reads translation rows from tbl_translation into TranslateModel objects for the lookup and list
 * methods of TranslationDao. The caller builds a g0_2 query with its arguments already bound and
 * picks kind. Kinds 0 and 1 go through queryModel, which returns the first row or null; any other
 * kind builds a list in call(). The single-row kinds close the cursor and release the query inside
 * queryModel, while the list kind closes only the cursor and leaves release() to finalize.
 * getChatTranslations hands one such list instance to a LiveData that re-runs it.
 */
package app.translation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import dorrilor.livelocations.streetview.livcams.model.TranslateModel;

import camera.h_2;

import y2.b0_2;
import y2.g0_2;

    public final class TranslateQuery  implements Callable{
        // 0 and 1: first matching translation, otherwise: all matching translations
        public final int kind;
        public final TranslationDao owner;
        /**
         * Built by the caller with all arguments already bound. For kinds 0 and 1, queryModel
         * releases it after the single read.
         */
        public final g0_2 statement;

        public TranslateQuery(TranslationDao taekwondoDao, g0_2 roomSQLiteQuery, int i) {
            this.kind = i;
            this.owner = taekwondoDao;
            this.statement = roomSQLiteQuery;
        }

        /**
         * Both switch branches perform the same column lookups and the same reads, differing only
         * in local names, so kinds 0 and 1 return identical results for the same query.
         */
        public final TranslateModel queryModel() {
            boolean z2;
            boolean z3;
            String string7;
            String string8;
            String string9;
            String string10;
            String string11;
            String string12;
            TranslateModel translateModel;
            int kind = this.kind;
            g0_2 roomSQLiteQuery = this.statement;
            TranslationDao defaultValueDao = this.owner;
            switch (kind) {
                case 0:
                    Cursor b = com.bumptech.glide.c_2.q((b0_2)defaultValueDao.database, roomSQLiteQuery);
                    try {
                        // All twelve column positions are fetched by name before the cursor moves.
                        // The reads below use them in the argument order of the TranslateModel
                        // constructor.
                        int columnIndex = h_2.v(b, "id");
                        int columnIndex2 = h_2.v(b, "primaryText");
                        int columnIndex3 = h_2.v(b, "secondaryText");
                        int columnIndex4 = h_2.v(b, "isPinned");
                        int columnIndex5 = h_2.v(b, "codeFrom");
                        int columnIndex6 = h_2.v(b, "codeTo");
                        int columnIndex7 = h_2.v(b, "langFrom");
                        int columnIndex8 = h_2.v(b, "langTo");
                        int columnIndex9 = h_2.v(b, "isFavorite");
                        int columnIndex10 = h_2.v(b, "isHistory");
                        int columnIndex11 = h_2.v(b, "chatMode");
                        int columnIndex12 = h_2.v(b, "dateTime");
                        // Only the first row is used; when the query matches nothing, the method
                        // returns null instead of throwing.
                        if (b.moveToFirst()) {
                            int i = b.getInt(columnIndex);
                            String string = b.isNull(columnIndex2) ? null : b.getString(columnIndex2);
                            String string2 = b.isNull(columnIndex3) ? null : b.getString(columnIndex3);
                            // isPinned, isFavorite and isHistory are integer columns where any
                            // non-zero value counts as true. For example, 2 maps to true and 0 to
                            // false.
                            if (b.getInt(columnIndex4) != 0) {
                                z2 = true;
                            } else {
                                z2 = false;
                            }
                            String string3 = b.isNull(columnIndex5) ? null : b.getString(columnIndex5);
                            String string4 = b.isNull(columnIndex6) ? null : b.getString(columnIndex6);
                            String string5 = b.isNull(columnIndex7) ? null : b.getString(columnIndex7);
                            String string6 = b.isNull(columnIndex8) ? null : b.getString(columnIndex8);
                            if (b.getInt(columnIndex9) != 0) {
                                z3 = true;
                            } else {
                                z3 = false;
                            }
                            // chatMode and dateTime are read as int and long without isNull
                            // checks; only the text columns get the null check.
                            translateModel = new TranslateModel(i, string, string2, z2, string3, string4, string5, string6, z3, b.getInt(columnIndex10) != 0, b.getInt(columnIndex11), b.getLong(columnIndex12));
                        } else {
                            translateModel = null;
                        }
                        return translateModel;
                    } finally {
                        // The cursor close and the query release both run even when a column read
                        // or the constructor throws.
                        b.close();
                        roomSQLiteQuery.release();
                    }
                default:
                    Cursor b2 = com.bumptech.glide.c_2.q((b0_2) defaultValueDao.database, roomSQLiteQuery);
                    try {
                        int columnIndex13 = h_2.v(b2, "id");
                        int columnIndex14 = h_2.v(b2, "primaryText");
                        int columnIndex15 = h_2.v(b2, "secondaryText");
                        int columnIndex16 = h_2.v(b2, "isPinned");
                        int columnIndex17 = h_2.v(b2, "codeFrom");
                        int columnIndex18 = h_2.v(b2, "codeTo");
                        int columnIndex19 = h_2.v(b2, "langFrom");
                        int columnIndex20 = h_2.v(b2, "langTo");
                        int columnIndex21 = h_2.v(b2, "isFavorite");
                        int columnIndex22 = h_2.v(b2, "isHistory");
                        int columnIndex23 = h_2.v(b2, "chatMode");
                        int columnIndex24 = h_2.v(b2, "dateTime");
                        // Same first-row rule as kind 0, so isTranslationPresent gets null when no
                        // row matches all four values.
                        if (b2.moveToFirst()) {
                            int i2 = b2.getInt(columnIndex13);
                            if (b2.isNull(columnIndex14)) {
                                string7 = null;
                            } else {
                                string7 = b2.getString(columnIndex14);
                            }
                            if (b2.isNull(columnIndex15)) {
                                string8 = null;
                            } else {
                                string8 = b2.getString(columnIndex15);
                            }
                            boolean z4 = b2.getInt(columnIndex16) != 0;
                            if (b2.isNull(columnIndex17)) {
                                string9 = null;
                            } else {
                                string9 = b2.getString(columnIndex17);
                            }
                            if (b2.isNull(columnIndex18)) {
                                string10 = null;
                            } else {
                                string10 = b2.getString(columnIndex18);
                            }
                            if (b2.isNull(columnIndex19)) {
                                string11 = null;
                            } else {
                                string11 = b2.getString(columnIndex19);
                            }
                            if (b2.isNull(columnIndex20)) {
                                string12 = null;
                            } else {
                                string12 = b2.getString(columnIndex20);
                            }
                            boolean z5 = b2.getInt(columnIndex21) != 0;
                            boolean z6 = b2.getInt(columnIndex22) != 0;
                            int i4 = b2.getInt(columnIndex23);
                            long j = b2.getLong(columnIndex24);
                            translateModel = new TranslateModel(i2, string7, string8, z4, string9, string10, string11, string12, z5, z6, i4, j);
                        } else {
                            translateModel = null;
                        }
                        return translateModel;
                    } finally {
                        b2.close();
                        roomSQLiteQuery.release();
                    }
            }
        }

        @Override
        public final Object call() {
            // Kinds 0 and 1 both return queryModel's result, which may be null; every other kind
            // returns an ArrayList.
            switch (this.kind) {
                case 0:
                    return queryModel();
                case 1:
                    return queryModel();
                default:
                    Cursor b = com.bumptech.glide.c_2.q((b0_2) this.owner.database, this.statement);
                    try {
                        int v = h_2.v(b, "id");
                        int v2 = h_2.v(b, "primaryText");
                        int v3 = h_2.v(b, "secondaryText");
                        int v4 = h_2.v(b, "isPinned");
                        int v5 = h_2.v(b, "codeFrom");
                        int v6 = h_2.v(b, "codeTo");
                        int v7 = h_2.v(b, "langFrom");
                        int v8 = h_2.v(b, "langTo");
                        int v9 = h_2.v(b, "isFavorite");
                        int v10 = h_2.v(b, "isHistory");
                        int v11 = h_2.v(b, "chatMode");
                        int v12 = h_2.v(b, "dateTime");
                        // The list is sized from getCount() and is empty, not null, when nothing
                        // matches.
                        ArrayList arrayList = new ArrayList(b.getCount());
                        while (b.moveToNext()) {
                            // Rows are added in cursor order, so the "ORDER BY id" in the chat
                            // queries yields a list sorted by ascending id.
                            arrayList.add(new TranslateModel(b.getInt(v), b.isNull(v2) ? null : b.getString(v2), b.isNull(v3) ? null : b.getString(v3), b.getInt(v4) != 0, b.isNull(v5) ? null : b.getString(v5), b.isNull(v6) ? null : b.getString(v6), b.isNull(v7) ? null : b.getString(v7), b.isNull(v8) ? null : b.getString(v8), b.getInt(v9) != 0, b.getInt(v10) != 0, b.getInt(v11), b.getLong(v12)));
                        }
                        return arrayList;
                    } finally {
                        // The cursor is closed after every run, including failing ones, so
                        // repeated calls on one instance do not leave cursors open.
                        b.close();
                    }
            }
        }

        // The list query keeps its statement until this callable is collected
        @Override
        public final void finalize() throws Throwable {
            // Only kind 2 calls release() here, and TranslationDao uses kind 2 for every list
            // query. Kinds 0 and 1 have already released in queryModel and go to Object's
            // finalize.
            switch (this.kind) {
                case 2:
                    this.statement.release();
                    return;
                default:
                    super.finalize();
                    return;
            }
        }
    }
