/*
 * Handles an avatar detail component's private-chat button, with the variant picking the job.
 * Variant 0 styles the given ButtonView as a large primary button in the owning space's theme.
 * AvatarDetailUpdater variant 0 passes it as that button's action. Any other variant takes a
 * PrivateChatEvent, stores the new setting when the event is about this avatar, and then
 * recomputes the button's visibility.
 */
package app.calnorex.avatar

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.ButtonView

class AvatarPrivateChatHandler(
    private val component: AvatarDetailComponent,
    private val variant: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val buttonView = p1 as ButtonView
                buttonView.setButtonModel(ButtonViewModel.asPrimary(MNString.fromStringRes(2131951969), ButtonSize.LARGE, component.model.owningSpace.theme))
            }
            else -> {
                val event = p1 as PrivateChatEvent
                val member = component.model.avatar
                // Other events, or events for another user, skip the store but still reach the
                // visibility check below.
                if (event is ToggleMemberPrivateChatEvent && event.userId == member.id) {
                    member.enabledFeatures.privateChat = event.memberPrivateChatEnabled
                }
                // This runs after the store, so the check sees the member's updated privateChat
                // value.
                component.binding.primaryButton.visible(User.current().isPrivateChatEnabled(member))
            }
        }
    }
}
