/*
 * Handles the result of a network switcher side effect, chosen by mode: mode 0 finishes a network
 * switch, and any other mode finishes a network removal from an AppSessionResult. A detached or
 * removing fragment skips the drawer close, and during removal it also skips the completion and
 * error callbacks.
 */
package drawer2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.drawer.pages.NetworkSwitcherSideEffect
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class NetworkSwitcherCallback(
    val fragment: SwitcherPageFragment,
    val effect: NetworkSwitcherSideEffect,
    val mode: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(t: Any?) {
        when (mode) {
            0 -> {
                // The effect must be SwitchToNetwork; the busy flag is cleared before the fragment
                // check, so it clears even after detach.
                fragment.getNetworkSwitcherViewModel().markNetworkBusy((effect as NetworkSwitcherSideEffect.SwitchToNetwork).networkId, false)
                if (fragment.isAdded && !fragment.isRemoving) {
                    fragment.closeDrawer()
                }
                // onComplete runs whether or not the drawer was closed.
                effect.onComplete()
            }
            else -> {
                t as AppSessionResult

                // The dialog closes before the early return, so it never stays open when the
                // fragment is gone.
                LoadingDialog.close()
                if (!fragment.isAdded || fragment.isRemoving) return

                when {
                    t.isSuccess() -> {
                        Timber.d("Network Removed. Refreshing List...")
                        (effect as NetworkSwitcherSideEffect.RemoveNetwork).onComplete()
                    }
                    else -> {
                        Timber.w("Failed to remove network: ${t.originalError.message}")
                        DialogUtil.showError(t.originalError)
                        (effect as NetworkSwitcherSideEffect.RemoveNetwork).onError()
                    }
                }
            }
        }
    }
}
