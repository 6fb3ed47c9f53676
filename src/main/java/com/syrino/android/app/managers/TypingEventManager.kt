package com.syrino.android.app.managers

import com.syrino.android.app.models.spaces.api.Network
import timber.log.Timber

/**
 * App-wide start of typing events: each conversation sends and receives them on its own channel,
 * so the manager only records which Network they were started for, once per Network.
 */
object TypingEventManager
{
    private var networkId: Long? = null

    suspend fun init()
    {
        if (!Network.hasCurrent()) return
        val id = Network.current().id
        if (networkId == id) return
        networkId = id
        Timber.d("Typing events ready for Network $id")
    }
}
