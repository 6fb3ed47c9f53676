/*
 * Closes a SlidingPaneLayout's pane on back press. The callback starts enabled and then follows
 * the pane, enabled while it is open and disabled once it closes.
 */
package navigation

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.slidingpanelayout.widget.SlidingPaneLayout

class SlidingPaneBackHandler(
    private val slidingPaneLayout: SlidingPaneLayout
) : OnBackPressedCallback(true), SlidingPaneLayout.PanelSlideListener {

    init {
        slidingPaneLayout.addPanelSlideListener(this)
    }

    override fun handleOnBackPressed() {
        slidingPaneLayout.closePane()
    }

    override fun onPanelClosed(panel: View) {
        // While the callback is disabled, back presses go to other callbacks instead.
        isEnabled = false
    }

    override fun onPanelOpened(panel: View) {
        isEnabled = true
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        // noop
    }
}
