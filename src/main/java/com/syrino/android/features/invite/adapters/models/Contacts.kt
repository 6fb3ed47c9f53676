package com.syrino.android.features.invite.adapters.models

import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel

/**
 * The phone contacts that can be invited, all read up front, as a list the contacts adapter can
 * show.
 */
class Contacts(contacts: List<ContactBody>) : LegacySimpleIndexablePageableModel<ContactBody>(contacts)
{
    companion object
    {
        @JvmStatic
        fun create(contacts: ArrayList<ContactBody>): LegacyIndexablePageableModel<ContactBody> = Contacts(contacts)
    }
}
