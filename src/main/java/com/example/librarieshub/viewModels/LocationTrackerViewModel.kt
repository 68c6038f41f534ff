/*
 * Gives the location tracker screen the repository's auto-ads-removed state and its interstitial
 * and native ad flags. Each is returned as the repository's LiveData, with nothing cached here.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

class LocationTrackerViewModel(var dataRepository: DataRepository)  : ViewModel() {
    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun locationTrackerInterstitial(): MutableLiveData<Boolean> {
        return dataRepository.locationTrackerInterstitial
    }

    fun locationTrackerNative(): MutableLiveData<Boolean> {
        return dataRepository.locationTrackerNative
    }

}
