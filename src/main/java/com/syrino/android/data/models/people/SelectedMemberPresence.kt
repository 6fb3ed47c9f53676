/*
 * Holds a list of avatars, starting from a copy of initialList. The list is re-sorted by full name
 * on each successful add, and capacity is left to the subclass's isFull rule. Once presence
 * monitoring is registered, every realtime presence payload leads to dataChangedHandler, whichever
 * member it concerns. The page load strategies start null until something assigns them.
 */
package com.syrino.android.data.models.people

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar
import timber.log.Timber

/**
 * Provides an abstraction on top of selected member presence lists.
 */
abstract class SelectedMemberPresence<T : Avatar> (
    initialList: List<T> = emptyList()) : IndexablePageableModel<T> {

    override var nextPageLoadStrategy: PageLoadStrategy? = null
    override var previousPageLoadStrategy: PageLoadStrategy? = null

    /**
     * Held in a field so the same consumer instance is handed to Presence.registerCallback.
     */
    private val callback: MNConsumer<PresenceData> = MNConsumer { payload -> onPresenceChanged(payload) }

    override val count: Int
        get() = memberList.size

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var index = 0
        override fun next(): T = memberList[index++]
        override fun hasNext(): Boolean = index < memberList.size
    }

    /** Public members **/

    val memberList: MutableList<T> = initialList.toMutableList()

    var dataChangedHandler: MNAction? = null

    override fun getItem(index: Int): T {
        return memberList[index]
    }

    override fun getItemPosition(item: T): Int {
        var index = 0
        for (member in memberList) {
            // Matches on person.id, while add and remove match on the avatar's own id.
            if (item.person.id == member.person.id) break
            index++
        }
        return if (index == memberList.size) -1 else index
    }

    fun add(member: T): Boolean {
        // The duplicate check runs before the capacity check, so a duplicate sent to a full list
        // is reported as a duplicate.
        val alreadyInCollection = memberList.any { it.id == member.id }

        if (alreadyInCollection) {
            Timber.w("Rejecting add request for member already present in the presence bar.")
            return false
        }

        if (isFull) {
            Timber.w("Trying to add a member to a full list, disregarding.")
            return false
        }

        memberList.add(member)

        // Sorting after appending places the new member by name, e.g. adding Bea to [Al, Cy] gives
        // [Al, Bea, Cy].
        if (memberList.size > 1) {
            memberList.sortBy { it.person.fullName }
        }

        return true
    }

    override fun clear() {
        memberList.clear()
    }

    fun isEmpty() = count == 0
    /**
     * Removes every entry with that id and returns true if at least one was removed.
     */
    open fun remove(memberId: Long): Boolean = memberList.removeAll { it.id == memberId }
    fun registerPresenceMonitoring() {
        Presence.registerCallback(callback)
    }

    /** Abstract/Shared members **/

    abstract val isFull: Boolean

    /** Presence Management **/

    fun onPresenceChanged(payload: PresenceData) {
        // The payload is not inspected, so a presence event for any member calls the handler.
        MNCallback.safeInvoke(dataChangedHandler)
    }
}
