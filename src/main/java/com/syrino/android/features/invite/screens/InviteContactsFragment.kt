package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.fragments.MBFragment

/**
 * The phone contacts a member can invite. [contactList] holds every contact read from the phone;
 * [inviteContactsListAdapter] shows the ones that match the search (the search bar's filter
 * replaces its source).
 */
class InviteContactsFragment : MBFragment()
{
    var contactList: List<ContactBody> = emptyList()

    val inviteContactsListAdapter: LegacyComponentAdapter<ContactBody> by lazy {
        LegacyComponentAdapter.create(this, Contacts.create(ArrayList(contactList)))
    }
}
