/*
 * Declares the Koin module that wires networking, remote config, the Room database, helpers,
 * repositories and view models. Each definition is created on first request: single gives one
 * shared instance and viewModel one per owner. Every get() resolves its argument by type from all
 * modules started together in the application.
 */
package dorrilor.livelocations.streetview.livcams.di

import androidx.annotation.Keep
import androidx.room.Room
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import helpers.ContextHelper
import dorrilor.livelocations.streetview.livcams.db.AppDatabase
import dorrilor.livelocations.streetview.livcams.model.RemoteConfigModel
import dorrilor.livelocations.streetview.livcams.network.RetrofitApi
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import migrations.AppMigration
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.parsing.ResultParser
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ads.LanguageCatalog
import ads.NetworkPrefs
import ads.TextToSpeechHelper
import app.translate.TranslateViewModel
import app.translate2.DictionaryUrls
import app.translate.AppRepository
import service.AppService
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivityViewModel
import java.util.concurrent.TimeUnit

@Keep
object AppModule {


val appModule = module {

    @Keep
    fun getclient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .build()
    }

    @Keep
    fun provideNetwork(): ResultParser {
        return ResultParser()
    }

    @Keep
    fun provideRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(DictionaryUrls.entries)
            .client(getclient())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    // Database migrations
    val firstMigration = AppMigration(4)
    val secondMigration = AppMigration(5)

    single {
        provideRetrofit()
    }

    single {
        ContextHelper(get())
    }

    single {
        // The API interface is built from the shared Retrofit, so it inherits its base URL, client
        // and Gson converter.
        get<Retrofit>().create(RetrofitApi::class.java)
    }

    // Provide Network
    single {
        provideNetwork()
    }

    single {
        LanguageCatalog()
    }

    // Provide RemoteConfig
    single {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {}
        // Both async calls return without waiting, so the instance is handed out before settings
        // and defaults are applied. Until a fetch succeeds, reading this key yields the JSON of a
        // default RemoteConfigModel.
        remoteConfig.setConfigSettingsAsync(configSettings)

        val model = RemoteConfigModel()
        val jsonFormatBytes = Gson().toJson(model)
        remoteConfig.setDefaultsAsync(mapOf("speak_translate_22_Oct_2024" to jsonFormatBytes))
        remoteConfig
    }

    // Provide AppDatabase
    single {
        Room.databaseBuilder(androidApplication(), AppDatabase::class.java, "language_database")
            .addMigrations(firstMigration, secondMigration)
            .fallbackToDestructiveMigrationFrom(1, 2, 3)
            .build()
    }

    // Provide NetworkPrefs
    single {
        NetworkPrefs(androidApplication())
    }

    // Provide context for TextToSpeechHelper
    single {
        TextToSpeechHelper(androidContext())
    }

    single {
        // The seven get() calls are matched to the constructor's parameters by type. Changing
        // AppRepo's signature therefore needs a matching definition here or in another loaded
        // module.
        AppRepo(get(), get(), get(), get(), get(), get(), androidApplication(), get())
    }

    viewModel {
        TranslateViewModel(get())
    }

    single {
        AppRepository(get())
    }

    viewModel {
        MainActivityViewModel(get())
    }

    single {
        AppService(get(), get())
    }
}


}
