/*
 * Gives the shared-statement base of d_2 its SQL, a delete of every row in tbl_languages, which
 * callers borrow with c and return with r.
 */
package statements;

import dorrilor.livelocations.streetview.livcams.db.AppDatabase;

import n.d_2;

/**
 * Shared statement of the languages DAO: kind 1 empties tbl_languages.
 */
public final class DaoStatement extends d_2 {
    /**
     * owner and kind are stored as passed; the query text does not depend on them.
     */
    public final Object owner;
    public final int kind;

    public DaoStatement(Object owner, AppDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String n() {
        // There is no WHERE clause, so executing it empties the table.
        return "DELETE FROM tbl_languages";
    }
}
