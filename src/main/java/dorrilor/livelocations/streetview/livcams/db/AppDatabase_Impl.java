/*
 * Concrete database on the y2 base type. It reports its two table names, builds its open helper
 * from the supplied configuration, and lazily creates one instance of each DAO. Each DAO accessor
 * uses double-checked locking on a volatile field. The first caller builds the object under the
 * instance lock, and later callers read it without locking.
 */
package dorrilor.livelocations.streetview.livcams.db;

import c3.d_2;
import c3.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import delegates.OpenHelperDelegate;

import app.translation.DatabaseHolder;
import app.translation.TranslationDao;

import statements.DaoStatement;

import camera.ActivityCallback;
import camera.SessionCallback;

import y2.e_2;
import y2.f0_2;
import y2.q_2;

public final class AppDatabase_Impl extends AppDatabase {


    @Override
    public final q_2 d() {

        return new q_2(this, new HashMap(0), new HashMap(0), "tbl_languages", "tbl_translation");
    }

    @Override
    public final f_2 e(e_2 config) {

        // The delegate gets this database and the numbers 6 and 2, and f0_2 receives the two hex
        // strings unchanged.
        f0_2 openHelper = new f0_2(config, new OpenHelperDelegate(this, 6, 2), "327186f30e0d5aa12aa72a583a95db2f", "ce7e42b948c59ba1dcc920d9562a9f64");
        // The builder starts from config.a and is given config.b and the open helper. The built
        // result goes to config.c, and what that returns is the result of this method.
        d_2 builder = y2.d_2.d(config.a);
        builder.b = config.b;
        builder.c = openHelper;
        return config.c.d(builder.a());
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        // Keys are the two DAO classes, and each value is an empty list, so a lookup for either
        // class yields no elements.
        HashMap map = new HashMap();
        map.put(DatabaseHolder.class, Collections.emptyList());
        map.put(TranslationDao.class, Collections.emptyList());
        return map;
    }




    /**
     * Despite its name, this field backs languageDao(). It is volatile so that the unlocked null
     * check sees a fully wired holder.
     */
    public volatile DatabaseHolder translationTblDao;

    @Override
    public final DatabaseHolder languageDao() {
        DatabaseHolder translationTblDao_1;
        if (this.translationTblDao != null) {
            return this.translationTblDao;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // building a holder.
        synchronized (this) {
            if (this.translationTblDao == null) {
                // The holder gets this database and three helpers before it is stored in the
                // field. Each helper is built from the holder, this database and a number. Because
                // the volatile write comes last, readers never see it half set up.
                DatabaseHolder databaseHolder = new DatabaseHolder();
                databaseHolder.database = this;
                databaseHolder.sessionCallback = new SessionCallback(databaseHolder, this, 7);
                databaseHolder.activityCallback = new ActivityCallback(databaseHolder, this, 1);
                databaseHolder.statement = new DaoStatement(databaseHolder, this, 1);
                this.translationTblDao = databaseHolder;
            }
            translationTblDao_1 = this.translationTblDao;
        }
        return translationTblDao_1;
    }


    /**
     * Backs translationTblDao() and is read without the lock, which is why it is volatile.
     */
    public volatile TranslationDao languageDao;

    @Override
    public final TranslationDao translationTblDao() {
        TranslationDao languageDao_1;
        if (this.languageDao != null) {
            return this.languageDao;
        }
        synchronized (this) {
            if (this.languageDao == null) {
                TranslationDao TranslationDao = new TranslationDao(this);
                this.languageDao = TranslationDao;
            }
            languageDao_1 = this.languageDao;
        }
        return languageDao_1;
    }
}
