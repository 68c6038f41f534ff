package listeners

import ads.ConsentDismissListener
import ads.NetworkPrefs
import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref

/**
 * Consent information is up to date: the form is shown if the user still has to answer it, and once
 * it is done "is_consent_done" is stored, so later starts skip it.
 */
class ConsentUpdateSuccessListener(
    private val activity: FragmentActivity,
    private val consentInformation: ConsentInformation,
    private val consentChecked: Ref.BooleanRef,
    private val onResult: (Boolean, Boolean) -> Any?
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        val dismissListener = ConsentDismissListener(consentInformation, consentChecked, onResult)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            NetworkPrefs(activity).setBoolean("is_consent_done", true)
            dismissListener.onConsentFormDismissed(formError)
        }
    }
}
