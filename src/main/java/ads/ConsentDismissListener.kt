/*
 * Handles dismissal of a UMP consent or privacy form by marking the shared consentChecked flag
 * done and passing (true, canRequestAds) to onResult, whether or not the form returned an error.
 */
package ads

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref

class ConsentDismissListener(
    private val consentInformation: ConsentInformation,
    private val consentChecked: Ref.BooleanRef,
    private val onResult: (Boolean, Boolean) -> Any?,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        Log.i("abc", formError?.message.toString())
        with(consentInformation.canRequestAds()) {
            Log.d("TAG", "showGDPRScreen: $this")
            consentChecked.element = true
            onResult(true, this@with)
        }
    }
}
