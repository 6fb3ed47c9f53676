package actions

import android.view.View
import android.view.ViewOutlineProvider

/**
 * End action of the slide-in animation ([kind] 1): the view is back at full size, so the rounded
 * outline and clipping that the slide-out added are taken off again.
 */
class ViewEndAction(val targetView: View, val kind: Int) : Runnable {
    override fun run() {
        targetView.clipToOutline = false
        targetView.outlineProvider = ViewOutlineProvider.BACKGROUND
    }
}
