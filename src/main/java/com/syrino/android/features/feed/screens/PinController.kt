package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter

/**
 * Pinning requests a host or moderator makes from a space's pinned list.
 */
object PinController
{
    /** How a pinning request ended; [errorMessage] is blank on success. */
    class Result(val success: Boolean, val errorMessage: String = "")

    /** Unpins every item of [pinType] in [space]; [done] gets the outcome. */
    fun portalSelfRemovePinnedPosts(space: OwnableSpace, pinType: String, done: (Result) -> Unit)
    {
        NetworkPresenter.sendCommand(
            null,
            CommandExecutor.commandService.removePinnedItems(
                NetworkPresenter.getUserAuthToken(),
                NetworkPresenter.currentNetworkId(),
                space.id,
                pinType
            ),
            MNConsumer<Any> { done(Result(true)) },
            MNConsumer<CommandError> { done(Result(false, it.message.orEmpty())) }
        )
    }
}
