/*
 * Supplies Room with the SQL that builds, removes and opens the translation and language tables of
 * AppDatabase. Room's open helper calls createAllTables for a new file and dropAllTables on a
 * destructive migration. It calls onOpen after each open, which passes the handle on to
 * database.onOpened. createTables is static, so the same statements can run without a delegate
 * instance.
 */
package delegates;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import dorrilor.livelocations.streetview.livcams.db.AppDatabase;

/**
 * Room open-helper delegate of AppDatabase: creates, drops and opens the two tables of the given
 * schema version. kind 2 is the translator database.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase database;
    public final int kind;

    public OpenHelperDelegate(AppDatabase database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    public static void createTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps deleted ids from being reused. dateTime and the flag columns are
        // stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_translation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `primaryText` TEXT NOT NULL, `secondaryText` TEXT NOT NULL, `isPinned` INTEGER NOT NULL, `codeFrom` TEXT NOT NULL, `codeTo` TEXT NOT NULL, `langFrom` TEXT NOT NULL, `langTo` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isHistory` INTEGER NOT NULL, `chatMode` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL)");
        // codeForSpeech is the primary key, so two languages with the same speech code collide; id
        // is not unique here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_languages` (`id` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `codeForSpeech` TEXT NOT NULL, `code` TEXT, `isoCode` TEXT, `flag` TEXT, `isSelected` INTEGER NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`codeForSpeech`))");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tbl_translation`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_languages`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }
}
