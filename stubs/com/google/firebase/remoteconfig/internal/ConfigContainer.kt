// Stand-in for Firebase Remote Config's stored config (com.google.firebase.remoteconfig.internal), not served here.
package com.google.firebase.remoteconfig.internal

/** A set of config values and when they were fetched. */
class ConfigContainer(val configs: Map<String, String>, val fetchTimeMillis: Long)
