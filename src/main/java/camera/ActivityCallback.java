/*
 * Supplies a delete statement and its single argument: n picks the SQL by kind, and u binds the
 * entity's id as parameter 1. Kind 1 expects a LanguageModel, and every other kind falls to the
 * default branch and casts to TranslateModel. The entity given to u must therefore match the
 * constructor's kind, or the cast throws ClassCastException.
 */
package camera;

import c3.i_2;

import dorrilor.livelocations.streetview.livcams.db.AppDatabase;
import dorrilor.livelocations.streetview.livcams.model.LanguageModel;
import dorrilor.livelocations.streetview.livcams.model.TranslateModel;

import y2.g_2;

/**
 * Room deletion adapter of the two tables, by id: kind 2 tbl_translation, 1 tbl_languages.
 */
public final class ActivityCallback extends g_2 {
    public final Object owner;
    public final int kind;

    public ActivityCallback(Object owner, AppDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (this.kind) {
            case 1:
                return "DELETE FROM `tbl_languages` WHERE `id` = ?";
            default:
                return "DELETE FROM `tbl_translation` WHERE `id` = ?";
        }
    }

    @Override
    public final void u(i_2 statement, Object entity) {
        switch (this.kind) {
            case 1:
                statement.o(1, ((LanguageModel) entity).getId());
                return;
            default:
                statement.o(1, ((TranslateModel) entity).getId());
        }
    }
}
