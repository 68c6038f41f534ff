/*
 * Defines the billing Room database and its hand-written implementation. create builds the
 * database file billing_db, and Room instantiates BillingDatabase_Impl for it. That class's open
 * helper creates, drops and clears the InApp_Detail and InAppOffers tables at schema version 1.
 * onOpen keeps the open SQLite handle and starts invalidation tracking over both tables, so
 * observers hear of writes. The DAO is built lazily from the database itself and then reused.
 */
package com.fast.billingclientkoin.database

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.billing.dao.InAppDao

/** The billing tables: InApp_Detail (one row a product) and InAppOffers (its pricing phases). */
abstract class BillingDatabase : RoomDatabase() {

    /**
     * Built on the first inAppDao() call and shared afterwards, so all callers of one database get
     * the same DAO.
     */
    private val dao by lazy { InAppDao(this) }

    fun inAppDao(): InAppDao = dao

    companion object {
        /**
         * applicationContext keeps the database from holding an activity. Each call builds a new
         * database object.
         */
        fun create(context: Context): BillingDatabase =
            Room.databaseBuilder(context.applicationContext, BillingDatabase::class.java, "billing_db").build()
    }
}

/** What Room's annotation processor would generate for [BillingDatabase]. */
class BillingDatabase_Impl : BillingDatabase() {

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 1 is the schema version RoomOpenHelper compares with the version stored in the file.
        val delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // sku is the primary key, so there is one row per product. offerTag and offerToken
                // are NOT NULL, so a product without an offer still needs a non-null string there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `InApp_Detail` (`sku` TEXT NOT NULL, `canPurchase` INTEGER NOT NULL, `originalJson` TEXT NOT NULL, `productId` TEXT NOT NULL, `title` TEXT, `description` TEXT, `isSubscription` INTEGER NOT NULL, `offerTag` TEXT NOT NULL, `offerToken` TEXT NOT NULL, `type` TEXT NOT NULL, `haveTrialPeriod` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
                // offersId keys each pricing phase. priceAmountMicros is the price in millionths
                // of the currency unit, e.g. 4990000 for 4.99.
                db.execSQL("CREATE TABLE IF NOT EXISTS `InAppOffers` (`offersId` TEXT NOT NULL, `offerToken` TEXT NOT NULL, `sku` TEXT NOT NULL, `formattedPrice` TEXT NOT NULL, `billingPeriod` TEXT NOT NULL, `priceCurrencyCode` TEXT NOT NULL, `priceAmountMicros` INTEGER NOT NULL, `convertedBillingAmount` REAL NOT NULL, `billingCycleCount` INTEGER NOT NULL, `recurrenceMode` INTEGER NOT NULL, `readableDurationDay` INTEGER NOT NULL, PRIMARY KEY(`offersId`))")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `InApp_Detail`")
                db.execSQL("DROP TABLE IF EXISTS `InAppOffers`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Hands the open handle to RoomDatabase before invalidation tracking is set up on
                // it.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }
        val callback = RoomOpenHelper(config, delegate, "billing_v1", "billing_v1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Lists both tables so that writes to either one notify observers.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "InApp_Detail", "InAppOffers")

    /**
     * Deletes every row but keeps both tables, working on the writable database.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        db.execSQL("DELETE FROM `InApp_Detail`")
        db.execSQL("DELETE FROM `InAppOffers`")
    }
}
