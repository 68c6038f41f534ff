/*
 * Runs one of five no-argument SQL statements held by a TranslationDao, chosen by kind, inside the
 * database's c()/o()/j() bracket. TranslationDao's delete and reset methods each create one with a
 * fixed kind and hand it to the query executor. call() delegates to runStatement for every kind
 * and returns x_2.a, so the caller gets no row count back.
 */
package app.translation;

import c3.i_2;

import java.util.concurrent.Callable;

import n.d_2;

import y2.b0_2;

import yc.x_2;

    public final class StatementRunner  implements Callable {
        // Selects which of the DAO's shared statements is executed
        public final int kind;
        /**
         * Provides the database and the five statement-holder fields that runStatement reads.
         */
        public final TranslationDao owner;

        public StatementRunner(TranslationDao taekwondoDao, int i) {
            this.kind = i;
            this.owner = taekwondoDao;
        }

        /**
         * Kinds map to fields as follows: 0 is deleteByChatModeStatement, 1 is deleteAllStatement,
         * 2 is deleteNotFavoriteStatement, 3 is clearFavoriteStatement, and any other value is
         * clearHistoryStatement. A kind outside 0 to 3 therefore does not fail but runs the last
         * one.
         */
        public final x_2 runStatement() {
            int kind = this.kind;
            x_2 unit2 = x_2.a;
            TranslationDao defaultValueDao = this.owner;
            switch (kind) {
                case 0:
                    // With the AppDatabase-built DAO this holder is TranslationSqlStatement index
                    // 0, so deleteAllChat removes rows whose chatMode is not -1 and keeps the
                    // rest.
                    i_2 statement = ((d_2) defaultValueDao.deleteByChatModeStatement).c();
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            // o() is reached only if B() returns normally, and j() runs afterwards
                            // whether or not it did. r() in the outer finally then receives the
                            // statement.
                            statement.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2)defaultValueDao.deleteByChatModeStatement).r(statement);
                    }
                    return unit2;
                case 1:
                    i_2 statement2 = ((d_2) defaultValueDao.deleteAllStatement).c();
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            statement2.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2) defaultValueDao.deleteAllStatement).r(statement2);
                    }
                    return unit2;
                case 2:
                    // Index 2 deletes every row whose isFavorite is 0, so rows with isFavorite 1
                    // remain; deleteHistoryTranslations uses this kind.
                    i_2 statement3 = ((d_2) defaultValueDao.deleteNotFavoriteStatement).c();
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            statement3.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2) defaultValueDao.deleteNotFavoriteStatement).r(statement3);
                    }
                    return unit2;
                case 3:
                    // Indexes 3 and 4 update rather than delete: every row's isFavorite or
                    // isHistory is set to 0, and no rows are removed.
                    i_2 statement4 = ((d_2) defaultValueDao.clearFavoriteStatement).c();
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            statement4.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2) defaultValueDao.clearFavoriteStatement).r(statement4);
                    }
                    return unit2;
                default:
                    i_2 statement5 = ((d_2) defaultValueDao.clearHistoryStatement).c();
                    try {
                        ((b0_2) defaultValueDao.database).c();
                        try {
                            statement5.B();
                            ((b0_2) defaultValueDao.database).o();
                        } finally {
                            ((b0_2) defaultValueDao.database).j();
                        }
                    } finally {
                        ((d_2) defaultValueDao.clearHistoryStatement).r(statement5);
                    }
                    return unit2;
            }
        }

        @Override
        public final Object call() {
            // Every case calls runStatement, which does its own dispatch on kind.
            int kind = this.kind;
            x_2 unit = x_2.a;
            switch (kind) {
                case 0:
                    runStatement();
                    return unit;
                case 1:
                    runStatement();
                    return unit;
                case 2:
                    runStatement();
                    return unit;
                case 3:
                    runStatement();
                    return unit;
                default:
                    runStatement();
                    return unit;
            }
        }
    }
