/*
 * Tracks which member ids are online and passes each presence change to callbacks held in a weak
 * list. updateFromRealtime first updates the id set, then posts the payload to each live callback
 * on the UI thread. KeyListener turns a payload into an added or removed key plus the current
 * online count.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.PresenceData
import com.syrino.android.models.utils.WeakList

object Presence {
    /** A callback told when a member's key goes online (added) or offline (removed). */
    interface KeyListener : MNConsumer<PresenceData> {
        fun onKeyAdded(key: String)
        fun onKeyRemoved(key: String)
        fun onUserCountChanged(count: Int)

        override fun acceptThrows(value: PresenceData) {
            if (value.isOnline) onKeyAdded(value.id.toString()) else onKeyRemoved(value.id.toString())
            // The count is read when the UI-thread post runs, so it already includes this
            // payload's change and any change applied since.
            onUserCountChanged(onlineMemberIds.size)
        }
    }

    private val onlineMemberIds = LinkedHashSet<Long>()
    private val callbacks = WeakList<MNConsumer<PresenceData>>()

    @JvmStatic
    fun clear() {
        onlineMemberIds.clear()
        callbacks.clear()
    }

    @JvmStatic
    fun isMemberOnline(memberId: Long): Boolean {
        return memberId in onlineMemberIds
    }

    @JvmStatic
    fun registerCallback(handler: MNConsumer<PresenceData>) {
        callbacks.add(handler)
        // Pruning here drops handlers that are no longer held, so the list does not grow between
        // realtime updates.
        callbacks.prune()
    }

    @JvmStatic
    fun unregisterAllCallbacks() {
        callbacks.clear()
    }

    @JvmStatic
    fun unregisterCallback(handler: MNConsumer<PresenceData>) {
        callbacks.remove(handler)
        callbacks.prune()
    }

    @JvmStatic
    fun updateFromRealtime(payload: PresenceData) {
        val isOnline = payload.isOnline
        if (isOnline) {
            onlineMemberIds.add(payload.id)
        } else {
            onlineMemberIds.remove(payload.id)
        }

        // Notify every live callback on the UI thread.
        for (handler in callbacks.getValidAndPrune()) {
            AppUtil.runOnUiThread { handler.accept(payload) }
        }
    }

}
