package y2;

import androidx.room.RoomSQLiteQuery;

/**
 * Alias of androidx.room.RoomSQLiteQuery (a final class, so held here): the query with its
 * arguments, release returns it to Room's pool.
 */
public final class g0_2 {
    public final RoomSQLiteQuery query;

    public g0_2(String sql, int argCount) {
        this.query = RoomSQLiteQuery.acquire(sql, argCount);
    }

    public void release() {
        query.release();
    }
}
