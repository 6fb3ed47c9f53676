package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.body.ContactBody

/**
 * Orders phone contacts alphabetically by name, ignoring case; contacts with the same name keep
 * their phone number order.
 */
class InviteContactComparator<T : ContactBody> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val byName = first.name.compareTo(second.name, ignoreCase = true)
        return if (byName != 0) byName else first.phone.compareTo(second.phone)
    }
}
