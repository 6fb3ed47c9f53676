/*
 * Holds a fixed in-memory list under the legacy pageable contract, so paging is switched off.
 * Items come from the constructor or from direct edits to the inherited list. Both fetch calls log
 * an error and report a bad-application-state error through onError, never calling onSuccess.
 * hasNext, hasPrevious and the NONE load strategy tell callers not to page.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

@Deprecated("This class is no longer in use. Please use SimpleIndexablePageableModel")
open class LegacySimpleIndexablePageableModel<T> : LegacyListIndexablePageableModel<T> {
    constructor() : super()
    /**
     * Copies the given items into the inherited list at construction.
     */
    constructor(items: List<T>) {
        this.items.addAll(items)
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Next Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.NONE
}
