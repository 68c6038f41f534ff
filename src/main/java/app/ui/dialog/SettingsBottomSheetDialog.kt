/*
 * Shows a settings menu as a bottom sheet whose layout is inflated only after the stored app
 * language has been applied to the fragment's resources. onCreateView sets the locale and keeps
 * the binding. onViewCreated registers a result launcher, may load a native ad into the binding
 * and attaches a click listener to each menu row. onResume shows or hides the subscription row
 * based on the premium flag. The binding is shared across these callbacks and cleared in
 * onDestroyView, so every access goes through safe calls.
 */
package app.ui.dialog

import app.ads.AdManager2
import app.ads.AdPlacement
import app.ads.BottomSheetShowListener
import app.callbacks.ResultCallback
import app.core.AdCallback
import app.core.AdListener
import app.translate.TranslateViewModel
import ads.NetworkPrefs
import common.LanguageFlowCallback
import ads.isNetworkConnected
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale
import dorrilor.livelocations.streetview.livcams.R
import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity
import org.koin.android.ext.android.inject

class SettingsBottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window goes
     * through ?. and does nothing.
     */
    var binding: SettingsSheetBinding? = null
    lateinit var  activityResultLauncher : ActivityResultLauncher<Intent>
    private val settingsHolder by inject<TranslateViewModel>()
    private val nativeSettingPlacement: AdPlacement = AdPlacement.native_setting

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogNew

    /**
     * Adds show and dismiss listeners to the dialog built by the superclass; the cast assumes that
     * dialog is a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 1))
        dialog.setOnDismissListener(LanguageFlowCallback())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Apply the saved app language before inflating the layout
        if(context !=null){
            val context = requireContext()
            // Reuses the shared NetworkPrefs singleton, creating and storing it on first use so
            // later reads get the same instance.
            var networkPrefs = NetworkPrefs.instance
            if (networkPrefs == null) {
                networkPrefs = NetworkPrefs(context)
                NetworkPrefs.instance = networkPrefs
            }
            var localizationApp = networkPrefs.localization
            // A stored value of 0 is replaced by the position of "en" in the language code list,
            // and a value of 100 becomes index 0, so 100 selects the first code in that list.
            if(localizationApp==0){
                localizationApp = settingsHolder.repository.getAppLanguageCodeList().indexOf("en")
            }
            if(localizationApp==100){
                localizationApp = 0
            }
            val myLocale = Locale(settingsHolder.repository.getAppLanguageCodeList()[(localizationApp)!!])
            Locale.setDefault(myLocale)
            // Copies the current configuration, sets the chosen locale and writes it back, so the
            // inflation below picks up strings in that language.
            val config = resources.configuration
            val conf = Configuration(config)
            conf.setLocale(myLocale)
            resources.updateConfiguration(conf, resources.displayMetrics)
        }

        return SettingsSheetBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Shows the cached native ad for this placement before the view and binding are released.
        AdManager2.showAdFromCache(nativeSettingPlacement)
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Dismisses without requiring saved state, so detaching after state has been saved does
        // not throw.
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the subscription row follows the current premium flag each time
        // the sheet comes back to the foreground; any exception here is ignored.
        try {
            if(settingsHolder.repository.getPremium()){
                binding?.subsLayout?.visibility = View.GONE
            }
            else {
                binding?.subsLayout?.visibility = View.VISIBLE
            }
        }catch (e:Exception){

        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The launcher is assigned here, so activityResultLauncher must not be read before
        // onViewCreated has run.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),ResultCallback(this, 8))
        // The host activity must be MainActivity; any other host makes this cast throw.
        val mainActivity = activity as MainActivity
        // Loads an ad only when there is a network connection, the user is not premium and the
        // placement allows ads; the target view is null if the binding is null.
        if (mainActivity.isNetworkConnected() && !settingsHolder.repository.getPremium() && nativeSettingPlacement.adConfig.isAdShow) {
            AdManager2.loadAdWithDefaults(this, nativeSettingPlacement, binding?.settingNative, AdCallback(this, 19), AdListener(this, 19))
        }

        binding?.historyLayout?.setOnClickListener(MenuClickListener(this, 3))

        binding?.btnCloseBottomSheet?.setOnClickListener(MenuClickListener(this, 1))

        binding?.subsLayout?.setOnClickListener(MenuClickListener(this, 2))

        binding?.languageLayout?.setOnClickListener(MenuClickListener(this, 0))

        binding?.privacyLayout?.setOnClickListener(MenuClickListener(this, 6))

        binding?.rateLayout?.setOnClickListener(MenuClickListener(this, 5))

        binding?.shareLayout?.setOnClickListener(MenuClickListener(this, 4))

        binding?.termLayout?.setOnClickListener(MenuClickListener(this, 7))
    }
    companion object {
        const val DEFAULT_INDEX = 0
    }

}
