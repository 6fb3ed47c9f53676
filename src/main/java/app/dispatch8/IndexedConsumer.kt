/*
 * Handles two callbacks from a permissions request screen. Kind 0 runs the composite model's
 * onDismiss, if one is set. Any other kind clears waitingForResult and opens the app's system
 * settings.
 */
package app.dispatch8

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class IndexedConsumer(val composite: PermissionsRequestComposite, val kind: Int) : MNConsumer<Any?>,
    Serializable {

    override fun acceptThrows(it: Any?) {

        when (kind) {
            0 -> {
                // On dismiss
                val model = it as ImageModel
                composite.model.onDismiss
                    ?.run()
            }
            else -> {
                // Go to settings
                val model = it as LegacyButtonModel
                // Cleared before the settings screen is launched.
                composite.waitingForResult = false
                AppUtil.launchAppSettings()
            }
        }
    }

}
