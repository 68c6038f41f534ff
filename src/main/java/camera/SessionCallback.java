/*
 * n returns the INSERT OR REPLACE text for the kind, and u binds one entity's fields to its
 * placeholders in column order. Kind 7 expects a LanguageModel, and any other kind falls to the
 * default branch and casts to TranslateModel, so a mismatched entity throws ClassCastException.
 * Because of OR REPLACE, a row whose key already exists is overwritten by the new values instead
 * of making the insert fail.
 */
package camera;

import c3.i_2;

import dorrilor.livelocations.streetview.livcams.db.AppDatabase;
import dorrilor.livelocations.streetview.livcams.model.LanguageModel;
import dorrilor.livelocations.streetview.livcams.model.TranslateModel;

import y2.g_2;

/**
 * Room insertion adapter of the two tables: kind 8 writes tbl_translation rows (id 0 lets the
 * database pick the id), 7 tbl_languages rows. owner is the DAO that holds it.
 */
public final class SessionCallback extends g_2 {
    public final Object owner;
    public final int kind;

    public SessionCallback(Object owner, AppDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (this.kind) {
            case 7:
                return "INSERT OR REPLACE INTO `tbl_languages` (`id`,`language`,`country`,`codeForSpeech`,`code`,`isoCode`,`flag`,`isSelected`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `tbl_translation` (`id`,`primaryText`,`secondaryText`,`isPinned`,`codeFrom`,`codeTo`,`langFrom`,`langTo`,`isFavorite`,`isHistory`,`chatMode`,`dateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void u(i_2 statement, Object entity) {
        switch (this.kind) {
            case 7:
                LanguageModel language = (LanguageModel) entity;
                statement.o(1, language.getId());
                // Language, country, code, isoCode and flag go through bindText, so a null among
                // them is stored as NULL.
                bindText(statement, 2, language.getLanguage());
                bindText(statement, 3, language.getCountry());
                statement.n(4, language.getCodeForSpeech());
                bindText(statement, 5, language.getCode());
                bindText(statement, 6, language.getIsoCode());
                bindText(statement, 7, language.getFlag());
                // Booleans are stored as integers, true binding 1 and false 0. The same rule
                // applies to isPinned, isFavorite and isHistory below.
                statement.o(8, language.isSelected() ? 1 : 0);
                statement.n(9, language.getStatus());
                return;
            default:
                TranslateModel model = (TranslateModel) entity;
                // Parameter numbers match the default SQL's column list one for one, from 1 for id
                // through 12 for dateTime.
                statement.o(1, model.getId());
                statement.n(2, model.getPrimaryText());
                statement.n(3, model.getSecondaryText());
                statement.o(4, model.isPinned() ? 1 : 0);
                statement.n(5, model.getCodeFrom());
                statement.n(6, model.getCodeTo());
                statement.n(7, model.getLangFrom());
                statement.n(8, model.getLangTo());
                statement.o(9, model.isFavorite() ? 1 : 0);
                statement.o(10, model.isHistory() ? 1 : 0);
                // chatMode and dateTime are bound through o, which takes a long, so both are
                // stored as integers.
                statement.o(11, model.getChatMode());
                statement.o(12, model.getDateTime());
        }
    }

    /**
     * Binds SQL NULL when the value is null and the string otherwise, so nullable text columns
     * receive NULL and the string binder is never handed null.
     */
    private static void bindText(i_2 statement, int index, String value) {
        if (value == null) {
            statement.v(index);
        } else {
            statement.n(index, value);
        }
    }
}
