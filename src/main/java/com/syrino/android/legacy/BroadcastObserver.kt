/*
 * Ties one named local broadcast to a fragment's lifecycle: the receiver is registered through
 * BroadcastUtil on create and removed on destroy. While BroadcastUtil reports the fragment as
 * enabled, a broadcast's extras go straight to deliver; otherwise they wait in a single slot until
 * BroadcastUtil calls deliverPending.
 */
package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch16.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

/**
 * Listens, for the life of [fragment], to the local broadcast [broadcastName] and hands each
 * broadcast's extras to [consumer] (see BroadcastUtil for when).
 */
class BroadcastObserver(
    val fragment: MBFragment,
    val broadcastName: String,
    callback: MNConsumer<Bundle>
) : DefaultLifecycleObserver
{
    val consumer: MNConsumer<Bundle> = callback

    private var pending: Bundle? = null

    internal val receiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            // Missing extras become an empty Bundle. While the fragment is disabled only the
            // latest extras are held: two broadcasts during a pause leave just the second to be
            // delivered.
            val extras = intent.extras ?: Bundle()
            if (BroadcastUtil.isEnabled(fragment)) deliver(extras) else pending = extras
        }
    }

    fun getDebugString(): String = "'$broadcastName'"

    internal fun deliverPending()
    {
        pending?.let {
            // Cleared before delivering so that a nested call to deliverPending can't hand the
            // same extras on twice.
            pending = null
            deliver(it)
        }
    }

    private fun deliver(extras: Bundle)
    {
        DispatchConsumer(this, 18).accept(extras)
    }

    override fun onCreate(owner: LifecycleOwner)
    {
        BroadcastUtil.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner)
    {
        BroadcastUtil.unregister(this)
        // Detaches itself so the destroyed owner no longer calls back into this observer.
        owner.lifecycle.removeObserver(this)
    }
}
