/*
 * Suspends for four seconds, then shows the UMP privacy options form on the activity, with
 * dismissal routed to ConsentDismissListener, which updates the shared flag and calls onResult.
 */
package ads

import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun ShowPrivacyForm(
    activity: FragmentActivity,
    consentInformation: ConsentInformation,
    consentChecked: Ref.BooleanRef,
    onResult: (Boolean, Boolean) -> Any?,
) {
    delay(4000)
    ConsentDismissListener(
        consentInformation, consentChecked, onResult
    )
        .apply { UserMessagingPlatform.showPrivacyOptionsForm(activity, this) }
}
