/*
 * Refreshes the fragment's conversation and reports the outcome through the given callbacks. An
 * error result passes its CommandError to onError.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult

private suspend fun BaseConversationDetailFragment.refreshConversationAndNotify(
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
) {
    val result = conversation.refresh()
    when (result) {
        // A no-op refresh runs onSuccess, just like a real success, so callers cannot tell the two
        // apart.
        PageLoadResult.NoOp -> onSuccess.run()
        is PageLoadResult.Error -> onError.accept(result.error)
        is PageLoadResult.Success -> onSuccess.run()
    }
}
