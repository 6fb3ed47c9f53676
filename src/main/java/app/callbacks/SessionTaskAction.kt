/*
 * Runs one of several follow-up tasks once an operation completes, with mode choosing the task and
 * target cast to whatever that task needs. Mode 0 cleans up a terminated session and reports
 * success to a consumer. Mode 1 shows a ComponentOverlay together with a pass-through dialog, and
 * mode 2 sets a space id on a search model. Other modes log a cancelled membership and run a
 * nested action. The two constructors differ only in parameter order and in whether target must be
 * Serializable.
 */
package app.callbacks

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.ComponentOverlayDialogObserver
import java.io.Serializable
import overlay.OverlayDialogRunnable
import overlay.OverlayDismissListener
import overlay.OverlayKeyListener
import timber.log.Timber

class SessionTaskAction : MNAction, Serializable{

    private val mode: Int
    private val bundleId: Long
    private val target: Any?

    constructor(bundleId: Long, target: Serializable?, mode: Int) {
        this.mode = mode
        this.bundleId = bundleId
        this.target = target
    }

    /**
     * Unlike the first constructor, this one accepts any target type, such as the ComponentOverlay
     * and SearchFragmentModel that modes 1 and 2 cast to.
     */
    constructor(target: Any?, bundleId: Long, mode: Int) {
        this.mode = mode
        this.target = target
        this.bundleId = bundleId
    }

    @Throws(Exception::class)
    override fun runThrows() {
        when (this.mode) {
            0 -> {
                val action = this.target as MNConsumer<Any?>?
                Timber.d("Session Successfully Terminated!")
                AppSession.cleanUpTerminatedSession(bundleId)
                MNCallback.safeInvoke(action, AppSessionResult.success())
            }

            1 -> {
                val window = this.target as ComponentOverlay
                val mainActivity = MBApplication.getMainActivity()
                // The dialog's content is an empty View, so what it contributes is the window
                // configured below.
                val dialog = AlertDialog.Builder(mainActivity).setView(View(mainActivity))
                    .setOnKeyListener(OverlayKeyListener()).create()
                val kDialogWindow = dialog.window

                // The flags make the dialog window ignore touches and focus and stop dimming what
                // lies behind it. Its size then wraps its content, and its gravity is copied from
                // the overlay's.
                if(kDialogWindow != null){
                    kDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    kDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    kDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    kDialogWindow.setBackgroundDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                mainActivity, 2131099685
                            )
                        )
                    )

                    kDialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    kDialogWindow.attributes.gravity = window.gravity
                }

                dialog.setOnDismissListener(OverlayDismissListener())
                dialog.show()
                MBApplication.getMainActivity().lifecycle.addObserver(
                    ComponentOverlayDialogObserver(
                        dialog,
                        window
                    )
                )

                window.setClippingEnabled(false)
                // Posting to the main looper runs OverlayDialogRunnable only after the current
                // main-thread message finishes, that is, after the dialog is shown, the observer
                // added and clipping disabled.
                Handler(Looper.getMainLooper())
                    .post(OverlayDialogRunnable(dialog, window, bundleId, 0))
            }

            2 -> {
                val model = this.target as SearchFragmentModel
                // In this mode bundleId carries the space id given to the model.
                model.setSpaceId(bundleId)
            }

            else -> {
                val action = this.target as MNAction
                Timber.d("Successfully cancelled Internal Membership Status for bundleId: ${bundleId}")
                action.run()
            }
        }
    }
}
