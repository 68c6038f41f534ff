/*
 * Writes a TranslateModel through one of the DAO's two adapters, chosen by kind, inside a single
 * c()/o()/j() bracket on the database. The adapter hands out a statement with c(), and u() is
 * given that statement and the model. The numeric result of running the statement is boxed and
 * returned from call().
 */
package app.translation;

import c3.i_2;

import java.util.concurrent.Callable;

import dorrilor.livelocations.streetview.livcams.model.TranslateModel;

import y2.b0_2;
import y2.g_2;

    public final class TranslateModelWriter   implements Callable {
        // 0: insert the model and return its row id, otherwise: update it and return the affected row count
        public final int kind;
        /**
         * Supplies database, insertAdapter and updateAdapter. With the AppDatabase-built DAO,
         * these adapters are a SessionCallback and an ActivityCallback.
         */
        public final TranslationDao owner;
        public final TranslateModel model;

        public TranslateModelWriter(TranslationDao taekwondoDao, TranslateModel translateModel, int i) {
            this.kind = i;
            this.owner = taekwondoDao;
            this.model = translateModel;
        }

        @Override
        public final Object call() {
            int kind = this.kind;
            TranslateModel model = this.model;
            TranslationDao defaultValueDao = this.owner;
            switch (kind) {
                case 0:
                    ((b0_2) defaultValueDao.database).c();
                    try {
                        // The adapter's c() is called after the database's c(), so the statement
                        // is taken inside the bracket, and r() is called with it in the inner
                        // finally before o() runs.
                        g_2 insertAdapter = (g_2) defaultValueDao.insertAdapter;
                        i_2 statement = insertAdapter.c();
                        long rowId;
                        try {
                            insertAdapter.u(statement, model);
                            rowId = statement.F();
                        } finally {
                            insertAdapter.r(statement);
                        }
                        Long valueOf = Long.valueOf(rowId);
                        ((b0_2) defaultValueDao.database).o();
                        return valueOf;
                    } finally {
                        ((b0_2) defaultValueDao.database).j();
                    }
                default:
                    ((b0_2) defaultValueDao.database).c();
                    try {
                        g_2 updateAdapter = (g_2) defaultValueDao.updateAdapter;
                        i_2 statement = updateAdapter.c();
                        int e;
                        try {
                            updateAdapter.u(statement, model);
                            e = statement.B();
                        } finally {
                            updateAdapter.r(statement);
                        }
                        ((b0_2) defaultValueDao.database).o();
                        // The count comes from B()'s int result, captured before r() and o() run.
                        return Integer.valueOf(e);
                    } finally {
                        ((b0_2) defaultValueDao.database).j();
                    }
            }
        }
    }
