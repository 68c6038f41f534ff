/*
 * Shows a searchable list of famous places in a RecyclerView and opens a street view map for the
 * chosen place. onCreate sets up the status bar and toolbar, then runs initViews only once a
 * network check passes. initViews subscribes to view-model LiveData for the ad flags, the
 * interstitial and the place list, and each of these redraws through refreshAdapter. Search
 * filters the view model's list by name, and tapping a place either asks once through a bottom
 * sheet or opens the map directly. Going back shows a stored interstitial, if there is one, before
 * the activity finishes.
 */
package com.example.liveearthmap.view.activity

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.galvino.livecams.mylivecamerastst.callbacks.DialogClickCallBack
import com.galvino.livecams.mylivecamerastst.utils.showNoInternetDialog
import com.galvino.livecams.mylivecamerastst.utils.Utils
import com.galvino.livecams.mylivecamerastst.view.adapters.FamousPlacesAdapter
import com.example.librarieshub.model.FamousPlaceModel
import com.example.librarieshub.viewModels.FamousPlacesViewModel
import com.example.librarieshub.utils.getInterstitialVsStartAppAdObject
import com.example.myapplication.utils.streetViewMap
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.startapp.sdk.adsbase.StartAppAd

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import kotlinx.android.synthetic.main.activity_famous_places.*

import dorrilor.livelocations.streetview.livcams.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

class FamousPlacesActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set by the view model; while true, the interstitial observer never requests an ad.
     */
    var isAutoAdsRemoved = false
    /**
     * Read on every refreshAdapter call, so a change shows only at the next redraw.
     */
    var isNativeEnableInList = false
    /**
     * Typed Any because it holds either an InterstitialAd or a StartAppAd; onBackPressed checks
     * which before showing it. It stays null until the ad callback delivers an instance.
     */
    var interstitialAd: Any? = null
    /**
     * Holds the last list from the database observer; the ad-flag observers redraw with it, so
     * before the first delivery they redraw an empty list.
     */
    var famousPlacesList: ArrayList<FamousPlaceModel> = arrayListOf()
    private var famousPlacesAdapter: FamousPlacesAdapter? = null
    val famousPlacesViewModel: FamousPlacesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate, and only on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_famous_places)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(com.galvino.livecams.mylivecamerastst.R.string.famous_places)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // While offline, the dialog callback passes itself back to showNoInternetDialog on each
        // retry, and cancel finishes the activity. Views are therefore initialised only once a
        // connection is found.
        if (!Utils.isNetworkConnected(this)) {
            showNoInternetDialog(this, object : DialogClickCallBack {
                override fun onClick(dialog: Any) {
                    (dialog as AlertDialog).dismiss()
                    if (!Utils.isNetworkConnected(this@FamousPlacesActivity)) {
                        showNoInternetDialog(this@FamousPlacesActivity, this)
                    } else {
                        initViews()
                    }
                }

                override fun onCancelClick() {
                    finish()
                }

            })
        } else {
            initViews()
        }
    }

    fun initViews() {
        // The !! assumes the LiveData never emits null; a null value would throw here.
        famousPlacesViewModel.isAutoAdsRemoved().observe(this, object : Observer<Boolean?> {
            override fun onChanged(isAutoAdsRemoved: Boolean?) {
                this@FamousPlacesActivity.isAutoAdsRemoved = isAutoAdsRemoved!!
                // Only a true value triggers a redraw; false just records the flag.
                if (isAutoAdsRemoved) refreshAdapter(famousPlacesList, false)
            }

        })
        famousPlacesViewModel.famousPlacesInterstitial().observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (!isAutoAdsRemoved) {
                    // An ad is requested only when ads aren't removed and the emitted flag is
                    // true; the success lambda stores the instance for onBackPressed, and failure
                    // does nothing.
                    if (t!!) getInterstitialVsStartAppAdObject(
                        this@FamousPlacesActivity,
                        getString(R.string.splash_interstitial),
                        { instance ->
                            interstitialAd = instance
                        },
                        {}
                    )
                }
            }
        })
        famousPlacesViewModel.famousPlacesNative().observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // Redraws at once so native ad slots appear or vanish with the new flag.
                isNativeEnableInList = t!!
                refreshAdapter(famousPlacesList, false)
            }
        })
        setSearchView()
        // refreshAdapter uses a safe call on the adapter, so any redraw that runs before this line
        // does nothing.
        famousPlacesAdapter = FamousPlacesAdapter { model -> onActionClick(model) }
        rvFamouPlaces.layoutManager = LinearLayoutManager(this)
        rvFamouPlaces.adapter = famousPlacesAdapter
        // Each delivery replaces famousPlacesList and hides the progress bar, so the bar stays
        // visible until the first list arrives.
        famousPlacesViewModel.getPlacesListFromDb().observe(this, object : Observer<ArrayList<FamousPlaceModel>?> {
            override fun onChanged(list: ArrayList<FamousPlaceModel>?) {
                famousPlacesList = list!!
                refreshAdapter(famousPlacesList, false)
                hideProgressBar()
            }
        })
    }

    fun setSearchView() {
        searchView.setOnSearchClickListener { labelSearch.visibility = View.GONE }
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                labelSearch?.visibility = View.VISIBLE
                // Closing search restores the view model's full list with search mode off;
                // returning false keeps SearchView's default close behaviour.
                refreshAdapter(famousPlacesViewModel.getPlacesList(), false)
                return false
            }
        })
        llSearchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                labelSearch.visibility = View.GONE
                searchView.requestFocus()
                searchView.isIconified = false
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Builds a new filtered list on every keystroke. Both sides are lowercased with the
            // default locale, so typing "TOWER" matches "Eiffel Tower". Empty text matches every
            // name, because contains("") is true.
            override fun onQueryTextChange(newText: String?): Boolean {
                val placesList = ArrayList<FamousPlaceModel>()
                // If the view model has no list yet, typing leaves the display and the no-results
                // label unchanged.
                if (famousPlacesViewModel.getPlacesList() != null) {
                    // Case-insensitive match of the typed text against each place name
                    for (model in famousPlacesViewModel.getPlacesList()!!) {
                        if (model.placeName != null) {

                            val cityNameToSearch = model.placeName!!.lowercase(Locale.getDefault())
                            val enteredNameToSearch = newText?.lowercase(Locale.getDefault())
                            if (cityNameToSearch.contains(enteredNameToSearch.toString())) placesList.add(model)
                        }
                    }
                    if (placesList.size == 0) {
                        tvNoPlaceFound.visibility = View.VISIBLE
                    } else {
                        tvNoPlaceFound.visibility = View.GONE
                    }
                    // Passes true so the adapter knows it is showing search results rather than
                    // the full list.
                    refreshAdapter(placesList, true)
                }
                return true
            }
        })
    }

    /**
     * The full list and the filtered results both pass through here, each time with the native-ad
     * string and the current isNativeEnableInList value.
     */
    fun refreshAdapter(list: ArrayList<FamousPlaceModel>?, isSearchActive: Boolean) {
        famousPlacesAdapter?.setdata(
            list,
            getString(com.galvino.livecams.mylivecamerastst.R.string.famous_places_native),
            isSearchActive,
            isNativeEnableInList
        )
    }

    fun hideProgressBar() {
        progressBar7.visibility = View.GONE
    }

    fun onActionClick(model: FamousPlaceModel) {
        // Both coordinates must be present; otherwise only a toast is shown.
        if (model.lat != null && model.lon != null) {
            // Ask once before opening the map; afterwards open it directly
            if (!famousPlacesViewModel.hasOpenNavToMapDialog()) {
                openNavigationSheetForGoogle(model)
            } else {
                streetViewMap(model.lat!!, model.lon!!, this)
            }
        } else {
            Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show()
        }
    }

    fun openNavigationSheetForGoogle(famousPlace: FamousPlaceModel) {
        // Inflated with a null parent because the bottom sheet supplies the container through
        // setContentView.
        val view: View = LayoutInflater.from(this).inflate(R.layout.navigate_to_google_bottom_sheet, null)
        val dialog = BottomSheetDialog(view.context, R.style.SheetDialog)
        val googleIcon = view.findViewById<ImageView>(com.example.liveearthmap.R.id.googleIcon)
        googleIcon.setImageResource(R.drawable.ic_google)
        val btnNoThanks = view.findViewById<Button>(com.example.liveearthmap.R.id.btnNoThanks)
        btnNoThanks.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        val btnYesUse = view.findViewById<Button>(com.example.liveearthmap.R.id.btnYesUse)
        btnYesUse.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // onActionClick opens this sheet only after checking that both coordinates are
                // non-null, which the !! relies on.
                streetViewMap(famousPlace.lat!!, famousPlace.lon!!, this@FamousPlacesActivity)
                famousPlacesViewModel.setFPNavToMapDialogOpened()
                dialog.dismiss()
            }
        })
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Reacts only to the ibBack id; any other view id falls through with no effect.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.ibBack -> {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * A Google interstitial is shown only if it is loaded, while a StartApp ad is shown directly;
     * super.onBackPressed then runs in every case.
     */
    override fun onBackPressed() {
        interstitialAd?.let { adObj ->
            when (adObj) {
                is InterstitialAd -> {
                    if (adObj.isLoaded) {
                        adObj.show()
                    }
                }
                is StartAppAd -> {
                    adObj.showAd()
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * Always returns true, so every item counts as handled, but only home does anything.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            when (item.itemId) {
                android.R.id.home -> onBackPressed()
            }
        }
        return true
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
