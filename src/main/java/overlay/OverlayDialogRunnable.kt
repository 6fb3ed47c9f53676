package overlay

import android.app.Dialog
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.ComponentOverlayShowAction

/**
 * Kind 0: shows the overlay inside the window of the dialog that carries it, then after
 * durationMs (when positive) dismisses the overlay and the dialog together.
 */
class OverlayDialogRunnable(
    private val dialog: Dialog,
    private val overlay: ComponentOverlay,
    private val durationMs: Long,
    private val kind: Int
) : Runnable
{
    override fun run()
    {
        when (kind) {
            0 -> {
                ComponentOverlayShowAction(dialog, overlay, overlay.contentView).start()
                if (durationMs > 0) {
                    overlay.contentView.postDelayed({
                        if (overlay.isShowing) overlay.dismiss()
                        if (dialog.isShowing) dialog.dismiss()
                    }, durationMs)
                }
            }
        }
    }
}
