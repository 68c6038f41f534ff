/*
 * Builds Room's shared statement on a query text that subclasses supply through n. A statement is
 * borrowed with c and must be handed back with r.
 */
package n;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import c3.i_2;

/**
 * Alias of androidx.room.SharedSQLiteStatement: n is createQuery, c acquire, r release.
 */
public abstract class d_2 extends SharedSQLiteStatement {
    public d_2(RoomDatabase database) {
        super(database);
    }

    /**
     * Subclasses return the SQL here, and Room reads it through createQuery.
     */
    public abstract String n();

    @Override
    protected final String createQuery() {
        return n();
    }

    /**
     * Wraps the statement that acquire returns in an i_2.
     */
    public final i_2 c() {
        return new i_2(acquire());
    }

    /**
     * Releases the statement held inside the i_2 that c returned, which lets Room reuse it for
     * later calls.
     */
    public final void r(i_2 statement) {
        release(statement.statement);
    }
}
