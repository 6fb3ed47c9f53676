/*
 * Handles the two notification-delivery switches. accept receives the switch model and its new
 * Boolean state, and the branch picks email (0) or push (any other value). Each path that records
 * a change writes the delivery setting on the current user, then calls onDeliverySettingChanged on
 * the fragment, then saveNotificationChanges(true). Both arguments are cast first, so a wrong type
 * throws before anything is changed.
 */
package app.settings.handlers

import android.content.Context
import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class SettingsNotificationsToggleHandler(
    val fragment: SettingsNotificationsFragment,
    val branch: Int
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(o: Any?, o1: Any?) {
        val model = o as SettingsSwitchCardModel
        val toggled = o1 as Boolean
        when (branch) {
            0 -> {
                run {
                    Timber.d("Toggling Email Updates: $toggled")
                    // The email settings container is hidden when the switch is off
                    // (toggleGone(!toggled)). The safe calls skip this step when the container is
                    // missing or its model is not a ContainerModel.
                    fragment.emailSettingsContainer?.let { (it.model as ContainerModel?)?.toggleGone(!toggled) }

                    val user: User = User.current()
                    user.setNotificationDeliverySetting("email", toggled)
                    fragment.onDeliverySettingChanged()
                    SettingsNotificationsFragment.saveNotificationChanges(true)
                }
            }

            else ->                 if (toggled && !AppUtil.areNotificationsEnabled()) {
                // Push is off at system level: revert the switch and tell the user.
                model.setToggled(false).markDirty()
                // In this path no setting is written and nothing is saved.
                DialogUtil.showPushNotificationsDisabledDialog()
            } else {
                Timber.d("Toggling Mobile Push Updates: $toggled")
                val user: User = User.current()
                user.setNotificationDeliverySetting("push", toggled)
                // Only turning push on starts RegistrationIntentService. Turning it off just
                // records the setting.
                if (toggled) {
                    // requireContext throws if the fragment is not attached at this point.
                    val context: Context = fragment.requireContext()
                    context.startService(
                                    Intent(
                                        context,
                                        RegistrationIntentService::class.java
                                    )
                                )
                }
                fragment.onDeliverySettingChanged()
                SettingsNotificationsFragment.saveNotificationChanges(true)
            }
        }
    }
}
