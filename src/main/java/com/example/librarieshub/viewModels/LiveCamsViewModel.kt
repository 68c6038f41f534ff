/*
 * Connects the live cams screen to the repository. Ad flags come back as LiveData, while camera
 * data goes straight to the caller's Firebase ValueEventListener and is not held here.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository
import com.google.firebase.database.ValueEventListener

class LiveCamsViewModel(var dataRepository: DataRepository) : ViewModel() {


    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun liveCamNative(): MutableLiveData<Boolean> {
        return dataRepository.liveCamNative
    }

    fun getAllCameras(valueEventListener: ValueEventListener) {
        dataRepository.getAllCameras(valueEventListener)
    }
}
