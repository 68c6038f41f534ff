/*
 * Sets the Remote Config minimum fetch interval to one second, so fetched values are almost never
 * served from cache.
 */
package ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsAction : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 1L
    }
}
