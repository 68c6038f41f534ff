/*
 * Wraps another SupportSQLiteOpenHelper and forwards each call to it unchanged, so the wrapper
 * behaves exactly like the helper it holds. The name, the write-ahead setting, the opened
 * databases and closing all come from that helper, and closing the wrapper closes it.
 */
package c3;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Alias of androidx.sqlite.db.SupportSQLiteOpenHelper: the helper the factory made.
 */
public final class f_2 implements SupportSQLiteOpenHelper {
    private final SupportSQLiteOpenHelper helper;

    public f_2(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    @Override
    public void close() {
        helper.close();
    }
}
