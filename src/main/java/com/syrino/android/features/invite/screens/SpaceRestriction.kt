package com.syrino.android.features.invite.screens

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** What an action in a space can require of the current user. */
enum class SpaceRestriction
{
    /** A full member: not a limited member still waiting to be let in. */
    APPROVED_USER,
}

val APPROVED_USER = SpaceRestriction.APPROVED_USER

/** The name of the restricted action, for the log. */
const val LABEL_SHARE_LINK = "share_link"

/**
 * True when the current user meets [restriction] in this space. Otherwise the action is blocked
 * and the user is offered to join the space instead.
 */
fun OwnableSpace.enforceRestriction(restriction: SpaceRestriction, label: String): Boolean
{
    val allowed = when (restriction)
    {
        SpaceRestriction.APPROVED_USER -> !User.current().isLimitedMember()
    }
    if (!allowed)
    {
        Timber.d("Action %s blocked in space %d: %s", label, id, restriction)
        DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(id, MNString.fromString(name), isAccessGated, isJoinable)
    }
    return allowed
}
