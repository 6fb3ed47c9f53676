/*
 * Runs the stored action when a checkbox model is accepted, but only while the popup's
 * acceptedOnce flag is false. DeleteAccountAction sets that flag when a deletion request starts,
 * and the result consumers clear it, so checkbox changes made during a pending request are
 * ignored.
 */
package app.settings.handlers

import app.compose.wrappers.NoArgCallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

/**
 * Runs the given action when a checkbox changes, unless the popup is busy with a request.
 */
class CheckBoxConsumer(
    val popup: StrictPrivacyPopup,
    val action: NoArgCallbackDispatcher,
    val branch: Int,
) : MNConsumer<CheckBoxModel>, Serializable {

    override fun acceptThrows(checkBox: CheckBoxModel) {
        // Branch 0 and every other value take identical paths, so branch does not change the
        // outcome.
        when (branch) {
            0 -> {
                val comp = StrictPrivacyPopup.Companion
                // A set flag silently drops the change; nothing is queued for later.
                if (!popup.acceptedOnce) {
                    action()
                }
            }
            else -> {
                val comp = StrictPrivacyPopup.Companion
                if (!popup.acceptedOnce) {
                    action()
                }
            }
        }
    }
}
