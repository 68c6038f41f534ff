/*
 * Hosts the live-camera screen. It colours the status bar, sets up the toolbar and wires the
 * search box, then builds a tab pager of camera fragments once a network connection is present;
 * while offline it keeps re-showing a no-internet dialog until the user connects or cancels. The
 * screenshot path checks write-storage permission, captures the web view or else the whole window,
 * and writes a timestamped PNG; if permission has to be requested, the same capture runs again
 * from the permission result. Two helpers fill the top and bottom native ad views from a loaded
 * ad, hiding the icon and call-to-action views when the ad has none.
 */
package com.galvino.livecams.mylivecamerastst.view.activities

import android.Manifest.permission
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.galvino.livecams.mylivecamerastst.R
import com.galvino.livecams.mylivecamerastst.callbacks.DialogClickCallBack
import com.galvino.livecams.mylivecamerastst.utils.Utils
import com.galvino.livecams.mylivecamerastst.utils.showNoInternetDialog
import com.galvino.livecams.mylivecamerastst.view.adapters.FragmentPageAdapter
import com.galvino.livecams.mylivecamerastst.view.fragments.AllCamerasFragment
import com.example.librarieshub.viewModels.LiveCamsViewModel
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.tabs.TabLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_livecam_main.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.koin.android.ext.android.inject

class LiveCamsMainActivity : AppCompatActivity() {

    /**
     * Resolved lazily through Koin injection on first access.
     */
    val liveCamsViewModel by inject<LiveCamsViewModel>()
    /**
     * Replaced by a new list on every getFragemntsList call, so it only holds the fragments of the
     * latest pager setup.
     */
    var fragments: MutableList<Fragment>? = null
    /**
     * When this is null, screenshot capture falls back to window.decorView.
     */
    var webView: WebView? = null
    var fragmentPagerAdapter: FragmentPagerAdapter? = null

    /**
     * Builds a fresh list holding one AllCamerasFragment, stores it in fragments and returns it;
     * the !! cannot fail because the field was assigned two lines earlier.
     */
    fun getFragemntsList(): MutableList<Fragment> {
        fragments = mutableListOf()
        fragments?.add(AllCamerasFragment())
        return fragments!!
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; statusBarColor only exists from Lollipop on, so older
        // devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = getWindow()
            window.statusBarColor = ContextCompat.getColor(this, R.color.livecam_startcolor)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_livecam_main)
        // toolbar comes from the synthetic layout import, so it can only be read after
        // setContentView, which fixes this order.
        setSupportActionBar(toolbar)
        if (null != supportActionBar) {
            supportActionBar?.apply {
                title = getString(R.string.live_cams)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Search listeners are attached before the network check, so the search box reacts even
        // while the offline dialog is open.
        setSearchView()
        if (!Utils.isNetworkConnected(this)) {
            // The callback passes itself (this) to each new dialog, so the dismiss, recheck and
            // reshow cycle repeats until a connection exists; cancelling finishes the activity.
            showNoInternetDialog(this, object : DialogClickCallBack {
                override fun onClick(context: Any) {
                    (context as AlertDialog).dismiss()
                    if (!Utils.isNetworkConnected(this@LiveCamsMainActivity)) {
                        showNoInternetDialog(this@LiveCamsMainActivity, this)
                    } else {
                        initAllScreenViews()
                    }

                }

                override fun onCancelClick() {
                    finish()
                }
            })
        } else {
            initAllScreenViews()
        }
    }


    private fun initAllScreenViews() {
        initTabs()
    }

    /**
     * The adapter gets a new fragment list, then the tabs are linked to vpLiveCam before the
     * adapter is set. An offscreenPageLimit of 1 keeps one page on each side of the current one
     * alive.
     */
    fun initTabs() {
        fragmentPagerAdapter =
            FragmentPageAdapter(this, supportFragmentManager, getFragemntsList())
        tabLayout.setupWithViewPager(vpLiveCam)
        vpLiveCam.adapter = fragmentPagerAdapter
        vpLiveCam.offscreenPageLimit = 1
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The !! throws if a tab has no text, and the title comparison ignores case.
                if (tab.text!!.toString()
                        .equals(getString(R.string.all_cams), ignoreCase = true)
                ) {
                    // The label shows only while the search is collapsed (iconified), so it never
                    // sits beside an expanded field.
                    if (searchView.isIconified) {
                        labelSearch.visibility = View.VISIBLE
                    } else {
                        labelSearch.visibility = View.GONE
                    }
                    searchView.visibility = View.VISIBLE
                    // The country spinner is hidden while the all-cams tab is selected.
                    spinnerCountry.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Uses the same case-insensitive title match as onTabSelected, but any exception,
                // such as one from missing tab text, is printed instead of thrown.
                try {
                    if (tab.getText()!!.toString()
                            .equals(getString(R.string.all_cams), ignoreCase = true)
                    ) {
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })


    }


    /**
     * Returns false from both query callbacks, so SearchView still runs its default handling. Its
     * label handling matches setSearchView.
     */
    private fun initViews() {


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                try {

                    // With ignoreCase this is true only for an empty query.
                    if (newText.equals("", true)) {
                        if (newText.length == 0) {
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })
        // Expanding the search hides the label and closing it shows the label again.
        searchView.setOnSearchClickListener {
            labelSearch.visibility = View.GONE
        }
        searchView.setOnCloseListener {
            labelSearch.visibility = View.VISIBLE
            // Returning false from the close listener lets SearchView clear and collapse itself as
            // usual.
            false
        }
        // Tapping the wrapping layout also expands the search: it hides the label, requests focus,
        // and setIconified(false) opens the field.
        findViewById<LinearLayout>(R.id.llSearchView).setOnClickListener {
            labelSearch.visibility = View.GONE
            searchView.requestFocus()
            searchView.setIconified(false);
        }
    }

    /**
     * Attaches the same expand and collapse label handling as initViews. Both query callbacks
     * return true, which marks the events as handled, so SearchView does no default action on
     * submit.
     */
    private fun setSearchView() {


        searchView.setOnSearchClickListener {
            labelSearch.visibility = View.GONE
        }
        searchView.setOnCloseListener {
            labelSearch?.visibility = View.VISIBLE
            false
        }
        findViewById<LinearLayout>(R.id.llSearchView).setOnClickListener {
            labelSearch.visibility = View.GONE
            searchView.requestFocus()
            searchView.setIconified(false);
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }

    /**
     * Home is the up arrow enabled in onCreate and acts as back. Every item returns true, which
     * marks the selection as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }


    fun screenShot(view: View) {
        // Captures only if permission is already held. Otherwise checkPermissions starts a request
        // and onRequestPermissionsResult repeats the capture after the grant.
        if (checkPermissions()) {
            lateinit var b: Bitmap
            try {
                // Only FileNotFoundException is caught, and a toast reports the failure to the
                // user.
                b = takeBitmapFromView(webView ?: window.decorView)
                saveBitmap(b)
            } catch (f: FileNotFoundException) {
                f.printStackTrace()
                Toast.makeText(this, "Screenshot could not be saved", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Turns on the view's drawing cache and returns the cached bitmap; a null view throws
     * NullPointerException.
     */
    fun takeBitmapFromView(view: View?): Bitmap {
        return if (view != null) {
            view.isDrawingCacheEnabled = true
            view.getDrawingCache()
        } else {
            throw NullPointerException()
        }
    }


    @Throws(FileNotFoundException::class)
    fun saveBitmap(bitmap: Bitmap) {
        // The directory is "screenShots" directly under the external storage root, and mkdir
        // creates only that last level.
        val createdFilePath = Environment.getExternalStorageDirectory()
            .toString() + "/screenShots"
        val screenShotDir = File(createdFilePath)
        if (!screenShotDir.exists()) {
            screenShotDir.mkdir()
        }
        // Files are named after the current time down to the second, so two captures within the
        // same second write to the same name and the later one overwrites the earlier.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
            .format(Date())
        val file = File("$createdFilePath/$timeStamp.png")
        // Throws FileNotFoundException when the file cannot be created, which reaches the catch
        // block in the calling code.
        val fOut = FileOutputStream(file)
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        // Errors while flushing or closing are only printed, so the caller still treats the save
        // as done.
        try {
            fOut.flush()
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Below Marshmallow, permissions are granted at install time, so the method returns true at
     * once.
     */
    fun checkPermissions(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        val permissionResult =
            ContextCompat.checkSelfPermission(applicationContext, permission.WRITE_EXTERNAL_STORAGE)

        // A missing permission starts an asynchronous request and returns false, so the current
        // capture is skipped and the result arrives later in onRequestPermissionsResult.
        return if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            requestPermissions(
                arrayOf(permission.WRITE_EXTERNAL_STORAGE),
                writeStorageRequestCode
            )
            false
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Captures only for this request code when the first result is a grant. An empty result
        // array, as from an interrupted request, does nothing.
        if (requestCode == writeStorageRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            lateinit var b: Bitmap
            try {
                b = takeBitmapFromView(webView ?: window.decorView)
                saveBitmap(b)
            } catch (f: FileNotFoundException) {
                f.printStackTrace()
                Toast.makeText(this, "Screenshot could not be saved", Toast.LENGTH_SHORT).show()
            }
        }
    }




    /**
     * Wraps the base context so ViewPump's interceptors act on views inflated in this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Does nothing for a null ad. It fills the headline, binds the media view, and sets the icon
     * and call-to-action views before attaching the ad.
     */
    private fun populateBottomUnifiedNativeAdView(nativeAd: UnifiedNativeAd?) {

        if (nativeAd == null) return
        bottomAdTitle.setText(nativeAd.getHeadline())

        bottomNativeAdview.setMediaView(findViewById(R.id.bottom_ad_media) as MediaView)

        // Each ImageView that the media view adds is set to center-crop so it fills the frame.
        bottomNativeAdview.getMediaView().setOnHierarchyChangeListener(
            object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewRemoved(parent: View?, child: View?) {

                }

                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    }
                }
            })
        // With no icon the icon view is hidden, otherwise it is shown with the ad's drawable.
        if (nativeAd.getIcon() == null) {
            bottomAdAppIcon.setVisibility(View.GONE)
        } else {
            bottomAdAppIcon.setVisibility(View.VISIBLE)
            bottomAdAppIcon.setImageDrawable(nativeAd.getIcon().getDrawable())
        }

        if (nativeAd.getCallToAction() == null) {
            bottomBtnAdCallToAction.setVisibility(View.GONE)
        } else {
            bottomBtnAdCallToAction.setVisibility(View.VISIBLE)
            bottomBtnAdCallToAction.setText(nativeAd.callToAction)
            bottomNativeAdview.setCallToActionView(bottomBtnAdCallToAction)
        }

        // Attached only after every asset view is assigned, so the ad view knows all of them, and
        // the view is made visible only then.
        bottomNativeAdview.setNativeAd(nativeAd)

        bottomNativeAdview.visibility = View.VISIBLE

    }

    /**
     * Follows the same steps as the bottom variant, using the top ad views and the top_ad_media
     * view.
     */
    private fun populateTopUnifiedNativeAdView(nativeAd: UnifiedNativeAd?) {

        if (nativeAd == null) return
        topAdTitle.setText(nativeAd.getHeadline())

        topNativeAdview.setMediaView(findViewById(R.id.top_ad_media) as MediaView)

        topNativeAdview.getMediaView().setOnHierarchyChangeListener(
            object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewRemoved(parent: View?, child: View?) {

                }

                override fun onChildViewAdded(parent: View?, child: View?) {
                    if (child is ImageView) {
                        child.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    }
                }
            })
        if (nativeAd.getIcon() == null) {
            topAdAppIcon.setVisibility(View.GONE)
        } else {
            topAdAppIcon.setVisibility(View.VISIBLE)
            topAdAppIcon.setImageDrawable(nativeAd.getIcon().getDrawable())
        }

        if (nativeAd.getCallToAction() == null) {
            topBtnAdCallToAction.setVisibility(View.GONE)
        } else {
            topBtnAdCallToAction.setVisibility(View.VISIBLE)
            topBtnAdCallToAction.setText(nativeAd.callToAction)
            topNativeAdview.setCallToActionView(topBtnAdCallToAction)
        }
        topNativeAdview.setNativeAd(nativeAd)

        topNativeAdview.visibility = View.VISIBLE

    }

    companion object {

        /**
         * Launches this activity from the given context with a plain explicit intent.
         */
        fun start(context: Context) {
            val starter = Intent(context, LiveCamsMainActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * Passed to requestPermissions and matched in onRequestPermissionsResult to tell this
         * request apart from others.
         */
        val writeStorageRequestCode: Int = 100
    }
}
