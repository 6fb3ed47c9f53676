/*
 * Continues the boot sequence in two stages chosen by caseIndex. Case 0 takes the configuration
 * fetch result. On success it initializes FCM, impression tracking and the app session, then
 * branches on the session state. When a stored session must be restored, it builds a second
 * handler in case 1, which takes the restore result and either finishes boot or begins terminal
 * failure. Both stages report to the same callback. They also share one SubscriptionHandler, which
 * is passed on to AppSession.restore and App.finishBoot.
 */
package app.callbacks

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppConfigError
import com.syrino.android.data.constants.AppState
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

import app.adapters.ActionConsumer

import timber.log.Timber

/**
 * Handles boot results; [caseIndex] selects between the config result and the session restore result.
 */
class BootResultHandler : MNConsumer<Any?>, Serializable {
    /**
     * 0 for the configuration stage and 1 for the restore stage. It is set only by which
     * constructor is called.
     */
    val caseIndex: Int
    val callback: MNConsumer<Any?>
    val handler: SubscriptionHandler

    /**
     * Handler first and callback second selects case 0.
     */
    constructor(handler: SubscriptionHandler, callback: MNConsumer<Any?>) {
        caseIndex = 0
        this.callback = callback
        this.handler = handler
    }

    /**
     * Callback first and handler second selects case 1. The constructors differ only in argument
     * order, so swapping the arguments changes the behaviour.
     */
    constructor(callback: MNConsumer<Any?>, handler: SubscriptionHandler) {
        caseIndex = 1
        this.callback = callback
        this.handler = handler
    }

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (caseIndex) {
            0 -> {
                // A result of any other type throws ClassCastException here.
                val result = o as AppConfigResult
                if (result.isSuccess()) {
                    // The state becomes BOOT before the FCM, impression and session steps run.
                    App.currentState = AppState.BOOT

                    Timber.d("Initializing FCM Token...")
                    MBApplication.getMainActivity().initializeFCM()

                    Timber.d("Initializing Impression Tracker...")
                    ImpressionsTracker.getInstance().resume()

                    Timber.d("Initializing App Session...")
                    AppSession.initialize(AppConfig.primaryNetwork)

                    // Only state 1 goes on to a restore. State 2 passes true and begins terminal
                    // failure. State 11 and any unlisted value pass false and stop.
                    when (AppSession.getCurrentState()) {
                        11 -> callback.accept(false)
                        2 -> {
                            Timber.e("Session Refreshed Failed: Application Authorization Rejected!")

                            callback.accept(true)
                            App.beginTerminalFailure()
                        }
                        1 -> {
                            Timber.d("Restoring Session...")
                            // The swapped argument order makes the new handler run case 1 when the
                            // restore completes.
                            AppSession.restore(handler, BootResultHandler(callback, handler))
                        }

                        else -> callback.accept(false)
                    }
                } else {
                    Timber.e("Boot Sequence Failure. Configuration Error Code: ${result.errorCode}")
                    // Every configuration failure passes true to the callback before the error
                    // code picks the follow-up.
                    callback.accept(true)

                    when (result.errorCode) {
                        AppConfigError.NONE,
                        AppConfigError.CONFIG_EMPTY,
                        AppConfigError.CONFIG_MISSING_NETWORK,
                        AppConfigError.AUTHENTICATION_FAILURE,
                        AppConfigError.GENERAL_FAILURE -> {
                               // These five codes, NONE included, record the original error to
                               // Crashlytics and then begin terminal failure.
                               FirebaseCrashlytics.getInstance().recordException(result.originalError)

                            App.beginTerminalFailure()
                        }
                        // Upgrade and connection failures skip the Crashlytics report and go to
                        // their own App flows. An error code not listed here gets no follow-up
                        // after the callback.
                        AppConfigError.UPGRADE_REQUIRED -> App.beginUpgradeRequired(AppConfig.bootMessage)
                        AppConfigError.CONNECTION_FAILURE -> App.beginConnectionLost()
                    }
                }
            }
            else -> { // 1
                // The 422 check comes before isSuccess, so a result with that status takes the
                // blocked path whatever its success flag says.
                val result = o as AppSessionResult
                // A 422 status blocks the restore. The message may be null or blank, and null is
                // passed on as an empty string. Any other failure ends in terminal failure too.
                if (result.originalError.status == 422) {
                    val message = result.originalError.message
                    if (message.isNullOrBlank()) {
                        Timber.w("HTTP 422 received but server error message is empty.")
                    }

                    Timber.w("Session restore blocked by server (HTTP 422): $message")

                    // The callback gets false on a failure and true on success.
                    MNCallback.safeInvoke(callback, false)
                    App.beginTerminalFailure(message ?: "")
                } else if (result.isSuccess()) {
                    Timber.d("Session Restore Complete. Concluding Reboot Sequence...")
                    MNCallback.safeInvoke(callback, true)
                    // Only a successful restore reaches finishBoot, which gets the same handler
                    // and ActionConsumer(13).
                    App.finishBoot(handler, ActionConsumer(13))
                } else {
                    MNCallback.safeInvoke(callback, false)
                    App.beginTerminalFailure()
                }
            }
        }
    }
}
