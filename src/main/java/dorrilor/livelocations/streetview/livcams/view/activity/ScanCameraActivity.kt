/*
 * Runs a camera translation screen. It shows a CameraX preview once camera permission is granted,
 * lets the user pick source and target languages, and sends a picked image to PreviewImageActivity
 * along with both language ids. onCreate applies the saved app locale before inflating the layout,
 * restores the language pair from preferences, sets up interstitial and native ads for non-premium
 * users, and wires the button listeners. onResume starts the camera when permission is held, and
 * onPause unbinds it and nulls every camera object, so the camera is bound only while the screen
 * is resumed. Back navigation branches on premium status, interstitial readiness and connectivity.
 */
package dorrilor.livelocations.streetview.livcams.view.activity

import app.core.ActivityTask
import a9.ActivityCallback
import app.ads.AdManager2
import app.ads.AdPlacement
import app.ads.CallbackAdapter
import app.ads.ObserverCallbackWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import i.k_2
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import c2.AddFragmentTask
import app.translate.TranslateViewModel
import f0.LocaleUtils
import i1.RunnableAdapter
import ic.PendingRequest
import ic.PermissionCallback
import ic.PermissionFragment
import ic.PermissionManager
import camera.ActivityScopes
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import dorrilor.livelocations.streetview.livcams.R
import me.ScanCameraBinding
import o.PermissionRequest
import ads.NetworkPrefs
import ads.isNetworkConnected
import ads.logFirebaseEvent
import ads.runIfActive
import callbacks.LambdaCallback
import app.ads2.AdInterstitialHandler
import app.translate2.CameraSetupRunnable
import app.translate2.ScanCameraAdHandler
import app.translate2.ScanCameraCallbacks
import app.translate2.ScanCameraClickListener
import yd.InterstitialAdLoader
import org.koin.android.ext.android.inject

class ScanCameraActivity : k_2() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate and read again by onDestroy, so it must not be touched before onCreate
     * runs.
     */
    lateinit var binding: ScanCameraBinding
    /**
     * Preview, imageCapture, cameraProvider and cameraSession are all set to null in onPause, so a
     * resume goes through startCamera again.
     */
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * Built in onCreate from a fixed cache path, so imageSaver points at the same temp.jpg every
     * time the screen is created.
     */
    lateinit var tempFile: File
    lateinit var imageSaver: ImageCapture.OutputFileOptions
    lateinit var galleryLauncher: ActivityResultLauncher<String>

    /**
     * Read by the language result callback: true stores the returned id as the source language
     * under cameraF, false stores it as the target under cameraT.
     */
    var stateFlag = false

    /**
     * Result of the language screen (code 100, extra "language"): stateFlag tells whether the
     * source or the target language was picked; the pick is kept under cameraF / cameraT.
     */
    val activityResultContract: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id = result.data?.getIntExtra("language", -1) ?: -1
            // A cancelled screen or a missing extra (default -1) matches neither condition, so
            // both languages stay unchanged.
            if (result.resultCode == 100 && id != -1) {
                if (stateFlag) {
                    fromLanguage = id
                    getPrefs().putInt("cameraF", id)
                } else {
                    toLanguage = id
                    getPrefs().putInt("cameraT", id)
                }
                // Both labels are refreshed because the callback does not track which side
                // changed.
                updateFromLanguage()
                updateToLanguage()
            }
        }
    var cameraSession: Camera? = null
    var counter = DEFAULT_FLAG

    val adManager = AdInterstitialHandler(15)
    /**
     * The preferences wrapper is built on the first getPrefs call, under a lock, and reused
     * afterwards.
     */
    val prefsDelegate: Lazy<NetworkPrefs> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkPrefs(this) }
    /**
     * Resolved through Koin on the first getRepository call.
     */
    val repositoryDelegate: Lazy<TranslateViewModel> = inject()

    fun getPrefs(): NetworkPrefs {
        return this@ScanCameraActivity.prefsDelegate.value
    }

    fun getRepository(): TranslateViewModel {
        return this@ScanCameraActivity.repositoryDelegate.value
    }

    /**
     * These defaults survive only when none of the convertF/convertT or cameraF/cameraT keys are
     * stored (see onCreate).
     */
    var fromLanguage: Int = 19
    var toLanguage: Int = 78
    val adPlacement = AdPlacement.Translate_Camera_Interstitial

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Guarded by PermissionManager's shared semaphore. It is released after granted permissions
     * are delivered directly, after a request is queued on an existing fragment, and when the
     * activity is finishing. When a new PermissionFragment is added, this method returns without
     * releasing it.
     */
    fun requestCameraPermission() {
        val handleCamera = ScanCameraAdHandler(this, 0)
        val deniedAction = ScanCameraCallbacks.permissionDeniedAction

        val request = PermissionRequest(this)
        request.permissions = arrayOf("android.permission.CAMERA").toList()
        // Each outcome (accepted, denied, denied forever) gets its own callback, held only through
        // a WeakReference.
        request.acceptedCallback = WeakReference(PermissionCallback(0, CallbackAdapter(13, handleCamera)))
        request.deniedCallback = WeakReference(PermissionCallback(1, LambdaCallback(6, this, deniedAction)))
        request.foreverDeniedCallback = WeakReference(PermissionCallback(2, ActivityTask(this, 18)))

        val semaphore = PermissionManager.semaphore
        semaphore.acquire()
        val activity = request.activityRef.get() as FragmentActivity? ?: return
        if (activity.isFinishing) {
            semaphore.release()
            return
        }

        // The fragment is only needed when at least one permission is still denied
        if (request.permissions.isNotEmpty() && request.permissions.any {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_DENIED
            }
        ) {
            // If a fragment tagged KotlinPermission is already attached, the request joins its
            // queue and no second fragment is added.
            val existing = activity.supportFragmentManager.findFragmentByTag("KotlinPermission") as PermissionFragment?
            if (existing == null) {
                val fragment = PermissionFragment()
                fragment.requests.add(PendingRequest(request.listener, request.permissions))
                val addFragment = AddFragmentTask(2, activity, fragment)
                // The fragment add is tried on the calling thread first. If it throws, the same
                // task is retried on a new thread.
                try {
                    addFragment.invoke()
                } catch (e: Exception) {
                    Log.d("c", "Attempt in UI thread fail!")
                    Thread(RunnableAdapter(addFragment, 3, 9)).start()
                }
                return
            }
            existing.requests.add(PendingRequest(request.listener, request.permissions))
            PermissionManager.semaphore.release()
            return
        }

        request.deliverResult(request.permissions, null, null)
        PermissionManager.semaphore.release()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3000 with a non-null data Uri leads to the preview. Any other result
        // is ignored.
        if (data?.data != null && requestCode == 3000) {
            openPreview(data.data!!)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The checks run in order, premium first, and the first match wins. Example: not premium,
        // no backpress ad ready, online leads to SubscriptionActivity with heading_screen set.
        // finishAffinity then closes this task's activities. Offline falls through to handler
        // variant 4.
        when {
            getRepository().repository.getPremium() -> {
                runIfActive(
                    ScanCameraAdHandler(this, 2)
                )
            }
            AdManager2.isInterstitialReady(AdPlacement.Backpress_Interstitial) -> {
                // The cached camera native ad is cleared before the back-press interstitial
                // handler runs.
                getRepository().repository.setCameraNativeAdNull()
                adManager.handleBackPress(getRepository().repository.getPremium(), this@ScanCameraActivity)
            }
            isNetworkConnected() -> {
                if (!getRepository().repository.getPremium()) {
                    val intent =
                        Intent(this@ScanCameraActivity, SubscriptionActivity::class.java).apply {
                            setFlags(343965696)
                            putExtra("heading_screen", true)
                        }
                    startActivity(intent)
                    finishAffinity()
                } else {
                    runIfActive(
                        ScanCameraAdHandler(this, 3)
                    )
                }
            }
            else -> {
                runIfActive(
                    ScanCameraAdHandler(this, 4)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // A stored index of 0 is replaced by the position of "en" in the code list, and 100 maps
        // to 0. Example: 0 stored with "en" at position 5 gives index 5, so that code is applied.
        var safeIndex = getPrefs().getLanguageIndex()

        if (safeIndex == 0) {
            safeIndex = getRepository().repository.getAppLanguageCodeList().indexOf("en")
        }

        val index = if (safeIndex == 100) 0 else safeIndex
        val code = getRepository().repository.getAppLanguageCodeList()[index]

        // Runs before super.onCreate and layout inflation, so the locale is set before any view is
        // created.
        LocaleUtils.applyLocale(this, Locale(code!!))
        super.onCreate(savedInstanceState)
        binding = ScanCameraBinding.inflate(layoutInflater)

        setContentView(binding.root)

        adManager.requestInterstitial(getRepository().repository.getPremium(), this)

        if (isNetworkConnected()) {
            if (!getRepository().repository.getPremium()) {
                val mAdConfig = AdPlacement.Translate_Camera_Interstitial.adConfig
                    .fetchAdConfigFromRemote("Translate_Camera_Interstitial")

                if (mAdConfig != null) {
                    // The camera interstitial is initialised only when remote config allows it and
                    // none is ready yet. A missing config only logs.
                    if (!AdManager2.isInterstitialReady(adPlacement) && mAdConfig.isAdShow)
                        AdManager2.initAdType3(
                            this,
                            adPlacement
                        )
                } else {
                    Log.e("MonetizationPlanTag", "adRemoteCameraTranslationInter is $adPlacement")
                }
            }
        }

        logFirebaseEvent("camera_translation_screen", "camera translation screen")

        // Both flags are reset every time the screen is created.
        getPrefs().putBoolean("camera_interstitial", false)
        getPrefs().putBoolean("is_ad_show", false)

        // With a network, both ad cards are hidden.
        if (isNetworkConnected()) {
            binding.cardView.visibility = View.GONE
            binding.cardViewAdBottom.visibility = View.GONE
        }

        tempFile = File(cacheDir.absoluteFile.toString() + "/temp.jpg")
        imageSaver = ImageCapture.OutputFileOptions.Builder(tempFile).build()

        binding.btnBack.setOnClickListener(ScanCameraClickListener(this, 0))

        // Camera keys override convert keys, which override the field defaults. Example: convertT
        // stored as 40 and no cameraT gives toLanguage 40.
        toLanguage = getPrefs().sharedPreferences.getInt("convertT", toLanguage)
        fromLanguage = getPrefs().sharedPreferences.getInt("convertF", fromLanguage)

        toLanguage = getPrefs().sharedPreferences.getInt("cameraT", toLanguage)
        fromLanguage = getPrefs().sharedPreferences.getInt("cameraF", fromLanguage)

        updateFromLanguage()
        updateToLanguage()


        if (!getRepository().repository.getPremium()) {
            val adRemoteCamera =
                AdPlacement.native_Translate_Camera.adConfig.fetchAdConfigFromRemote("native_Translate_Camera")

            // Premium users skip this block entirely. Non-premium users either load the native ad
            // in a lifecycle scope or have the shimmer hidden when config is missing or disabled.
            if (adRemoteCamera != null && adRemoteCamera.isAdShow) {
                ActivityScopes.runOnLifecycle(
                    this,
                    LambdaCallback(
                        8,
                        this, adRemoteCamera
                    )
                )
            } else
                binding.shimmerHomeNative.visibility = View.GONE
        }


        // The observer is tied to this activity's lifecycle, so updates stop after destruction.
        getRepository().repository.getCameraNativeAd1().observe(
            this@ScanCameraActivity, ObserverCallbackWrapper(
                5, ScanCameraAdHandler(
                    this, 5
                )
            )
        )


        // The same permission check gates startCamera in onResume, so the camera starts on the
        // first resume after the grant.
        if (!com.bumptech.glide.d_2.q(this, "android.permission.CAMERA")) {
            requestCameraPermission()
        }

        binding.btnFlash.setOnClickListener(ScanCameraClickListener(this, 1))
        binding.btnGallery.setOnClickListener(ScanCameraClickListener(this, 5))
        binding.txtCameraFrom.setOnClickListener(ScanCameraClickListener(this, 3))
        binding.txtCameraTo.setOnClickListener(ScanCameraClickListener(this, 4))
        binding.btnShotPic.setOnClickListener(ScanCameraClickListener(this, 2))
        binding.imgSwap.setOnClickListener(ScanCameraClickListener(this, 6))
        // Registered in onCreate, before the activity reaches STARTED, which
        // registerForActivityResult requires.
        galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ActivityCallback(this, 6))//for take image from gallery


    }

    override fun onDestroy() {
        super.onDestroy()
        binding.root.removeAllViews()
    }

    override fun onPause() {
        super.onPause()
        // Unbinding releases the camera to other apps, and the nulls force a fresh setup on the
        // next resume.
        cameraProvider?.unbindAll()
        cameraProvider = null
        cameraSession = null

        imageCapture = null
        preview = null
    }

    override fun onResume() {
        super.onResume()


        val mAdConfig =
            AdPlacement.OCR_Interstitial.adConfig.fetchAdConfigFromRemote("OCR_Interstitial")

        // Loads only when config exists and allows it, the device is online, the user is not
        // premium, and no camera interstitial is cached yet, so returning to the screen does not
        // reload a held ad.
        if (mAdConfig != null && mAdConfig.isAdShow && isNetworkConnected() &&
            !getRepository().repository.getPremium() && getRepository().repository.getCameraIntAd().value == null
        ) {
            Log.e("MonetizationPlanTag", "OCR interstitial loadAd")

            InterstitialAdLoader.load(
                this@ScanCameraActivity,
                getString(R.string.camera_interstitial_ad_id),
                ScanCameraAdHandler(this@ScanCameraActivity, 1),
                ScanCameraCallbacks.adShownCallback,
                ScanCameraCallbacks.adFailedCallback,
                "camera_interstitial"
            )
        }


        if (com.bumptech.glide.d_2.q(this, "android.permission.CAMERA")) {
            startCamera()
        }
    }

    /**
     * The camera is unbound before the preview opens, and the image Uri travels with both language
     * ids.
     */
    fun openPreview(imageUri: Uri) {
        cameraProvider?.unbindAll()
        val intent = Intent(this, PreviewImageActivity::class.java).apply {
            putExtra("image", imageUri)
            putExtra("to", toLanguage)
            putExtra("from", fromLanguage)
        }
        startActivity(intent)
    }

    fun startCamera() {
        // The setup runnable runs on the main executor once the provider future completes.
        val getCameraProvider = ProcessCameraProvider.getInstance(this)
        getCameraProvider.addListener(
            CameraSetupRunnable(0, this, getCameraProvider),
            ContextCompat.getMainExecutor(this@ScanCameraActivity)
        )
    }

    /**
     * The label shows the repository's name for the current id. updateToLanguage does the same for
     * the target.
     */
    fun updateFromLanguage() {
        binding.txtCameraFrom.text =
            getRepository().repository.getLanguageNameById(fromLanguage)
    }

    fun updateToLanguage() {
        binding.txtCameraTo.text =
            getRepository().repository.getLanguageNameById(toLanguage)
    }


}
