/*
 * Keeps no state of its own: each method forwards to the repository. The LiveData it hands out are
 * the repository's objects, and setAutoAdsRemoved takes effect wherever that repository is read.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

/**
 * Passes the splash screen's ad and billing state through to the repository.
 */
class SplashViewModel(var dataRepository: DataRepository) : ViewModel() {

    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun splashCloseInterstitial(): MutableLiveData<Boolean> {
        return dataRepository.splashCloseInterstitial
    }

    fun isAutoAdsRemovedByReferral(): Boolean {
        return dataRepository.isAutoAdsRemovedByReferral()
    }

    fun setAutoAdsRemoved(removeAds: Boolean) {
        dataRepository.setAutoAdsRemoved(removeAds)
    }
}
