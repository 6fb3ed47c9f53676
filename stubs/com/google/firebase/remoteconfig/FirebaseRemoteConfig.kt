// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not served here:
// there is no Remote Config server, so update listeners are never called.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig internal constructor(val namespace: String)
{
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration =
        ConfigUpdateListenerRegistration { }
}

/** A change of the active config: the keys whose values changed. */
class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener
{
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration
{
    fun remove()
}
