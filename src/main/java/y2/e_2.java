package y2;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import c3.f_2;

/**
 * Alias of androidx.room.DatabaseConfiguration: a is the context, b the database name, c the
 * open-helper factory (its d is create).
 */
public final class e_2 {
    public final DatabaseConfiguration config;
    public final Context a;
    public final String b;
    public final Factory c;

    public e_2(DatabaseConfiguration config) {
        this.config = config;
        this.a = config.context;
        this.b = config.name;
        this.c = new Factory(config.sqliteOpenHelperFactory);
    }

    public static final class Factory {
        private final SupportSQLiteOpenHelper.Factory factory;

        Factory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
        }

        public f_2 d(SupportSQLiteOpenHelper.Configuration configuration) {
            return new f_2(factory.create(configuration));
        }
    }
}
