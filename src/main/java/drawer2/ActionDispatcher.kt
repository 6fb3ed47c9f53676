/*
 * Turns an integer mode into a zero-argument call result: mode 0 returns the current network, mode
 * 27 sets up Intercom and returns its client, and mode 28 reports a failed Intercom registration.
 * Modes 1 to 22, 25 and 26 do nothing and return Unit.
 */
package drawer2


import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.dialogs.LoadingDialog

import io.intercom.android.sdk.Intercom

// Runs one of several small actions, chosen by [mode].
class ActionDispatcher(val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Any mode without a branch, such as 23, 29 or -1, falls to the else branch.
        when (mode) {
            0 -> return Network.current()
            1 -> return Unit
            2 -> return Unit
            3 -> return Unit
            4 -> return Unit
            5 -> return Unit
            6 -> return Unit
            7 -> return Unit
            8 -> return Unit
            9 -> return Unit
            10 -> return Unit
            11 -> return Unit
            12 -> return Unit
            13 -> return Unit
            14 -> return Unit
            15 -> return Unit
            16 -> return Unit
            17 -> return Unit
            18 -> return Unit
            19 -> return Unit
            20 -> return Unit
            21 -> return Unit
            22 -> return Unit
            // case 23: an obfuscated Compose ripple internal (a_2), never constructed by the app
            // Mode 24 never returns a value; it always throws.
            24 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            25 -> return Unit
            26 -> return Unit
            27 -> {
                // Intercom is initialized through the application before the client is fetched, so
                // the returned client follows that setup.
                MBApplication.initializeIntercom()
                return Intercom.client()
            }
            28 -> {
                // The failure is logged first, then the report-problem link is opened and the
                // loading dialog closed; the result is always Unit.
                Log.toServer(Log.Label.UNEXPECTED_FAULT, "Failed to register user with Intercom")
                UrlUtil.handleUrl(AppConfig.getReportProblemLink())
                LoadingDialog.close()
                return Unit
            }
            else -> {
                AppUtil.launchPlayStorePage("us.zoom.videomeetings")
                return Unit
            }
        }
    }
}
