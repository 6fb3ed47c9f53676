/*
 * Keeps the last user id, installation id and network id in shared preferences and mirrors them to
 * Crashlytics as the user id and custom keys. apply stores and sends real values, and clear
 * overwrites both with -1 and an empty user id. restoreFromCache replays the stored values into
 * Crashlytics so crashes before a session exists are still attributed.
 */
package com.syrino.android.app.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.models.utils.SharedPrefUtil
import timber.log.Timber

object CrashlyticsIdentity {

    private fun setCrashlyticsKeys(installationId: Int, networkId: Long, userId: String) {
        FirebaseCrashlytics.getInstance().apply {
            setUserId(userId)
            setCustomKey("mighty_installation_id", installationId)
            setCustomKey("network_id", networkId)
        }
    }

    fun apply(userId: Long, installationId: Int, networkId: Long) {
        SharedPrefUtil.putLong("pref_last_user_id", userId)
        SharedPrefUtil.putInteger("pref_last_installation_id", installationId)
        SharedPrefUtil.putLong("pref_last_network_id", networkId)
        // Crashlytics takes the user id as a string, so 42L is sent as "42".
        setCrashlyticsKeys(installationId, networkId, userId.toString())
    }

    fun clear() {
        SharedPrefUtil.putLong("pref_last_user_id", -1L)
        SharedPrefUtil.putInteger("pref_last_installation_id", -1)
        SharedPrefUtil.putLong("pref_last_network_id", -1L)
        setCrashlyticsKeys(-1, -1L, "")
    }

    fun restoreFromCache() {
        val userId = SharedPrefUtil.getLong("pref_last_user_id", -1L)
        // A cleared or never-stored id reads as -1 and zero also counts as absent, so nothing is
        // sent. The other two ids are not checked and can restore as -1.
        if (userId <= 0L) return
        val installationId = SharedPrefUtil.getInteger("pref_last_installation_id", -1)
        val networkId = SharedPrefUtil.getLong("pref_last_network_id", -1L)
        Timber.d("Restoring cached Crashlytics identity for pre-session attribution")
        setCrashlyticsKeys(installationId, networkId, userId.toString())
    }
}
