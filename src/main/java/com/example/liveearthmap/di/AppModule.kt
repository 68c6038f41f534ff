/*
 * Koin module that registers Firebase singletons, a TinyDB store and a named remote-config object,
 * and builds one shared DataRepository from them. Koin creates each `single` lazily, on first
 * resolution, so nothing here runs until some consumer asks for it. Each view model's constructor
 * argument is resolved through `get()`, using the type that constructor declares.
 */
package com.example.liveearthmap.di

import android.content.Context
import com.example.librarieshub.data.TinyDB
import com.example.librarieshub.data.repository.DataRepository
import com.example.librarieshub.utils.RemoteConfigUtil
import com.example.librarieshub.viewModels.AddressFinderViewModel
import com.example.librarieshub.viewModels.CompassViewModel
import com.example.librarieshub.viewModels.EarthMapActivityViewModel
import com.example.librarieshub.viewModels.FamousPlacesViewModel
import com.example.librarieshub.viewModels.LiveCamsViewModel
import com.example.librarieshub.viewModels.LocationPickerViewModel
import com.example.librarieshub.viewModels.LocationTrackerViewModel
import com.example.librarieshub.viewModels.MainActivityViewModel
import com.example.librarieshub.viewModels.ReferralsViewModel
import com.example.librarieshub.viewModels.RouteFinderViewModel
import com.example.librarieshub.viewModels.SplashViewModel
import com.example.librarieshub.viewModels.VoiceSearchViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule {
    val module = module {

        // Firebase Dependencies
        single {
            FirebaseDatabase.getInstance().apply {
                // Firebase only accepts this setting before the database instance is used for
                // anything else. Applying it inside the factory means it runs before any consumer
                // receives the instance.
                setPersistenceEnabled(true)
            }
        }
        single { FirebaseCrashlytics.getInstance() }
        single { FirebaseAuth.getInstance() }

        // Local Database
        single {
            // Needs a Context bound in the Koin graph, for example through `androidContext` at
            // startup. Without one, resolving TinyDB fails.
            TinyDB.getInstance(get<Context>())
        }

        // Remote Config (named: the host app's module binds its own FirebaseRemoteConfig)
        single(named("liveEarthMap")) {
            RemoteConfigUtil.initializeConfigs()
        }

        // Repository
        single {
            // Built once and shared by everything that resolves DataRepository. Its remote config
            // qualifier must match the one declared above exactly, or Koin fails to resolve the
            // dependency.
            DataRepository(
                context = get(),
                firebaseRemoteConfig = get(named("liveEarthMap")),
                fireBaseDatabase = get(),
                fireBaseAuth = get(),
                tinyDB = get()
            )
        }

        // ViewModels
        viewModel { SplashViewModel(get()) }
        // Koin creates view models through the Android ViewModel machinery, so each owner keeps
        // its instance across configuration changes.
        viewModel { MainActivityViewModel(get()) }
        viewModel { EarthMapActivityViewModel(get()) }
        viewModel { RouteFinderViewModel(get()) }
        viewModel { LiveCamsViewModel(get()) }
        viewModel { FamousPlacesViewModel(get()) }
        viewModel { VoiceSearchViewModel(get()) }
        viewModel { AddressFinderViewModel(get()) }
        viewModel { LocationPickerViewModel(get()) }
        viewModel { LocationTrackerViewModel(get()) }
        viewModel { CompassViewModel(get()) }
        viewModel { ReferralsViewModel(get()) }
    }
}
