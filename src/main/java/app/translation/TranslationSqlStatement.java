/*
 * Supplies the SQL text for the translation DAO's shared statements by overriding n(), with one
 * instance per SQL string. TranslationDao's AppDatabase constructor builds indexes 0 to 6, one for
 * each statement field.
 */
package app.translation;

import dorrilor.livelocations.streetview.livcams.db.AppDatabase;

import n.d_2;

    public final class TranslationSqlStatement extends d_2 {
        // Selects the SQL returned by n()
        public final int index;
        public TranslationSqlStatement(AppDatabase appDatabase, int i) {
            super(appDatabase);
            this.index = i;
        }

        @Override
        public final String n() {
            // Only indexes 5 and 6 contain ? placeholders, which FlagUpdater binds as the flag and
            // then the id. Any index outside 0 to 5 returns the isHistory update.
            switch (this.index) {
                case 0:
                    return "DELETE FROM  tbl_translation WHERE chatMode != -1";
                case 1:
                    return "DELETE FROM tbl_translation";
                case 2:
                    return "DELETE FROM tbl_translation WHERE  isFavorite =0";
                case 3:
                    return "UPDATE tbl_translation SET isFavorite = 0";
                case 4:
                    return "UPDATE tbl_translation SET isHistory = 0";
                case 5:
                    return "UPDATE tbl_translation SET isFavorite = ? WHERE id = ?";
                default:
                    return "UPDATE tbl_translation SET isHistory = ? WHERE id = ?";
            }
        }
    }
