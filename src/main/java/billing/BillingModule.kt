/*
 * Declares the billing objects as Koin singletons; each get() is filled by type from the other
 * entries, as the DAO is taken from the single BillingDatabase.
 */
package billing

import com.fast.billingclientkoin.database.BillingDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import prefs.PreferencesStore
import repository.BillingRepository

/** The billing objects the screens inject; ProApplication's startKoin loads it. */
val billingModule = module {
    single { PreferencesStore(androidContext()) }
    single { BillingDatabase.create(androidContext()) }
    single { get<BillingDatabase>().inAppDao() }
    single { BillingManager(androidContext(), get(), get()) }
    single { BillingRepository(get(), get(), get()) }
    single { InAppViewModel(get()) }
}
