/*
 * Forwards every call to the repository and keeps no state of its own. The LiveData it returns are
 * therefore the repository's own objects, and observers see changes made through any other holder
 * of that repository.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

/**
 * Passes the route finder's ad flags and its maps-dialog state through to the repository.
 */
class RouteFinderViewModel(var dataRepository: DataRepository) : ViewModel() {

    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun routeFinderNative(): MutableLiveData<Boolean> {
        return dataRepository.routeFinderNative
    }

    fun hasOpenRFNavToMapDialog(): Boolean {
        return dataRepository.hasOpenRFNavToMapDialog()
    }

    fun setRFNavToMapDialogOpened() {
        dataRepository.setRFNavToMapDialogOpened()
    }
}
