/*
 * Hands the compass screen the repository's LiveData for auto-ad removal and for its interstitial
 * and native ad flags. It keeps no state of its own.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

class CompassViewModel(var dataRepository: DataRepository)  : ViewModel() {
    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun compassInterstitial(): MutableLiveData<Boolean> {
        return dataRepository.compassInterstitial
    }

    fun compassNative(): MutableLiveData<Boolean> {
        return dataRepository.compassNative
    }
}
