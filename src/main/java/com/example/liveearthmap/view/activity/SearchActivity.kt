/*
 * Lets the user type or speak a place name, looks up matching addresses in the background, lists
 * them, and returns the chosen place's coordinates to the caller as this activity's result, while
 * also showing a native ad. A submitted query or a speech result both go to getAddressAndShowList,
 * which runs the lookup off the main thread and then updates the list on the main thread. A tap on
 * a list entry puts lat and lng into the result intent and finishes the activity. searchJob is
 * shared: each new search cancels the previous one, and onDestroy cancels any pending one.
 */
package com.example.liveearthmap.view.activity

import com.google.android.gms.ads.formats.NativeAdOptions
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.example.librarieshub.constants.lat
import com.example.librarieshub.constants.lng
import com.example.liveearthmap.utils.AdUtils
import com.example.liveearthmap.view.adapters.PlaceClickListner
import com.example.liveearthmap.view.adapters.SuggestedPlacesAdapter
import com.example.myapplication.AddressModel
import com.example.myapplication.utils.AddressUtility
import com.example.myapplication.utils.hideKeyboard
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.activity_search.*

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import dorrilor.livelocations.streetview.livcams.R

class SearchActivity : AppCompatActivity(), UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * Request code for the speech intent, matched again in onActivityResult to pick out the
     * recognizer's reply.
     */
    val RESULT_SPEECH = 123
    var suggestedPlacesAdapter: SuggestedPlacesAdapter? = null
    /**
     * The latest address lookup. It is cancelled before a new search starts so that an older,
     * slower lookup cannot overwrite the newer list.
     */
    private var searchJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Asks for one native ad and passes this activity as the listener, so a loaded ad arrives
        // in onUnifiedNativeAdLoaded.
        AdUtils.loadNativeAd(this,1,getString(com.galvino.livecams.mylivecamerastst.R.string.home_native),NativeAdOptions.ADCHOICES_TOP_LEFT,this)
        searchView.requestFocus()
        btnSpeakNow.setOnClickListener {
            // Free-form US-English recognition. The text comes back through onActivityResult under
            // RESULT_SPEECH.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
            // If no installed app can handle speech recognition, startActivityForResult throws
            // ActivityNotFoundException, and a toast is shown instead of crashing.
            try {
                startActivityForResult(intent, RESULT_SPEECH)
            } catch (e: ActivityNotFoundException) {
                val t = Toast.makeText(
                    this,
                    "Opps! Your device doesn't support Speech to Text",
                    Toast.LENGTH_SHORT
                )
                t.show()
            }
        }
        // A tap anywhere on the container hides the placeholder label and expands the SearchView
        // by clearing its iconified state.
        rlSearchView.setOnClickListener {
            labelSearchView.visibility = View.GONE
            searchView.requestFocus()
            searchView.isIconified = false
        }

        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                labelSearchView.visibility = View.VISIBLE
                rvSuggestion.visibility = View.GONE
                // Returning false lets SearchView run its own close handling after the label is
                // restored and the list is hidden.
                return false
            }
        })

        searchView.setOnSearchClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                labelSearchView.visibility = View.GONE
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                getAddressAndShowList(query)
                hideKeyboard(this@SearchActivity)
                return true
            }

            // Any edit hides the current suggestions. New ones appear only after a submit, so the
            // list never shows results for text that is no longer in the box.
            override fun onQueryTextChange(newText: String?): Boolean {
                rvSuggestion.visibility = View.GONE

                return true
            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            RESULT_SPEECH -> {
                // A cancelled recognition or missing data is ignored silently. Only the first
                // recognized phrase is searched.
                if (resultCode == RESULT_OK && null != data) {
                    val result =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (result != null && result.size > 0) {
                        getAddressAndShowList(result[0])
                    } else {
                        Toast.makeText(
                            this,
                            "No result found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

    }

    fun getAddressAndShowList(title: String?) {
        // The progress bar shown here is hidden again at the end of the main-thread block,
        // whatever the outcome.
        pBSugesstedPlaces.visibility = View.VISIBLE
        searchJob?.cancel()
        // GlobalScope.async runs the lookup on the default background dispatcher, keeping it off
        // the main thread. withContext(Dispatchers.Main) then moves the view updates back onto the
        // main thread.
        searchJob = GlobalScope.async {

            val addressList =
                AddressUtility.getAddressListFromLocationName(this@SearchActivity, title.toString())
            withContext(Dispatchers.Main) {
                // Three outcomes: null shows a snackbar, a non-empty list shows suggestions, and
                // an empty list matches neither branch, so only the progress bar is hidden.
                if (addressList == null) {
                    rvSuggestion.visibility = View.GONE
                    Snackbar.make(
                        cvSearch.findViewById(R.id.cvSearch),
                        "No location found!", Snackbar.LENGTH_SHORT
                    ).show()
                } else if (addressList.size > 0) {
                    rvSuggestion.visibility = View.VISIBLE
                    // The adapter, layout manager and click listener are set up once, on the first
                    // non-empty result. Later searches only swap the data and refresh the list.
                    if (suggestedPlacesAdapter == null) {
                        suggestedPlacesAdapter = SuggestedPlacesAdapter()
                        suggestedPlacesAdapter?.setData(addressList)
                        rvSuggestion.layoutManager = LinearLayoutManager(this@SearchActivity)
                        rvSuggestion.adapter = suggestedPlacesAdapter
                        suggestedPlacesAdapter?.setOnClickListner(object : PlaceClickListner {
                            override fun onPlaceClick(model: AddressModel) {
                                rvSuggestion.visibility = View.GONE
                                // The caller reads the coordinates under the shared lat and lng
                                // keys. RESULT_OK followed by finish() hands them back.
                                val data = Intent()
                                data.putExtra(lat, model.lat)
                                data.putExtra(lng, model.lng)
                                setResult(RESULT_OK, data)
                                finish()
                            }
                        })
                    } else {
                        suggestedPlacesAdapter?.setData(addressList)
                        suggestedPlacesAdapter?.notifyDataSetChanged()
                    }
                }
                pBSugesstedPlaces.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Cancels any pending lookup so that it does not go on to update views after the activity
        // is destroyed.
        searchJob?.cancel()
        super.onDestroy()
    }

    /**
     * The toolbar's home arrow acts as back. Every item is reported as handled, because true is
     * returned regardless of the id.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd?) {
        // A null ad leaves the ad view as it was, still hidden until an ad arrives.
        if (ad ==null){return}
        adTitle.text = ad.headline
        nativeAdview.mediaView = ad_media
        // Images that the media view adds as children are switched to CENTER_CROP as soon as they
        // are attached.
        nativeAdview.mediaView.setOnHierarchyChangeListener(object :ViewGroup.OnHierarchyChangeListener{
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {

            }

        })
        // Each optional asset's view is hidden when the ad lacks it, so no empty slot or leftover
        // content is shown.
        if (ad.body == null) {
            adDescription.visibility = View.GONE
        } else {
            adDescription.visibility = View.VISIBLE
            adDescription.text = ad.body
        }

        if (ad.icon == null) {
            adAppIcon.visibility = View.GONE
        } else {
            adAppIcon.visibility = View.VISIBLE
            adAppIcon.setImageDrawable(ad.icon.drawable)
        }

        if (ad.callToAction == null) {
            btnAdCallToAction.visibility = View.GONE
        } else {
            btnAdCallToAction.visibility = View.VISIBLE
            btnAdCallToAction.text = ad.callToAction
            // The button is registered as the call-to-action view only when the ad supplies that
            // text.
            nativeAdview.callToActionView = btnAdCallToAction
        }

        // Assign native ad object to the native view.
        nativeAdview.setNativeAd(ad)
        // A fade plus a slide from the end edge, targeted only at nativeAdview. It animates the
        // change to VISIBLE made below.
        val transition = TransitionSet()
        transition.addTransition(Fade())
        transition.addTransition(Slide(Gravity.END))
        transition.addTarget(nativeAdview)
        TransitionManager.beginDelayedTransition(rootSearchActivity, transition)
        // Make sure the view is visible.
        nativeAdview.visibility = View.VISIBLE
    }

}
