package com.example.librarieshub.viewModels

import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository

/**
 * Passes the referral count, the referral reward and the user id through to the repository.
 */
class ReferralsViewModel(var dataRepository: DataRepository) : ViewModel() {

    fun getReferrals(onResult: (Int) -> Unit) {
        dataRepository.getReferrals(onResult)
    }

    fun setAutoAdsRemovedByReferral(value: Boolean) {
        dataRepository.setAutoAdsRemovedByReferral(value)
    }

    fun getFirebaseUserId(onResult: (String) -> Unit) {
        dataRepository.getFirebaseUserId(onResult)
    }
}
