/*
 * Drives the home screen: a two-column grid of feature tiles that each open another activity, a
 * navigation drawer of extra links, and the exit and promotion dialogs. A BillingProcessor is
 * created in onCreate. Once it initializes, checkSubscription combines the owned purchase with the
 * referral flag and pushes the ad-removal state into the view model. The activity observes that
 * state through LiveData and redraws the grid with or without ads. The buy-or-referral dialog is
 * throttled by timestamps kept in the view model. Back press closes the drawer first, then shows
 * an exit dialog that can also collect a rating.
 */
package com.example.liveearthmap.view.activity

import android.view.KeyEvent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.galvino.livecams.mylivecamerastst.view.activities.LiveCamsMainActivity
import com.example.librarieshub.constants.KEY_PURCHASE
import com.example.librarieshub.constants.loadImage
import com.example.librarieshub.enums.ActionTypes
import com.example.librarieshub.model.MainScreenActions
import com.example.librarieshub.viewModels.MainActivityViewModel
import com.example.liveearthmap.R
import com.example.liveearthmap.utils.CustomDialog
import com.example.liveearthmap.view.adapters.MainScreenActionsAdapter
import com.google.android.material.navigation.NavigationView
import com.notifications.firebase.services.MessagingService

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.activity_main.*

import org.jetbrains.anko.browse
import org.jetbrains.anko.email
import org.jetbrains.anko.share
import org.koin.android.ext.android.inject

import timber.log.Timber

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {

    /**
     * Created in onCreate and read by the billing callbacks, the purchase button and
     * onActivityResult, so every use goes through a null-safe call.
     */
    private var bp: BillingProcessor? = null
    /**
     * Held so onDestroy can dismiss the exit dialog if it is still showing.
     */
    private var exitDialog: AlertDialog? = null
    /**
     * Mirrors the view model's LiveData and is passed to the adapter each time the list is
     * resubmitted.
     */
    var isAutoAdsRemoved: Boolean = false
    private var isShowCustomAd = false
    /**
     * Filled only by prepareDataList. The same instance is handed to the adapter both on first
     * setup and on every ad-state change.
     */
    val actionsList = ArrayList<MainScreenActions>()
    val mainActivityViewModel: MainActivityViewModel by inject()
    /**
     * Id of the next custom ad to request. It starts at 1, goes up by one after each ad the server
     * does not mark as last, and returns to 1 after the last one. With three ads where the third
     * is last, requests run 1, 2, 3, 1.
     */
    var adId = 1

    /**
     * Billing callbacks only ever set the ad-removal flag in the view model. The grid then updates
     * through the LiveData observer in onCreate, not directly from here.
     */
    private val billingHandler = object : BillingProcessor.IBillingHandler {
        override fun onProductPurchased(productId: String, details: TransactionDetails?) {
            // A purchase with null details leaves the flag untouched.
            if (details != null) {
                mainActivityViewModel.setAutoAdsRemoved(true)
            }
        }

        override fun onBillingInitialized() {
            // Owned purchases are reloaded before checkSubscription, so isPurchased reflects the
            // store's current records rather than only the local cache.
            bp?.loadOwnedPurchasesFromGoogle()
            checkSubscription()
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {

        }

        override fun onPurchaseHistoryRestored() {

        }
    }

    enum class RatingBarStatus {
        Show, Hide, DontShowAgain
    }

    companion object {
        var ratinbarStatus = RatingBarStatus.Hide
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.main_screen_statusbar_color)
            window.navigationBarColor =
                ContextCompat.getColor(this, R.color.main_screen_statusbar_color)
        }
        // The status and navigation bar colors are set on the window before super.onCreate. The
        // whole block runs only on API 21 and above.
        super.onCreate(savedInstanceState)
        MessagingService.subscribeToTopic(this)
        setContentView(R.layout.activity_main)
        // The license key string comes from the live cams module's resources. The handler above
        // receives every result of this processor.
        bp = BillingProcessor(
            applicationContext,
            resources.getString(com.galvino.livecams.mylivecamerastst.R.string.in_app_purchases_key),
            billingHandler
        )

        // Users whose ads are already removed through referrals never see the purchase-or-referral
        // prompt. Everyone else goes through its 24-hour throttling.
        if (!mainActivityViewModel.isAutoAdsRemovedByReferral()) {
            showPurchaseOrReferralDialog()
        }
        // The referral is inserted only when the view model reports none yet, so repeated launches
        // do not insert it again.
        if (!mainActivityViewModel.isReferrerInserted()) mainActivityViewModel.insertReferral()
        val adapter = MainScreenActionsAdapter(
            getString(com.galvino.livecams.mylivecamerastst.R.string.home_native)
        ) { onActionClick(it) }

        // LiveData delivers values only once the activity is at least started, which is after
        // onCreate returns. By then prepareDataList has filled actionsList, so every emission
        // resubmits the full tile list with the new ad state.
        mainActivityViewModel.isAutoAdsRemoved().observe(this, Observer {
            isAutoAdsRemoved = it
            adapter.addList(actionsList, true, isAutoAdsRemoved)
        })

        initViews()

        var list = prepareDataList()

        // Two spans per row. The lookup below decides whether an item takes one span or both.
        val layoutManager = GridLayoutManager(this, 2)
        rvMainActions.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // only view type 1 takes a single column, everything else spans the full row
                return if (adapter.getItemViewType(position) != 1)
                    2
                else
                    1
            }
        }
        // The initial submit uses the ad flag's field value at this point, false unless the
        // observer has already updated it. The observer corrects it on its first emission.
        adapter.addList(list, true, isAutoAdsRemoved)
        rvMainActions.adapter = adapter
    }

    /**
     * Shows at most one of two dialogs. The purchase dialog is shown when it has never been shown
     * or was last shown at least 24 hours ago. Otherwise the referral dialog is shown, but only if
     * it was not shown in the last 24 hours. Each dialog records its own timestamp just before
     * showing.
     */
    fun showPurchaseOrReferralDialog() {
        val lastShowedRemoveAdsDlgTime = mainActivityViewModel.getLastShowedRemoveAdsDlgTime()
        // Integer division truncates to whole hours. For example, 23 hours 59 minutes gives 23,
        // which is still under the 24-hour limit, and 90 minutes gives 1.
        val diffInHour = (Date().time - lastShowedRemoveAdsDlgTime) / (1000 * 60 * 60)
        // A stored time of 0 means the purchase dialog was never shown, so it is shown right away.
        if (lastShowedRemoveAdsDlgTime == 0L || diffInHour >= 24) {
            // nth you can show dialog
        } else {
            val lastShowedReferralDlgTime = mainActivityViewModel.getLastShowedReferralDlgTime()
            val diffInHour2 = (Date().time - lastShowedReferralDlgTime) / (1000 * 60 * 60)
            // In this branch the purchase time is already non-zero, so the early return depends
            // only on whether the referral dialog appeared less than 24 hours ago.
            if (lastShowedRemoveAdsDlgTime != 0L && diffInHour2 < 24) {
                return
            }

            val view = layoutInflater.inflate(R.layout.item_referral_dialog, null)
            view.findViewById<Button>(R.id.btnRemoveAds).setOnClickListener {
                CustomDialog.getInstance(this)?.dismissDialog()
                startActivity(Intent(this, ReferralsActivity::class.java))
            }
            view.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
                CustomDialog.getInstance(this)?.dismissDialog()
            }
            // The timestamp is saved only when the dialog is actually shown. A finishing activity
            // neither shows the dialog nor restarts the 24-hour window.
            if (!isFinishing) {
                mainActivityViewModel.setLastShowedReferralDlgTime(Date().time)
                CustomDialog.getInstance(this)?.setContentView(view, true)
                    ?.showDialog()
            }
            return
        }
        val view = layoutInflater.inflate(R.layout.item_purchase, null)
        view.findViewById<Button>(R.id.btnRemoveAds).setOnClickListener {
            CustomDialog.getInstance(this)?.dismissDialog()
            // The dialog is dismissed before the purchase flow starts. Its outcome returns through
            // onActivityResult and then billingHandler.onProductPurchased.
            bp?.purchase(this, KEY_PURCHASE)
        }
        view.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
            CustomDialog.getInstance(this)?.dismissDialog()
        }
        if (!isFinishing) {
            mainActivityViewModel.setLastShowedRemoveAdsDlgTime(Date().time)
            CustomDialog.getInstance(this)?.setContentView(view, true)
                ?.showDialog()
        }
    }

    /**
     * Must run after setContentView, because it reaches views through the synthetic layout
     * properties.
     */
    fun initViews() {

        ibCancelRatingBar.setOnClickListener(this@MainActivity)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_navigation_drawer_icon)

        // The back control sits in the drawer's first header view and is routed to onClick, which
        // closes the drawer.
        nav_view.getHeaderView(0).findViewById<View>(R.id.navBack).setOnClickListener(this)

        // These three menu items use action views that share the same title and icon ids. Each one
        // is filled here with its own text and drawable.
        val navGpsRouteNavigationAd = nav_view.menu.findItem(R.id.nav_gps_route_navigation_ad)
        val navTranslatorAd = nav_view.menu.findItem(R.id.nav_language_translator_ad)
        val navDocScannerAd = nav_view.menu.findItem(R.id.nav_document_scanner_ad)

        val gpsTitle =
            navGpsRouteNavigationAd.actionView.findViewById<AppCompatTextView>(R.id.tvNavAd)
        gpsTitle.text = getString(R.string.live_street_view)
        navGpsRouteNavigationAd.actionView.findViewById<AppCompatImageView>(R.id.iconNavAd)
            .setImageResource(R.drawable.live_street_view)

        val translatorTitle =
            navTranslatorAd.actionView.findViewById<AppCompatTextView>(R.id.tvNavAd)
        translatorTitle.text = getString(R.string.language_translator)
        navTranslatorAd.actionView.findViewById<AppCompatImageView>(R.id.iconNavAd)
            .setImageResource(R.drawable.ic_language_translator)

        val scannerTitle =
            navDocScannerAd.actionView.findViewById<AppCompatTextView>(R.id.tvNavAd)
        scannerTitle.text = getString(R.string.document_scanner)
        navDocScannerAd.actionView.findViewById<AppCompatImageView>(R.id.iconNavAd)
            .setImageResource(R.drawable.ic_document_scanner)

        nav_view.setNavigationItemSelectedListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ibCancelRatingBar -> {
                // The 400 ms duration set below overrides whatever the animation resource
                // declares.
                val slideDown = AnimationUtils.loadAnimation(baseContext, R.anim.zoomout)
                slideDown.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // The animation is cleared before hiding, so the view does not keep
                        // drawing its last animated frame once it is GONE.
                        rlRatingBar.clearAnimation()
                        rlRatingBar.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                })
                slideDown.duration = 400
                rlRatingBar?.startAnimation(slideDown)
            }


            R.id.navBack -> {
                drawer_layout.closeDrawer(Gravity.START)
            }

        }
    }

    override fun onResume() {
        super.onResume()

        // Re-applied on every resume, so ad removal earned in ReferralsActivity takes effect as
        // soon as the user comes back.
        if (mainActivityViewModel.isAutoAdsRemovedByReferral()) {
            mainActivityViewModel.setAutoAdsRemoved(true)
        }

        // The rating bar is hidden on every resume, whether or not its close animation ran.
        rlRatingBar.visibility = View.GONE


        if (isShowCustomAd) {
            // The flag is cleared before the request, so each time it is set, only one server load
            // happens.
            isShowCustomAd = false

            mainActivityViewModel.loadCustomAdFromServer(adId, {
                // The response is ignored when it is null or when the activity has already been
                // destroyed by the time the callback arrives.
                if (it != null && !isDestroyed) {
                    if (it.lastAd) {
                        adId = 1
                    } else {
                        adId++
                    }

                    val view = layoutInflater.inflate(R.layout.item_my_ad, null)
                    view.findViewById<ImageView>(R.id.mediaView).loadImage(it.media)
                    view.findViewById<ImageView>(R.id.ivIcon).loadImage(it.icon)
                    view.findViewById<TextView>(R.id.tvTitle).text = it.title
                    view.findViewById<TextView>(R.id.tvPrice).text = it.price
                    view.findViewById<TextView>(R.id.tvBodyTitle).text = it.bodyTitle
                    view.findViewById<TextView>(R.id.tvBodyDescription).text = it.bodyDescription

                    view.findViewById<Button>(R.id.btnAdAction).text = it.labelAdCallToAction
                    it.colorAdCallToAction?.apply {
                        view.findViewById<Button>(R.id.btnAdAction)
                            .setBackgroundColor(Color.parseColor(this))
                    }

                    val adCallToAction = it.adCallToAction
                    view.findViewById<Button>(R.id.btnAdAction).setOnClickListener {
                        browse(adCallToAction + "", false)
                        CustomDialog.getInstance(this)?.dismissDialog()
                    }
                    view.findViewById<ImageView>(R.id.ivCancel).setOnClickListener {
                        CustomDialog.getInstance(this)?.dismissDialog()
                    }
                    if (!isFinishing) {
                        CustomDialog.getInstance(this)?.setContentView(view, true)
                            ?.showDialog()
                    }
                }
            }, {
                // Load failures are only logged. No dialog is shown and adId stays unchanged.
                Timber.e("$it ")
            })
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.toolbar_btnAds -> {

            }

            // The toolbar's home icon is the drawer toggle set in initViews. It opens a closed
            // drawer and closes an open one.
            android.R.id.home -> {
                val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START)
                } else {
                    drawer.openDrawer(GravityCompat.START)
                }
            }
        }
        return true
    }

    //============================setting drawer screen=============================
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_referral -> {
                startActivity(Intent(this, ReferralsActivity::class.java))
            }

            // The three ad items and the privacy entry open external pages in the browser. The
            // referral item opens an activity inside the app.
            R.id.nav_gps_route_navigation_ad -> {
                browse(
                    "https://play.google.com/store" +
                            "/apps/details?id=livestreetview.gpsnavigation.liveearthmap", false
                )
            }

            R.id.nav_language_translator_ad -> {
                browse(
                    "https://play.google.com/store" +
                            "/apps/details?id=translate.speech.text.translation.voicetranslator", false
                )
            }

            R.id.nav_document_scanner_ad -> {
                browse(
                    "https://play.google.com/store" +
                            "/apps/details?id=camscanner.documentscanner.pdfreader", false
                )
            }

            R.id.nav_privacy_policy -> {
                browse(
                    "https://policy.example" +
                            "/privacy.html", false
                )
            }
            R.id.nav_share -> {
                // The shared text carries the app name and a store link built from this app's own
                // package name.
                share(
                    "Live Earth Map\nhttps://play.google.com/store/apps/details?id=" + packageName,
                    "Live Earth Map"
                )
            }
        }
        return true
    }


    /**
     * Appends eight tiles in a fixed order and returns the shared actionsList. It does not clear
     * the list first, so a second call would add every tile again.
     */
    fun prepareDataList(): ArrayList<MainScreenActions> {
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_earthmap, getString(com.galvino.livecams.mylivecamerastst.R.string.earth_map), ActionTypes.EARTH_MAP
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_livecam, getString(R.string.live_cams), ActionTypes.LIVE_CAM
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_routefinder,
                getString(com.galvino.livecams.mylivecamerastst.R.string.route_finder),
                ActionTypes.ROUTE_FINDER
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_voicenavigation,
                getString(com.galvino.livecams.mylivecamerastst.R.string.voice_navigation),
                ActionTypes.VOICE_NAVIGATION
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_famousplaces,
                getString(com.galvino.livecams.mylivecamerastst.R.string.famous_places),
                ActionTypes.FAMOUS_PLACES
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_address_finder, getString(com.galvino.livecams.mylivecamerastst.R.string.address_finder), ActionTypes.ADDRESS_FINDER
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_location_tracker,
                getString(com.galvino.livecams.mylivecamerastst.R.string.location_tracker),
                ActionTypes.LOCATION_TRACKER
            )
        )
        actionsList.add(
            MainScreenActions(
                R.drawable.ic_compass,
                getString(com.galvino.livecams.mylivecamerastst.R.string.compass),
                ActionTypes.COMPASS
            )
        )

        return actionsList
    }

    /**
     * Maps each tile type to the activity it opens. The NATIVE_AD branch starts nothing.
     */
    fun onActionClick(actions: MainScreenActions) {
        when (actions.type) {
            ActionTypes.LIVE_CAM -> {
                startActivity(Intent(this, LiveCamsMainActivity::class.java))
            }

            ActionTypes.NATIVE_AD -> {

            }

            ActionTypes.EARTH_MAP -> {
                startActivity(Intent(this@MainActivity, EarthMapActivity::class.java))
            }

            ActionTypes.ROUTE_FINDER -> {
                startActivity(Intent(this@MainActivity, RouteFinderActivity::class.java))
            }

            ActionTypes.VOICE_NAVIGATION -> {
                startActivity(Intent(this@MainActivity, VoiceSearchActivity::class.java))
            }

            ActionTypes.FAMOUS_PLACES -> {
                startActivity(Intent(this@MainActivity, FamousPlacesActivity::class.java))
            }

            ActionTypes.ADDRESS_FINDER -> {
                startActivity(Intent(this@MainActivity, AddressFinderActivity::class.java))
            }

            ActionTypes.LOCATION_TRACKER -> {
                startActivity(Intent(this@MainActivity, GPSTrackerActivity::class.java))
            }

            ActionTypes.COMPASS -> {
                startActivity(Intent(this@MainActivity, CompassActivity::class.java))
            }
        }
    }

    /**
     * The first back press with the drawer open only closes the drawer. Only with the drawer
     * closed does it show the exit confirmation.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        showBackPressDiloage()
    }

    fun showBackPressDiloage() {
        // Returning early here keeps a finishing activity from building a dialog it could not
        // show.
        if (isFinishing) return

        val builder = AlertDialog.Builder(
            this,
            com.galvino.livecams.mylivecamerastst.R.style.Theme_AppCompat_Light_Dialog_Alert
        )

        builder.setNegativeButton("No") { dialog, which ->
            dialog.cancel()
        }

        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.cancel()
            finish()
        }
        // Pressing back while the dialog is open finishes the activity directly, the same as
        // tapping Yes.
        builder.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
                return@setOnKeyListener true
            }
            false
        }

        val dialogContentView =
            layoutInflater.inflate(R.layout.activity_custom_dialog, null)
        val rate_us_label = dialogContentView.findViewById<View>(R.id.rate_us_label) as TextView
        val rating_bar = dialogContentView.findViewById<View>(R.id.rating_bar) as RatingBar
        // Any rating change marks the user as having rated, so later exit dialogs hide the rating
        // widgets. A rating of 4 or lower opens an email draft for feedback. Anything above 4,
        // such as 4.5, opens this app's store page.
        rating_bar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                mainActivityViewModel.setUserPutRating()
                if (ratingBar.rating <= 4) {
                    email("contact@mail.example", "Feed back For Live Earth Map")
                } else {
                    browse("https://play.google.com/store/apps/details?id=" + packageName, false)
                }
            }

        builder.setView(dialogContentView)
        exitDialog = builder.create()
        exitDialog?.apply {
            // This check uses the stored rating state at build time. Rating inside this dialog
            // does not hide the bar until the next time the dialog opens.
            if (mainActivityViewModel.hasUserPutRating()) {
                rate_us_label.visibility = View.GONE
                rating_bar.visibility = View.GONE
            }
            if (!isFinishing) {
                show()
                // Button colors are set after show(), because AlertDialog creates its buttons only
                // when it is shown.
                getButton(AlertDialog.BUTTON_NEGATIVE)
                    ?.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.campass_accent_red))
                getButton(AlertDialog.BUTTON_POSITIVE)
                    ?.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.campass_accent_red))
            }
        }
    }

    override fun onDestroy() {
        // The exit dialog is dismissed before the activity goes away, so its window is not left
        // attached to a destroyed activity.
        exitDialog?.dismiss()
        super.onDestroy()
    }


    override fun attachBaseContext(newBase: Context) {
        // ViewPump wraps the base context so that every view inflated in this activity passes
        // through its inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (bp != null) {
            // The billing processor consumes results from its own purchase flow. Any result it
            // does not recognize is passed on to the default handling.
            if (!bp!!.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Ads count as removed when the purchase is owned or a referral removed them. Otherwise the
     * flag is set back to false. If a billing call throws, the stack trace is printed and the flag
     * keeps its previous value.
     */
    fun checkSubscription() {
        try {
            bp?.apply {
                if (isPurchased(KEY_PURCHASE) || mainActivityViewModel.isAutoAdsRemovedByReferral()) {
                    mainActivityViewModel.setAutoAdsRemoved(true)
                } else {
                    mainActivityViewModel.setAutoAdsRemoved(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
