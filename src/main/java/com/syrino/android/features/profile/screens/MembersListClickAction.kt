package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import com.syrino.android.features.members.screens.GeneralMembersListFragment

/**
 * Opens the list of members that the given person follows.
 */
fun showFollowingMembers(person: Person, title: String) {
    // The list is looked up by the person's id alone.
    GeneralMembersListFragment.forAssociation(
        person.id,
        title,
        GeneralMembersListFragment.ListType.FOLLOWING,
        true
    ).show()
}

/**
 * Opens the list of members that follow the given person.
 */
fun showFollowedMembers(person: Person, title: String) {
    GeneralMembersListFragment.forAssociation(
        person.id,
        title,
        GeneralMembersListFragment.ListType.FOLLOWED,
        true
    ).show()
}

/**
 * Opens the list of members referred by the given person.
 */
fun showReferredMembers(person: Person, title: String) {
    // Unlike the following and followed lists, the fourth argument is left out here, so the
    // default of forAssociation applies.
    GeneralMembersListFragment.forAssociation(
        person.id,
        title,
        GeneralMembersListFragment.ListType.REFERRED
    ).show()
}
