/*
 * Gives the address finder screen the repository's auto-ads-removed state and its native ad flag,
 * returned as the repository's LiveData.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

class AddressFinderViewModel(var dataRepository: DataRepository)  : ViewModel() {
    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }
    fun addressFinderNative(): MutableLiveData<Boolean> {
        return dataRepository.addressFinderNative
    }
}
