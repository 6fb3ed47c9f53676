/*
 * Applies one visibility or layout update to an AvatarView, chosen by the integer mode fixed at
 * construction. Because the class implements (Any?) -> Unit, an instance can be passed straight to
 * a callback such as updateConstraints, as mode 4 does with mode 1. Mode 0 expects a
 * PrivateChatEvent. Every other mode, including any value above 8 or below 0, expects a
 * ConstraintSet. A value of the wrong type makes the cast throw ClassCastException.
 */
package com.syrino.android.ui.views

import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.models.User
import com.syrino.android.extensions.centerInParent
import com.syrino.android.extensions.toBottomRight
import com.syrino.android.extensions.toTopRight
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent

/**
 * Applies one of several updates to an [AvatarView], selected by [mode]. Mode 0 handles a
 * private chat event, every other mode updates the given constraint set.
 */
class AvatarStateUpdater(
    val avatarView: AvatarView,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * Each branch reads the model, User.current() or Presence at call time, so calling the same
     * instance again reflects whatever data is current then.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val event: PrivateChatEvent = value as PrivateChatEvent
                // Only a toggle event for this avatar's own person changes the model; other event
                // types and toggles for other users leave it unchanged.
                if (event is ToggleMemberPrivateChatEvent) {
                    val userId = event.userId
                    val id = avatarView.model.person.id

                    if (id == userId) {
                        avatarView.model.person.enabledFeatures.privateChat =
                            event.memberPrivateChatEnabled
                    }
                }
                // Runs for every PrivateChatEvent, whether it matched or not, so the view is
                // refreshed even when no field changed.
                avatarView.refreshData()
            }
            // Passes false for both the disabled and the blacklist indicators; mode 4 reaches this
            // branch through updateConstraints.
            1 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                avatarView.disabledIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
                avatarView.blacklistIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
            }
            2 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                // The flag follows only the member's online state; unlike mode 8, blacklist and
                // private-chat settings are not considered.
                avatarView.presenceIndicator.toggleShowGone(
                    Presence.isMemberOnline(avatarView.model.id),
                    constraintSet
                )
            }
            // Builds the base layout: the content container is centred in the parent and the
            // avatar image is centred inside it, then each indicator is anchored to a corner of
            // the container before being passed false.
            3 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                constraintSet.centerInParent(R.id.contentContainer)
                constraintSet.centerVertically(R.id.avatarImageView, R.id.contentContainer)
                constraintSet.connect(R.id.avatarImageView, ConstraintSet.LEFT, R.id.contentContainer, ConstraintSet.LEFT)
                constraintSet.connect(R.id.avatarImageView, ConstraintSet.RIGHT, R.id.contentContainer, ConstraintSet.RIGHT)
                avatarView.activityIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
                constraintSet.toBottomRight(R.id.miniAvatarIcon, R.id.contentContainer)
                avatarView.miniAvatarIcon.toggleShowGone(
                    false,
                    constraintSet
                )
                constraintSet.toBottomRight(R.id.presenceIndicator, R.id.contentContainer)
                avatarView.presenceIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
                constraintSet.toBottomRight(R.id.blacklistIndicator, R.id.contentContainer)
                avatarView.blacklistIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
                constraintSet.toBottomRight(R.id.disabledIndicator, R.id.contentContainer)
                avatarView.disabledIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
                // The background icon is the only element anchored top-right; every other
                // indicator shares the bottom-right corner.
                constraintSet.toTopRight(R.id.backgroundIcon, R.id.contentContainer)
                avatarView.backgroundIcon.toggleShowGone(
                    false,
                    constraintSet
                )
            }
            // Passes true for the mini avatar in the given set and stops presence tracking. It
            // then starts a separate constraint update that applies mode 1 to the disabled and
            // blacklist indicators.
            4 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                avatarView.miniAvatarIcon.toggleShowGone(
                    true,
                    constraintSet
                )
                avatarView.stopPresenceTracking()
                avatarView.updateConstraints {
                    AvatarStateUpdater(avatarView, 1)(it)
                }
            }
            5 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                avatarView.miniAvatarIcon.toggleShowGone(
                    false,
                    constraintSet
                )
            }
            6 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                avatarView.backgroundIcon.toggleShowGone(
                    avatarView.model.showCloseIcon,
                    constraintSet
                )
            }
            7 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                avatarView.presenceIndicator.toggleShowGone(
                    false,
                    constraintSet
                )
            }
            // Computes the three status flags so that no two are true together. For example, a
            // blacklisted member gives blacklist true, disabled false and presence false. A member
            // who is not blacklisted but has private chat off gives disabled true and presence
            // false.
            8 -> {
                val constraintSet: ConstraintSet = value as ConstraintSet
                val isBlacklisted = User.current().hasBlacklistedMember(avatarView.model.id)
                avatarView.blacklistIndicator.toggleShowGone(
                    isBlacklisted,
                    constraintSet
                )

                val isPrivateChatEnabled =
                    User.current().isPrivateChatEnabled(
                        avatarView.model.person
                    )

                avatarView.disabledIndicator.toggleShowGone(
                    !isPrivateChatEnabled && !isBlacklisted,
                    constraintSet
                )
                // Presence is true only when the member is online, is not blacklisted and has
                // private chat enabled.
                avatarView.presenceIndicator.toggleShowGone(
                    Presence.isMemberOnline(avatarView.model.id) && !isBlacklisted && isPrivateChatEnabled,
                    constraintSet
                )
            }
            else -> {
                // Fallback for any other mode value; it updates only the blacklist indicator,
                // using the same check as mode 8.
                val constraintSet: ConstraintSet = value as ConstraintSet
                val isBlacklisted = User.current().hasBlacklistedMember(avatarView.model.id)
                avatarView.blacklistIndicator.toggleShowGone(
                    isBlacklisted,
                    constraintSet
                )
            }
        }
    }
}
