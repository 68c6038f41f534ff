package app.translate2

import android.util.Log

/**
 * Shared callbacks of the scan screen: the permission-denied action and the OCR interstitial's
 * failed and shown events, which are only logged.
 */
object ScanCameraCallbacks {
    val permissionDeniedAction: () -> Unit = { Log.d("TAG", "camera permission denied") }
    val adFailedCallback: () -> Unit = { Log.d("MonetizationPlanTag", "OCR interstitial failed") }
    val adShownCallback: () -> Unit = { Log.d("MonetizationPlanTag", "OCR interstitial shown") }
}
