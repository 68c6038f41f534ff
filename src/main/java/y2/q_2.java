package y2;

import androidx.room.InvalidationTracker;

import java.util.Map;
import java.util.Set;

/**
 * Alias of androidx.room.InvalidationTracker under the name the database code uses.
 */
public class q_2 extends InvalidationTracker {
    public q_2(b0_2 database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
        super(database, shadowTables, viewTables, tableNames);
    }
}
