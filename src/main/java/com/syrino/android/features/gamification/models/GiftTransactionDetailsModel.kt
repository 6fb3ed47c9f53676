/*
 * Detail data for one gift transaction. Each label is fixed when the object is built: if the
 * person is the current user it comes from a string resource, otherwise from that person's first
 * or full name. The two avatar handlers send a profile navigation command for that person's id.
 */
package com.syrino.android.features.gamification.models

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString

data class GiftTransactionDetailsModel(
    val giftName: String,
    val giftAvatarUrl: String,
    val sentAt: String,

    val sender: Person,
    val receiver: Person,
    val giftSourceType: TargetableType,
    val giftMessage: String
) {
    /**
     * Sender labels use R.string.you, while the matching receiver labels below use
     * R.string.you_lowercase.
     */
    val senderNoun: MNString = if (sender.isCurrentUser) {
        MNString.fromStringRes(R.string.you)
    } else {
        sender.firstName.toMNString()
    }

    val senderFullName: MNString = if (sender.isCurrentUser) {
        MNString.fromStringRes(R.string.you)
    } else {
        sender.fullName.toMNString()
    }

    val receiverNoun: MNString = if (receiver.isCurrentUser) {
        MNString.fromStringRes(R.string.you_lowercase)
    } else {
        receiver.firstName.toMNString()
    }

    val receiverFullName: MNString = if (receiver.isCurrentUser) {
        MNString.fromStringRes(R.string.you_lowercase)
    } else {
        receiver.fullName.toMNString()
    }

    /**
     * Chosen only by whether the receiver is the current user. Unlike the labels above, this one
     * always comes from a string resource and never from the receiver's name.
     */
    val receiverPossessiveAdjective: MNString = if (receiver.isCurrentUser) {
        MNString.fromStringRes(R.string.possessive_adjective_lowercase_your)
    } else {
        MNString.fromStringRes(R.string.possessive_adjective_lowercase)
    }

    /** Opens the sender's profile. */
    fun onSenderAvatarClicked() = sendNavigationCommand(NavigateToProfile(sender.id))

    /** Opens the receiver's profile. */
    fun onReceiverAvatarClicked() = sendNavigationCommand(NavigateToProfile(receiver.id))
}
