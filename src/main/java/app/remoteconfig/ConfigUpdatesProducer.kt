/*
 * Bridges remote config updates into a coroutine channel. It registers a listener that sends each
 * update and closes the channel on error, then suspends until the channel closes.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Any>.configUpdates(remoteConfig: FirebaseRemoteConfig) {
    // Forwards every config update into this producer's channel
    val registration = remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
        override fun onUpdate(configUpdate: ConfigUpdate) {
            trySend(configUpdate)
        }

        override fun onError(error: FirebaseRemoteConfigException) {
            close(error)
        }
    })

    // Keeps the producer running until the channel closes or the collector cancels, then removes
    // the listener so no further callbacks arrive.
    awaitClose { registration.remove() }
}
