package y2;

import c3.i_2;

/**
 * Alias of Room's entity adapters (EntityInsertionAdapter / EntityDeletionOrUpdateAdapter): u binds
 * one entity to the acquired statement.
 */
public abstract class g_2 extends n.d_2 {
    public g_2(b0_2 database) {
        super(database);
    }

    public abstract void u(i_2 statement, Object entity);
}
