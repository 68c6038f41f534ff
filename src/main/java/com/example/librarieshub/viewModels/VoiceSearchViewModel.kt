package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository
import com.example.librarieshub.model.VoiceModel

/**
 * The voice search and result screens get different instances, so the list lives in the
 * repository.
 */
class VoiceSearchViewModel(var dataRepository: DataRepository) : ViewModel() {

    val searchResultList: ArrayList<VoiceModel>
        get() = dataRepository.searchResultList

    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun updateList(list: ArrayList<VoiceModel>) {
        dataRepository.setVoiceSearchData(list)
    }
}
