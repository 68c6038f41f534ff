/*
 * Exposes only the repository's auto-ads-removed LiveData to the earth map activity and keeps no
 * state of its own.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

class EarthMapActivityViewModel(var dataRepository: DataRepository) : ViewModel() {

    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }
}
