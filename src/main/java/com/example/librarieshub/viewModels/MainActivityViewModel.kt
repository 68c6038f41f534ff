/*
 * Passes reads and writes of the main screen's ad-removal, referral, dialog-timing and rating
 * state on to the repository and keeps nothing itself. Each getter therefore returns what the
 * repository holds at the time of the call.
 */
package com.example.librarieshub.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository
import com.example.librarieshub.model.MyCustomAd

class MainActivityViewModel(var dataRepository: DataRepository) : ViewModel() {

    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun setAutoAdsRemoved(removeAds: Boolean) {
        dataRepository.setAutoAdsRemoved(removeAds)
    }

    fun insertReferral() {
        dataRepository.insertReferral()
    }

    fun isReferrerInserted(): Boolean
    {
        return dataRepository.isReferrerInserted()
    }

    fun setLastShowedRemoveAdsDlgTime(lastShowedRemoveAdsDlgTime: Long) {
        dataRepository.setLastShowedRemoveAdsDlgTime(lastShowedRemoveAdsDlgTime)
    }

    fun getLastShowedRemoveAdsDlgTime(): Long {
        return dataRepository.getLastShowedRemoveAdsDlgTime()
    }

    /**
     * The value is passed to the repository's referral-dialog time setter.
     */
    fun setLastShowedReferralDlgTime(lastShowedRemoveAdsDlgTime: Long) {
        dataRepository.setLastShowedReferralDlgTime(lastShowedRemoveAdsDlgTime)
    }

    fun getLastShowedReferralDlgTime(): Long {
        return dataRepository.getLastShowedReferralDlgTime()
    }

    fun isAutoAdsRemovedByReferral(): Boolean {
        return dataRepository.isAutoAdsRemovedByReferral()
    }

    fun setUserPutRating() {
        dataRepository.setUserPutRating()
    }

    fun hasUserPutRating(): Boolean {
        return dataRepository.hasUserPutRating()
    }

    /**
     * The result comes through one of the two callbacks instead of a return value. adPos is passed
     * on unchanged, and both the loaded ad and the error message may be null.
     */
    fun loadCustomAdFromServer(adPos:Int,onAdLoaded: (MyCustomAd?) -> Unit, onError: (String?) -> Unit) {
        dataRepository.loadCustomAdFromServer(adPos,onAdLoaded, onError)
    }
}
