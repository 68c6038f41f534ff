package migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import delegates.OpenHelperDelegate;

/**
 * Room migration from startVersion to the next version: brings in the tables of the current
 * schema that the older database lacks.
 */
public final class AppMigration extends Migration {
    public AppMigration(int startVersion) {
        super(startVersion, startVersion + 1);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        OpenHelperDelegate.createTables(db);
    }
}
