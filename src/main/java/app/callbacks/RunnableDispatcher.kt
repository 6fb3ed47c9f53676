/*
 * Runs one fixed action per taskId on whatever thread executes it. Examples are showing the
 * keyboard, blocking dismissal of the full-screen dialog, reconnecting Realtime pushers and
 * closing the loading dialog. taskIds 10 and 23 do nothing, and any id without its own case runs
 * EglBase14Impl.EglConnection.b.
 */
package app.callbacks

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog

import org.amazon.chime.webrtc.EglBase10Impl
import org.amazon.chime.webrtc.EglBase14Impl

class RunnableDispatcher(@JvmField val taskId: Int) : Runnable {
    private fun doNothing() {}

    override fun run() {
        when (taskId) {
            0 -> AppUtil.showKeyboard()
            1 -> {
                // If no instance exists, run ends without effect.
                val fullScreenContainerDialog = FullScreenContainerDialog.getInstance() ?: return
                fullScreenContainerDialog.enableDismiss(false)
            }

            // cases 2-5, 7-9, 11-21: library-internal lambda bodies, never constructed by the app
            6 -> Realtime.reconnectPushers()
            10 -> doNothing()
            22 -> LoadingDialog.close()
            23 -> {
                // no-op
            }
            24 -> EglBase10Impl.EglConnection.b()
            else -> EglBase14Impl.EglConnection.b()
        }
    }
}
