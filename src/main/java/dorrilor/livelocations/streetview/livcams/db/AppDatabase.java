/*
 * Abstract database type on y2.b0_2 that declares two DAO accessors, which AppDatabase_Impl
 * implements.
 */
package dorrilor.livelocations.streetview.livcams.db;

import app.translation.DatabaseHolder;
import app.translation.TranslationDao;

import y2.b0_2;

public abstract class AppDatabase extends b0_2 {
    public abstract DatabaseHolder languageDao();
    public abstract TranslationDao translationTblDao();
}
