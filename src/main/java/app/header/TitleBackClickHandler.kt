/*
 * Back-click consumer for a title's icon gutter. It first offers the click to responder through
 * MNCallback.safeInvoke. Only when that returns false does it log the click and call
 * FragmentNavigator.handleBackPressed.
 */
package app.header

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import timber.log.Timber
import java.io.Serializable

class TitleBackClickHandler(
    val responder: MNResponder<Boolean, IconGutterModel>,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        val it = it as IconGutterModel
        when (caseIndex) {
        // Both cases behave identically except for the log message: index 0 logs the back arrow,
        // and any other index logs the down chevron.
        0 -> if (!MNCallback.safeInvoke(responder, it, false)) {
                            Timber.d("Navigation Back (Back Arrow)...")
                            FragmentNavigator.handleBackPressed()
                        }
        else -> if (!MNCallback.safeInvoke(responder, it, false)) {
                            Timber.d("Navigation Back (Down Chevron)...")
                            FragmentNavigator.handleBackPressed()
                        }
    }
    }
}
