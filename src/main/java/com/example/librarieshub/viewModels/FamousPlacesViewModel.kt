/*
 * Supplies the famous places screen with its ad flags, a flag for the navigate-to-map dialog and
 * the list of places. The list lives in listOfPlaces. getPlacesListFromDb fills it from the saved
 * copy when one exists, or else from a network request whose result is then saved. getPlacesList
 * reads back whatever the list holds.
 */
package com.example.librarieshub.viewModels

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.librarieshub.data.repository.DataRepository
import com.example.librarieshub.model.FamousPlaceModel
import com.example.librarieshub.model.FamousPlacesResponse

class FamousPlacesViewModel(var dataRepository: DataRepository) : ViewModel() {

    /**
     * Every call to getPlacesListFromDb returns this same LiveData; it stays null until a saved
     * list or a successful response sets it.
     */
    val listOfPlaces = MutableLiveData<ArrayList<FamousPlaceModel>>()

    fun isAutoAdsRemoved(): MutableLiveData<Boolean> {
        return dataRepository.isAutoAdsRemoved()
    }

    fun famousPlacesInterstitial(): MutableLiveData<Boolean> {
        return dataRepository.famousPlacesInterstitial
    }

    fun famousPlacesNative(): MutableLiveData<Boolean> {
        return dataRepository.famousPlacesNative
    }

    /**
     * Returns listOfPlaces at once in both branches. With a saved list the value is set before the
     * return; with a fetch it is set later, in the callback. A saved list of size 0 counts as
     * absent, so it triggers a fetch just as null does.
     */
    fun getPlacesListFromDb(): MutableLiveData<ArrayList<FamousPlaceModel>> {
        var list = dataRepository.getSavedPlacesList()
        if (list != null && list!!.size > 0) {
            listOfPlaces.value = list as ArrayList<FamousPlaceModel>
        } else
            dataRepository.getFamousPlaces(object : retrofit2.Callback<FamousPlacesResponse> {
                override fun onResponse(call: retrofit2.Call<FamousPlacesResponse>, response: retrofit2.Response<FamousPlacesResponse>) {
                    if (response.isSuccessful) {
                        var placesResponse = response.body()
                        placesResponse?.let {
                            listOfPlaces.value?.clear()
                            // The response list is reversed in place and then replaces the current
                            // value before it is saved.
                            it.data?.let { data ->
                                data.reverse()
                            }
                            listOfPlaces.value = it.data
                            // The save reads listOfPlaces.value only when the 300 ms delay ends,
                            // so it stores whatever the LiveData holds at that moment.
                            Handler().postDelayed({
                                dataRepository.savePlacesList(listOfPlaces.value)
                            }, 300)
                        }
                    }
                }

                // Failures are ignored: listOfPlaces keeps its earlier value and observers get no
                // update.
                override fun onFailure(call: retrofit2.Call<FamousPlacesResponse>, t: Throwable) {

                }
            })
        return listOfPlaces
    }

    /**
     * Snapshot of the current list, which is null until a load has set it.
     */
    fun getPlacesList(): ArrayList<FamousPlaceModel>? {
        return listOfPlaces.value
    }

    fun hasOpenNavToMapDialog(): Boolean {
        return dataRepository.hasOpenNavToMapDialog()
    }

    fun setFPNavToMapDialogOpened() {
        dataRepository.setFPNavToMapDialogOpened()
    }
}
