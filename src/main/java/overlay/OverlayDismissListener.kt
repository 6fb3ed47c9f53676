package overlay

import android.content.DialogInterface
import com.syrino.android.ui.overlays.ComponentOverlay

/**
 * Dismiss listener of the dialog that carries an overlay: once no overlay is left showing, the
 * callback waiting for the last overlay to go runs.
 */
class OverlayDismissListener : DialogInterface.OnDismissListener
{
    override fun onDismiss(dialog: DialogInterface?)
    {
        if (ComponentOverlay.overlayCount.get() == 0) {
            ComponentOverlay.lastOverlayDismissCallback?.invoke()
        }
    }
}
