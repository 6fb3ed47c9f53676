/*
 * A deprecated contract for a Serializable collection that pages forward, backward or both. Its
 * loadStrategy decides which direction flags count when judging emptiness. Fetches take a
 * SubscriptionHandler and report through MNConsumer callbacks.
 */
package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * An object that is pageable in one or two directions.
 */
@Deprecated("This class is no longer in use. Please use PageableModel")
interface LegacyPageableModel : Serializable {

    val count: Int

    val hasNext: Boolean

    val hasPrevious: Boolean

    val loadStrategy: InfiniteLoadStrategy

    /**
     * Any held item makes this false. With none, only the directions the strategy pages in matter.
     * For example, FORWARD with hasNext true is not empty even if hasPrevious is false, and NONE
     * with zero items is always empty.
     */
    val isSourceEmpty: Boolean
        get() = when {
            count > 0 -> false
            else -> when (loadStrategy) {
                InfiniteLoadStrategy.FORWARD -> !hasNext
                InfiniteLoadStrategy.BACKWARD -> !hasPrevious
                InfiniteLoadStrategy.BOTH -> !hasPrevious && !hasNext
                InfiniteLoadStrategy.NONE -> true
            }
        }

    fun clear()

    fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

}
