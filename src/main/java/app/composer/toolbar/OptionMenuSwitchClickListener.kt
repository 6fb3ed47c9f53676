/*
 * Handles a click that moves the composer toolbar option menu to a fixed page of its view
 * animator. The listener type picks the animation pair: type 0 uses the first and second lazy
 * values, and every other type uses the third and fourth.
 */
package app.composer.toolbar

import android.view.View
import android.view.animation.Animation
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuComponent

class OptionMenuSwitchClickListener(
    val component: ComposerToolbarOptionMenuComponent,
    val pageViewPosition: Int,
    val listenerType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Switches the menu page, sliding in the direction chosen by the listener type
        when (listenerType) {
            0 -> with(component) {
                binding.menuViewAnimator.apply {
                    inAnimation = firstLazyView.value as Animation
                    outAnimation = secondLazyView.value as Animation
                    // The animations are set before displayedChild, so this page change runs with
                    // the pair just chosen rather than the previous one.
                    displayedChild = pageViewPosition
                }
            }
            else -> with(component) {
                binding.menuViewAnimator.apply {
                    inAnimation = thirdLazyView.value as Animation
                    outAnimation = fourthLazyView.value as Animation
                    displayedChild = pageViewPosition
                }
            }
        }
    }
}
