/*
 * An ad listener that runs the base failure handling, then writes the failure message to the debug
 * log.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError

class AdLoadLogger : com.google.android.gms.ads.AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.d("TAG", "onAdFailedToLoad:345678   " + loadAdError.getMessage());
    }
}
