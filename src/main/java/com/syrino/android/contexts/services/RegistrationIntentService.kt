/*
 * Fetches the FCM device token from Firebase and sends it to the server through
 * AppConfig.updateDeviceToken. The service's onHandleIntent and the callback-only static overload
 * both go through fetchFirebaseToken. On success, it first hands the token onward, then checks it
 * with validateNotificationSettings, which turns push delivery off for the current user when the
 * token is blank. The token overload uses the shared updateInProgress flag so that only one server
 * sync runs at a time, and a call made while one is pending returns without invoking either
 * callback.
 */
package com.syrino.android.contexts.services

import android.app.IntentService
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.extensions.redact
import timber.log.Timber

class RegistrationIntentService : IntentService(
    "RegistrationIntentService"
) {

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        fetchFirebaseToken({ token ->
            updateFCMInstallation(token, { }, { })
        }, { })
    }

    companion object {
        /**
         * Set when a sync starts and cleared in both server callbacks before the caller's callback
         * runs.
         */
        var updateInProgress = false
        val defaultTopics = arrayOf("global")

        @JvmStatic
        fun updateFCMInstallation(onNext: MNAction, onError: MNConsumer<CommandError>) {
            fetchFirebaseToken({ fetchedToken ->
                updateFCMInstallation(fetchedToken, onNext, onError)
            }, { error ->
                onError.accept(CommandError(error as Throwable))
            })
        }

        /**
         * Syncs a specified device token with the server, unless a sync is already in progress.
         *
         * @param token   The device token to be synced with the server.
         * @param onNext  Callback which will be invoked upon success.
         * @param onError Callback which will be invoked upon failure.
         */
        fun updateFCMInstallation(
            token: String, 
            onNext: MNAction, 
            onError: MNConsumer<CommandError>
        ) {
            if (!updateInProgress) {
                updateInProgress = true
                AppConfig.updateDeviceToken(
                    token,
                    {
                        // Clearing the flag before onNext lets the callback itself start another
                        // sync instead of having it dropped.
                        updateInProgress = false
                        onNext.run()
                    },
                    { error ->
                        updateInProgress = false
                        onError.accept(error)
                    }
                )
            }
        }

        /**
         * Attempts to get an FCM device token from firebase.
         */
        private fun fetchFirebaseToken(onSuccess: MNConsumer<String>, onFail: MNConsumer<Any>) {
            try {
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    onSuccess.accept(token)
                    // Validation runs after onSuccess, so the server sync is requested before a
                    // blank token disables push delivery.
                    validateNotificationSettings(token)
                }.addOnFailureListener { error ->
                    Timber.e(error, "Could not get FCM Device Token")
                    onFail.accept(error)
                }
            } catch (e: NullPointerException) {
                onFail.accept(e)
            }
        }

        fun validateNotificationSettings(token: String) {
            Timber.d("Validate Notification Settings From Token: '${token.redact()}'")
            if (token.isBlank()) {
                User.current().setNotificationDeliverySetting("push", false)
            }
        }
    }
}
