/*
 * Binds values into a SupportSQLiteStatement and runs it, with each method forwarding to one
 * statement call. SQLite parameter indexes start at 1, and the binds must come before B or F runs
 * the statement.
 */
package c3;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Alias of androidx.sqlite.db.SupportSQLiteStatement: o bindLong, n bindString, v bindNull,
 * B executeUpdateDelete, F executeInsert.
 */
public final class i_2 {
    public final SupportSQLiteStatement statement;

    public i_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void o(int index, long value) {
        statement.bindLong(index, value);
    }

    public void n(int index, String value) {
        statement.bindString(index, value);
    }

    public void v(int index) {
        statement.bindNull(index);
    }

    public int B() {
        return statement.executeUpdateDelete();
    }

    public long F() {
        return statement.executeInsert();
    }
}
