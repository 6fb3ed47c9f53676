package com.syrino.android.app.navigation

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.utils.sendNavigationCommand

/**
 * Navigation helpers of older screens, kept for their callers. New code sends navigation commands
 * itself.
 */
object LegacyNav
{
    /** Opens the member's profile from [fragment]. */
    @JvmStatic
    fun goToUserProfile(fragment: MBFragment, member: MemberData)
    {
        sendNavigationCommand(NavigateToProfile(member.id))
    }
}
