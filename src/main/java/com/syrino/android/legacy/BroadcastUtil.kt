/*
 * Keeps, per fragment, whether its broadcasts may be delivered and which observers it has, and
 * wraps LocalBroadcastManager for sending, registering and unregistering. Observers register when
 * their fragment is created, and toggleBroadcasts sets the fragment's flag. On enabling,
 * toggleBroadcasts also flushes what each of the fragment's observers held back.
 */
package com.syrino.android.legacy

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import java.util.WeakHashMap

/**
 * In-process broadcasts by name ("event:data:feed_update", ...), the older way screens tell each
 * other about changes. A fragment's observers deliver only while the fragment is resumed; what
 * arrives while it is paused is delivered when it resumes.
 */
object BroadcastUtil
{
    // Weak keys let fragments that are no longer referenced drop out of both maps without an
    // explicit removal.
    private val enabledFragments = WeakHashMap<MBFragment, Boolean>()
    private val observers = WeakHashMap<MBFragment, MutableList<BroadcastObserver>>()

    @JvmStatic
    @JvmOverloads
    fun sendLocalBroadcast(broadcastName: String, extras: Bundle = Bundle())
    {
        val intent = Intent(broadcastName).putExtras(extras)
        // LocalBroadcastManager queues the intent and delivers it later on the main thread, not
        // within this call.
        LocalBroadcastManager.getInstance(MBApplication.getContext()).sendBroadcast(intent)
    }

    @JvmStatic
    fun toggleBroadcasts(fragment: MBFragment, enabled: Boolean)
    {
        val list = synchronized(this) {
            enabledFragments[fragment] = enabled
            // The observers are copied under the lock and delivered outside it, so callbacks run
            // without the lock held and may register or unregister observers.
            observers[fragment]?.toList().orEmpty()
        }
        if (enabled)
        {
            list.forEach { it.deliverPending() }
        }
    }

    // A fragment that was never toggled counts as disabled (a missing entry is not true), so its
    // broadcasts wait until the first toggleBroadcasts(fragment, true).
    internal fun isEnabled(fragment: MBFragment): Boolean = synchronized(this) { enabledFragments[fragment] == true }

    internal fun register(observer: BroadcastObserver)
    {
        synchronized(this) { observers.getOrPut(observer.fragment) { mutableListOf() }.add(observer) }
        LocalBroadcastManager.getInstance(MBApplication.getContext())
            .registerReceiver(observer.receiver, android.content.IntentFilter(observer.broadcastName))
    }

    internal fun unregister(observer: BroadcastObserver)
    {
        synchronized(this) { observers[observer.fragment]?.remove(observer) }
        LocalBroadcastManager.getInstance(MBApplication.getContext()).unregisterReceiver(observer.receiver)
    }
}
