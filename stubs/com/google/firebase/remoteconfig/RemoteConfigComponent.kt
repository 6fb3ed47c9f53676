// Stand-in for Firebase Remote Config's component (com.google.firebase.remoteconfig), not served
// here: one FirebaseRemoteConfig per namespace.
package com.google.firebase.remoteconfig

class RemoteConfigComponent
{
    private val instances = HashMap<String, FirebaseRemoteConfig>()

    @Synchronized
    fun get(namespace: String): FirebaseRemoteConfig = instances.getOrPut(namespace) { FirebaseRemoteConfig(namespace) }
}
