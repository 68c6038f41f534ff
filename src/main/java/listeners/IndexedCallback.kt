package listeners

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref

/** The consent update failed: consent counts as checked and the caller hears (false, false). */
class IndexedCallback(
    private val kind: Int,
    private val consentChecked: Ref.BooleanRef,
    private val onResult: (Boolean, Boolean) -> Any?
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.d("TAG", "showGDPRScreen failed: ${formError.message}")
        consentChecked.element = true
        onResult(false, false)
    }
}
