/*
 * Keeps a forward-only, observable list of selectable members along with paging state (page and
 * hasNext). That state goes back to page 1 with an empty list whenever the search term changes or
 * the list is cleared or refreshed. Lookup, selection and enable or disable calls all change
 * startMembers in place, finding members by memberData.id. Observers hear of changes through
 * notifyChange, which is called from the search term setter and from refreshList.
 */
package com.syrino.android.data.models.people

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.SelectableMemberModel
import timber.log.Timber

abstract class SelectableMembers<T : SelectableMemberModel>: BaseObservable(), LegacyIndexablePageableModel<T> {
    val startMembers: MutableList<T> = ArrayList()

    var page: Int = 1

    /**
     * Changing the search term resets the loaded members and paging state.
     */
    var searchTerm: String = ""
        set(value) {
            field = value
            // The reset happens before notifyChange, so an observer reacting to the new term sees
            // a count of 0 and hasNext true.
            startMembers.clear()
            hasNext = true
            page = 1
            notifyChange()
        }

    /**
     * Whether more pages of members can be loaded.
     */
    override var hasNext: Boolean = true

    override val hasPrevious: Boolean
        get() = false

    override fun getItem(index: Int): T = startMembers[index]

    override fun getItemPosition(item: T): Int {
        var index = 0
        for (member in startMembers) {
            if (item.memberData.id == member.memberData.id) break
            index++
        }
        // The loop stops at the first match; if nothing matched, index ends equal to size, e.g. 3
        // members with no match gives 3 and returns -1.
        return if (index == startMembers.size) -1 else index
    }

    /** Drops the loaded members and tells observers, so the list loads again from page 1. */
    fun refreshList() {
        // clear resets state without notifying, so this adds the notification on top.
        clear()
        notifyChange()
    }

    override fun clear() {
        Timber.d("Clearing chat start member list...")
        page = 1
        hasNext = true
        startMembers.clear()
    }

    open fun toggleMemberSelection(id: Long, selected: Boolean = true) {
        // Unknown ids are ignored, and with duplicate ids only the first match changes.
        startMembers.firstOrNull { it.memberData.id == id }?.let { it.isSelected = selected }
    }
    
    fun selectMemberAt(position: Int) {
        // An index outside 0 until size is logged and skipped rather than thrown, e.g. position 5
        // with 5 members.
        if (position < 0 || startMembers.size <= position) {
            Timber.e("Attempting to select a member at an out of bounds index: $position")
            return
        }
        startMembers[position].isSelected = true
    }

    fun disableAllUnselected() = startMembers.forEach { if (!it.isSelected) it.markDisabled() }
    fun enableAll() = startMembers.forEach { it.markEnabled() }

    /**
     * Loading previous pages is not supported; always reports an error.
     */
    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    /**
     * Reads startMembers by index with no copy, so it reflects changes made while iterating.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var index = 0
        override fun next(): T = startMembers[index++]
        override fun hasNext(): Boolean = index < startMembers.size
    }

    override val count: Int get() = startMembers.size
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD
}
