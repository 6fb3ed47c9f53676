/*
 * Routes a two-argument callback to the feed fragment by actionIndex. Index 0 forwards a Boolean
 * and an Int to onAfterFetch. Any other index registers a new executor with the fragment, then
 * runs two dispatcher tasks built around the MNAction.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.presenters.utils.ParallelExecutor
import app.compose.lambda.LambdaDispatcher
import app.walletconnect.ActionDispatcher
import java.io.Serializable

class BaseFeedBiConsumer(private val fragment: BaseFeedFragment, private val actionIndex: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(first: Any?, second: Any?) {
        when (actionIndex) {
            0 -> {
                val first = first as Boolean
                val second = second as Int
                fragment.onAfterFetch(first, second)
            }
            else -> {
                // The casts throw on a mismatched or null argument before any work starts, and the
                // MNAction cast smart-casts second for the tasks below.
                first as FeedModel
                second as MNAction
                val executor = ParallelExecutor()
                fragment.onRegisterRefreshTask(executor)
                executor.execute(
                    { ActionDispatcher(fragment, second, 7)() },
                    { LambdaDispatcher(fragment, second, 24)(it) }
                )
            }
        }
    }
}
