package com.syrino.android.features.members.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.dialogs.compose.SmallDialog

/**
 * The member filter that hosts and moderators open from the member list's title bar. It offers the
 * space's hosts and moderators; picking that opens the space's member list filtered to them.
 */
class MemberFilterPopup private constructor() {
    fun display(fragment: SpaceMembersFragment) {
        val space = fragment.primarySpace
        SmallDialog {
            Action(MNString.fromStringRes(R.string.hosts_moderators)) {
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forSpaceMembersFiltered(
                        MNString.fromStringRes(R.string.hosts_moderators).get(fragment),
                        space.id,
                        MemberQueryOptions.create(MemberQueryFilterId.HOSTS_MODERATORS)
                    )
                )
            }
        }.show()
    }

    companion object {
        @JvmStatic
        fun create(): MemberFilterPopup = MemberFilterPopup()
    }
}
