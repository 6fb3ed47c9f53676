// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not served here:
// there is no Remote Config server, so registered update listeners are kept and never called.
package com.google.firebase.remoteconfig

import java.util.concurrent.CopyOnWriteArraySet

class FirebaseRemoteConfig internal constructor(val namespace: String)
{
    private val updateListeners = CopyOnWriteArraySet<ConfigUpdateListener>()

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration
    {
        updateListeners.add(listener)
        return ConfigUpdateListenerRegistration { updateListeners.remove(listener) }
    }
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

/** What is known about the last fetch and activation. */
interface FirebaseRemoteConfigInfo
