/*
 * Orders ContactBody values by the natural order of their name through compareValues, which sorts
 * a null name first.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

class ContactNameComparator : Comparator<ContactBody> {
    override fun compare(lhs: ContactBody, rhs: ContactBody): Int =
        compareValues(lhs.name, rhs.name)
}
