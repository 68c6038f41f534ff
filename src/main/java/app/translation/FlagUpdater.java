/*
 * Writes one row's favorite or history flag in tbl_translation as a Callable that
 * TranslationDao.setFavorite and setHistory pass to their executor. The DAO supplies both the
 * database object and the shared statement holders. runUpdate picks the holder by kind, binds the
 * flag and the row id, and runs the statement between the database's c() and j() calls.
 */
package app.translation;

import c3.i_2;

import java.util.concurrent.Callable;

import n.d_2;

import y2.b0_2;

import yc.x_2;

    public final class FlagUpdater  implements Callable {
        // 0: sets the favorite flag, otherwise: sets the history flag
        public final int kind;
        /**
         * Stored as given; runUpdate turns it into 1 for true and 0 for false before binding.
         */
        public final boolean flag;
        public final TranslationDao owner;
        /**
         * The row id used as the second bound argument; setFavorite and setHistory pass their id
         * parameter here.
         */
        public final int value;

        public FlagUpdater(TranslationDao taekwondoDao, boolean z2, int i, int i2) {
            this.kind = i2;
            this.owner = taekwondoDao;
            this.flag = z2;
            this.value = i;
        }

        public final x_2 runUpdate() {
            int kind = this.kind;
            x_2 unit2 = x_2.a;
            int i = this.value;
            // With the AppDatabase-built DAO, the kind-0 holder is TranslationSqlStatement index
            // 5. So setFavorite(true, 42) binds 1 at position 1 and 42 at position 2, matching
            // "SET isFavorite = ? WHERE id = ?".
            int i2 = this.flag ? 1 : 0;
            TranslationDao defaultValueDao = this.owner;
            switch (kind) {
                case 0:
                    i_2 statement = ((d_2) defaultValueDao.setFavoriteStatement).c();
                    statement.o(1, i2);
                    statement.o(2, i);
                    // The outer finally calls r() with the statement even when c(), B() or the
                    // inner finally throws.
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            // o() is reached only when B() returns normally, while j() in the
                            // inner finally runs either way.
                            statement.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2) defaultValueDao.setFavoriteStatement).r(statement);
                    }
                    return unit2;
                default:
                    i_2 statement2 = ((d_2) defaultValueDao.setHistoryStatement).c();
                    statement2.o(1, i2);
                    statement2.o(2, i);
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            statement2.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2) defaultValueDao.setHistoryStatement).r(statement2);
                    }
                    return unit2;
            }
        }

        @Override
        public final Object call() {
            int kind = this.kind;
            x_2 unit = x_2.a;
            switch (kind) {
                case 0:
                    runUpdate();
                    return unit;
                default:
                    runUpdate();
                    return unit;
            }
        }
    }
