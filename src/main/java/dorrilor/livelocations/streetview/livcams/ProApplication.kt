/*
 * Boots the app process: onCreate runs app setup, plants a logging tree and starts Koin. It then
 * starts the notification foreground service unless the repository reports it running, and finally
 * initializes the ad manager. The order matters because appRepo is resolved lazily by Koin, so it
 * can only be read after startKoin has loaded the modules.
 */
package dorrilor.livelocations.streetview.livcams

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import android.util.Log
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.ads.AdManager2
import app.resources.EventLogger
import billing.billingModule
import common.LanguageFlowCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import dorrilor.livelocations.streetview.livcams.di.AppModule
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import dorrilor.livelocations.streetview.livcams.services.NotificationEventService
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import startup.AppInit
import timber.log.Timber

class ProApplication : MultiDexApplication() {
    val tag = "Billing-> APP"
    private val appRepo: AppRepo by inject()


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag," application oncreate")



        AppInit.setup()
        // Plant the app's logging tree
        Timber.plant(EventLogger())
        // Introduce Koin for dependency injection
        startKoin {
            androidContext(this@ProApplication)
            // The live-earth-map section's module comes after the app's, so its definitions win where both bind a type.
            modules(AppModule.appModule, billingModule, com.example.liveearthmap.di.AppModule.module)
        }
        // The notification shortcuts service writes "service" while it runs.
        if (!appRepo.isServiceStart()) {
            // startForegroundService is used so the service can be started on Android versions
            // that restrict background starts; the started service must then call startForeground
            // promptly.
            ContextCompat.startForegroundService(this, Intent(this, NotificationEventService::class.java))
        }
        AdManager2.initialize(this)
        // SDK setup runs in an IO-dispatched coroutine, so onCreate returns without waiting, and
        // setLanguageRepo below can run before that setup finishes.
        CoroutineScope(Dispatchers.IO).launch {
            AdManager2.initializeSdk(this@ProApplication)
        }
        AdManager2.setLanguageRepo(LanguageFlowCallback)
    }


}
