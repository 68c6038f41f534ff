/*
 * Gathers the app's data access in one class. On construction it fetches Firebase Remote Config,
 * parses one JSON value into ad switches and posts each switch to its own LiveData, while small
 * getters and setters keep flags and timestamps in TinyDB. Remote reads go to Firebase Realtime
 * Database and a Retrofit service and return their results through callbacks rather than return
 * values. The referral flow chains the Play install referrer, a parsed query string and a
 * server-side increment under AppInstalls, and getReferrals reads that count back for the current
 * user, signing in anonymously first if needed.
 */
package com.example.librarieshub.data.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.example.librarieshub.constants.KEY_IS_REFERRER_INSERTED
import com.example.librarieshub.constants.KEY_REFERRAL_DIALOG_TIME
import com.example.librarieshub.constants.KEY_REFERRER
import com.example.librarieshub.constants.KEY_REMOVE_ADS_BY_REFERRAL
import com.example.librarieshub.constants.KEY_REMOVE_ADS_DIALOG_TIME
import com.example.librarieshub.data.TinyDB
import com.example.librarieshub.data.firebase.FirebaseUtility
import com.example.librarieshub.data.ws.ServiceGeneratorFamousPlaces
import com.example.librarieshub.data.ws.WebService
import com.example.librarieshub.model.FamousPlaceModel
import com.example.librarieshub.model.FamousPlacesResponse
import com.example.librarieshub.model.MyCustomAd
import com.example.librarieshub.model.VoiceModel
import com.example.librarieshub.utils.RemoteAdValues
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import retrofit2.Callback

class DataRepository(
    val context: Context,
    private var firebaseRemoteConfig: FirebaseRemoteConfig,
    private var fireBaseDatabase: FirebaseDatabase,
    private var fireBaseAuth: FirebaseAuth,
    private var tinyDB: TinyDB
) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the LiveData
     * fields below do not exist yet when this runs; it works only because getAllRemoteValues
     * registers a listener and returns, with posting done later.
     */
    init {
        getAllRemoteValues()
    }

    /**
     * Written by setAutoAdsRemoved and handed out as the same MutableLiveData instance by
     * isAutoAdsRemoved.
     */
    private val autoAdsRemoved = MutableLiveData<Boolean>()
    fun isAutoAdsRemoved() = autoAdsRemoved
    /**
     * Holds the last list given to setVoiceSearchData.
     */
    val searchResultList = arrayListOf<VoiceModel>()

    /**
     * Each of these holds no value until the Remote Config listener posts one.
     */
    val famousPlacesInterstitial = MutableLiveData<Boolean>()
    val locationTrackerInterstitial = MutableLiveData<Boolean>()
    val compassInterstitial = MutableLiveData<Boolean>()
    val liveCamInterstitial = MutableLiveData<Boolean>()
    val splashCloseInterstitial = MutableLiveData<Boolean>()
    val homeNative = MutableLiveData<Boolean>()

    val compassNative = MutableLiveData<Boolean>()
    val locationTrackerNative = MutableLiveData<Boolean>()
    val addressFinderNative = MutableLiveData<Boolean>()
    val famousPlacesNative = MutableLiveData<Boolean>()
    val routeFinderNative = MutableLiveData<Boolean>()
    val liveCamNative = MutableLiveData<Boolean>()



    /**
     * addOnCompleteListener fires on success and on failure, so the parse below runs either way
     * and reads whatever value Remote Config has active at that moment.
     */
    fun getAllRemoteValues() {
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                val value = firebaseRemoteConfig.getValue("live_earthmap_vc30")
                Log.i("config server data is",value.asString())
                // Gson fills RemoteAdValues from the JSON fields, and each field is then posted to
                // the LiveData of the same name.
                val remoteAdValues = Gson().fromJson(value.asString(), RemoteAdValues::class.java)

                // postValue can be called from any thread and delivers on the main thread, so
                // observers get the values asynchronously.
                famousPlacesInterstitial.postValue(remoteAdValues.famousPlacesInterstitial)
                liveCamInterstitial.postValue(remoteAdValues.liveCamInterstitial)
                compassInterstitial.postValue(remoteAdValues.compassInterstitial)
                locationTrackerInterstitial.postValue(remoteAdValues.locationTrackerInterstitial)
                splashCloseInterstitial.postValue(remoteAdValues.splashCloseInterstitial)
                homeNative.postValue(remoteAdValues.homeNative)

                compassNative.postValue(remoteAdValues.compassNative)
                addressFinderNative.postValue(remoteAdValues.addressFinderNative)
                routeFinderNative.postValue(remoteAdValues.routeFinderNative)
                liveCamNative.postValue(remoteAdValues.liveCamNative)
                locationTrackerNative.postValue(remoteAdValues.locationTrackerNative)
                famousPlacesNative.postValue(remoteAdValues.famousPlacesNative)
            }
    }

    /**
     * Returns 0 when nothing has been stored, so a caller comparing against the current time sees
     * a very large gap.
     */
    fun getLastShowedRemoveAdsDlgTime(): Long {
        return tinyDB.getLong(KEY_REMOVE_ADS_DIALOG_TIME, 0L)
    }

    fun setLastShowedRemoveAdsDlgTime(timeInMillis: Long) {
        tinyDB.putLong(KEY_REMOVE_ADS_DIALOG_TIME, timeInMillis)
    }

    fun getLastShowedReferralDlgTime(): Long {
        return tinyDB.getLong(KEY_REFERRAL_DIALOG_TIME, 0L)
    }

    fun setLastShowedReferralDlgTime(timeInMillis: Long) {
        tinyDB.putLong(KEY_REFERRAL_DIALOG_TIME, timeInMillis)
    }

    fun setAutoAdsRemoved(value: Boolean) {
        autoAdsRemoved.postValue(value)
    }

    /**
     * Reads only the TinyDB flag and does not touch the autoAdsRemoved LiveData.
     */
    fun isAutoAdsRemovedByReferral(): Boolean {
        return tinyDB.getBoolean(KEY_REMOVE_ADS_BY_REFERRAL)
    }

    fun setAutoAdsRemovedByReferral(value: Boolean) {
        tinyDB.putBoolean(KEY_REMOVE_ADS_BY_REFERRAL, true)
    }

    fun getAllCameras(valueEventListener: ValueEventListener) {
        FirebaseUtility.getAllCameras(fireBaseDatabase,valueEventListener)
    }

    /**
     * Builds the service on every call; the !! throws if createService returns null. enqueue runs
     * the request asynchronously and reports to the callback.
     */
    fun getFamousPlaces(callback: Callback<FamousPlacesResponse>) {
        ServiceGeneratorFamousPlaces
            .createService(WebService::class.java)!!
            .getAllFamousPlaces()
            .enqueue(callback)

    }

    /**
     * Uses the same "FamousPlacesList" key as savePlacesList, and items are read back as
     * FamousPlaceModel.
     */
    fun getSavedPlacesList(): ArrayList<Any> {
        return tinyDB.getListObject("FamousPlacesList", FamousPlaceModel::class.java)
    }

    fun savePlacesList(placesList: ArrayList<FamousPlaceModel>?) {
        tinyDB.putListObject("FamousPlacesList", placesList)
    }

    /**
     * Replaces the contents in place, so anyone holding searchResultList sees the new items.
     */
    fun setVoiceSearchData(list: ArrayList<VoiceModel>) {
        searchResultList.clear()
        searchResultList.addAll(list)
    }

    /**
     * The key constants come from DataRepositoryKt.
     */
    fun hasOpenNavToMapDialog(): Boolean {
        return tinyDB.getBoolean(keyHasOpenedFPNaviDialg)
    }

    fun setFPNavToMapDialogOpened() {
        tinyDB.putBoolean(keyHasOpenedFPNaviDialg, true)
    }
    fun hasOpenRFNavToMapDialog(): Boolean {
        return tinyDB.getBoolean(keyHasOpenedRFNaviDialg)
    }

    fun setRFNavToMapDialogOpened() {
        tinyDB.putBoolean(keyHasOpenedRFNaviDialg, true)
    }

    /**
     * The hard-coded key must match the one in setUserPutRating.
     */
    fun hasUserPutRating(): Boolean {
        return tinyDB.getBoolean("has_user_put_rating")
    }

    fun setUserPutRating() {
        tinyDB.putBoolean("has_user_put_rating", true)
    }

    fun loadCustomAdFromServer(
        productCode: Int,
        onAdLoaded: (MyCustomAd?) -> Unit,
        onError: (String?) -> Unit
    ) {

        // Reads CustomAd/release/<productCode> once; when nothing is stored there, getValue gives
        // null and onAdLoaded receives null.
        fireBaseDatabase.reference.child("CustomAd/release/$productCode")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val item = snapshot.getValue(MyCustomAd::class.java)
                    onAdLoaded(item)
                }

                override fun onCancelled(error: DatabaseError) {
                    onError(error.message)
                }

            })

    }

    fun isReferrerInserted(): Boolean {
        return tinyDB.getBoolean(KEY_IS_REFERRER_INSERTED)
    }

    // Reads the install referrer and increments the install count of the referring user.
    fun insertReferral() {
        val referrerClient=InstallReferrerClient.newBuilder(context).build()

        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // installReferrer is the URL-encoded query string carried by the Play
                        // install, parsed into a map below.
                        val response: ReferrerDetails = referrerClient.installReferrer
                        val referrerString = response.installReferrer
                        // A malformed percent escape yields an empty map, so no referrer is found
                        // and nothing is counted.
                        val data = try {
                            getHashMapFromQuery(referrerString)
                        } catch (e: IllegalArgumentException) {
                            emptyMap<String, String>()
                        }
                        val referrer=data[KEY_REFERRER]
                        // The details have already been read, so the connection can close before
                        // the database work starts.
                        referrerClient.endConnection()
                        // The check keeps the referrer to exactly one child key under AppInstalls;
                        // any other value is ignored.
                        if (referrer != null && isSingleKeySegment(referrer)) {
                            val installsRef=fireBaseDatabase
                                ?.reference
                                ?.child("AppInstalls")
                                ?.child(referrer)!!
                            installsRef.addListenerForSingleValueEvent(object : ValueEventListener {
                                override fun onDataChange(dataSnapshot: DataSnapshot) {
                                    // The server adds 1 to the stored count, so a missing count
                                    // becomes 1 and 4 becomes 5.
                                    installsRef.setValue(ServerValue.increment(1))
                                    // Set once the write is issued, without waiting for the server
                                    // to confirm it; isReferrerInserted reads this flag.
                                    tinyDB.putBoolean(KEY_IS_REFERRER_INSERTED,true)
                                }
                                // On cancellation the flag stays false.
                                override fun onCancelled(databaseError: DatabaseError) {}
                            })
                        }
                    }
                    else -> referrerClient.endConnection()
                }
            }
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    /**
     * Listens on AppInstalls/<uid> without removing the listener, so onResult runs on every
     * change: a count of 4 gives onResult(4), and a later install gives onResult(5). Nothing is
     * reported while no count is stored.
     */
    fun getReferrals(onResult: (Int) -> Unit) {
        getFirebaseUserId {
            val installsRef=fireBaseDatabase
                ?.reference
                ?.child("AppInstalls/$it/")!!

            installsRef.addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // getValue returns null when the node is missing.
                    val installs=dataSnapshot.getValue(Int::class.java)
                    installs?.let {
                        onResult.invoke(it)
                    }
                }
                override fun onCancelled(databaseError: DatabaseError) {}
            })
        }
    }

    // Signs in anonymously when no user is signed in yet.
    fun getFirebaseUserId(onResult: (String) -> Unit) {
        // If anonymous sign-in fails, onResult is never called.
        if (fireBaseAuth.currentUser != null) {
            val uid = fireBaseAuth.currentUser!!.uid
            onResult(uid)
        } else {
            fireBaseAuth.signInAnonymously()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        val uid = fireBaseAuth.currentUser!!.uid
                        onResult(uid)
                    }
                }
        }
    }

    private fun isSingleKeySegment(key: String): Boolean {
        // Empty strings are rejected, along with the characters Realtime Database forbids in keys
        // and any control character; a '/' would otherwise split the referrer into several path
        // segments.
        return key.isNotEmpty() && key.none { it in "/.#$[]" || it.isISOControl() }
    }

    @Throws(UnsupportedEncodingException::class)
    fun getHashMapFromQuery(query: String): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        val pairs = query.split("&").toTypedArray()
        for (pair in pairs) {
            val idx = pair.indexOf("=")
            if (idx < 0) continue
            // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed
            // percent escape, which the caller catches.
            val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
            val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
            params[key] = value
        }
        return params
    }




}
