/*
 * Reads and writes the recent-languages table through Room: inserts run as one write transaction,
 * and reads go through LanguageQuery, whose result is cast to a row, a list or a count. Every
 * method dereferences the fields with !!, so they must be set before the first call, or it throws
 * NullPointerException.
 */
package app.translation

import androidx.room.CoroutinesRoom
import camera.ActivityCallback
import camera.SessionCallback
import dorrilor.livelocations.streetview.livcams.db.AppDatabase
import dorrilor.livelocations.streetview.livcams.model.LanguageModel
import statements.DaoStatement
import y2.g0_2

/**
 * Room DAO of tbl_languages (the recent languages, one row per speech code). AppDatabase_Impl
 * fills the fields; each call runs on Room's executors. Rows read back newest first.
 */
class DatabaseHolder {
    @JvmField var database: AppDatabase? = null
    @JvmField var sessionCallback: SessionCallback? = null
    @JvmField var activityCallback: ActivityCallback? = null
    @JvmField var statement: DaoStatement? = null

    suspend fun insert(languageModel: LanguageModel) {
        insertAll(listOf(languageModel))
    }

    suspend fun insertAll(languageModels: List<LanguageModel>) {
        // CoroutinesRoom.execute with true runs the block as a write transaction on Room's
        // executor and suspends the caller until it finishes.
        CoroutinesRoom.execute(database!!, true) {
            val db = database!!
            db.c()
            try {
                val stmt = sessionCallback!!.c()
                try {
                    // Last to first, so the list's first entry becomes the newest row.
                    for (model in languageModels.asReversed()) {
                        sessionCallback!!.u(stmt, model)
                        stmt.F()
                    }
                } finally {
                    // Runs in finally, so the statement is handed back even when a row throws
                    // partway through the list.
                    sessionCallback!!.r(stmt)
                }
                // Reached only when every row went through without throwing; db.j() below runs
                // either way.
                db.o()
            } finally {
                db.j()
            }
        }
    }

    suspend fun findLanguage(codeForSpeech: String?): LanguageModel? {
        val query = g0_2("SELECT * FROM tbl_languages WHERE codeForSpeech = ?", 1)
        // A null code binds SQL NULL, and "= NULL" matches no row in SQL.
        if (codeForSpeech == null) query.query.bindNull(1) else query.query.bindString(1, codeForSpeech)
        return CoroutinesRoom.execute(database!!, false, LanguageQuery(this, query, 0)) as LanguageModel?
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getAllLanguages(): List<LanguageModel> =
        CoroutinesRoom.execute(database!!, false, LanguageQuery(this, g0_2("SELECT * FROM tbl_languages ORDER BY rowid DESC", 0), 2)) as List<LanguageModel>

    suspend fun getCount(): Int =
        CoroutinesRoom.execute(database!!, false, LanguageQuery(this, g0_2("SELECT COUNT(*) FROM tbl_languages", 0), 1)) as Int

    suspend fun deleteAllLanguages() {
        CoroutinesRoom.execute(database!!, true) {
            val db = database!!
            // The statement is taken before the transaction starts and released last, in the outer
            // finally, even if a step inside throws.
            val stmt = statement!!.c()
            try {
                db.c()
                try {
                    stmt.B()
                    db.o()
                } finally {
                    db.j()
                }
            } finally {
                statement!!.r(stmt)
            }
        }
    }
}
