package app.util

import app.billing.dao.InAppDao
import java.util.concurrent.Callable

/**
 * Inserts one billing row in a transaction: kind 3 a SkuDetail, any other kind an InAppOffers row.
 */
class DaoCallable(val kind: Int, val dao: InAppDao, val entity: Any) : Callable<Unit> {
    override fun call() {
        dao.database.beginTransaction()
        try {
            if (kind == 3) {
                dao.insertDetail.insert(entity)
            } else {
                dao.insertOffers.insert(entity)
            }
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
