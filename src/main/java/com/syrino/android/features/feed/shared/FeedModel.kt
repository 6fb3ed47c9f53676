/*
 * Holds the feed component's settings (host, feed instance, header, footer and empty-state parts)
 * and passes hard-refresh, scroll and scrolled-from-top events on to listeners that callers
 * register. Each signal method forwards to its listener when one is set and otherwise does
 * nothing. Only signalOnScrolledFromTop writes hasScrolledFromTop, so the flag always reflects the
 * most recent signal.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FeedModel : BaseComponentModel<FeedModel>() {

    companion object {
        /**
         * Compared with >=, so a signal of 20 sets hasScrolledFromTop to true and 19 sets it to
         * false.
         */
        const val SCROLL_THRESHOLD_PERCENT = 20
        const val SCROLL_THRESHOLD_LIMIT = 100
    }

    /**
     * Starts as the do-nothing host, so the model can call host methods before a real host is set
     * without a null check.
     */
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
    var feedModel: FeedInstance = FeedInstance.empty()

    var feedHeader = ContainerComponent(ContainerModel())
    var feedFooter = ContainerComponent(ContainerModel())

    var showFeedUpdateAlerts = true

    var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())
    var emptyStateAlignment = 1

    /**
     * Receives this model and the continuation action; when no listener is set, signalHardRefresh
     * never runs onContinue.
     */
    private var hardRefreshListener: MNBiConsumer<FeedModel, MNAction>? = null

    var hasScrolledFromTop: Boolean = false
        private set
    private var scrolledFromTopListener: MNBiConsumer<FeedModel, Boolean>? = null

    private var scrollListener: MNTriConsumer<RecyclerModel, Int, Int>? = null

    fun setOnHardRefreshListener(listener: MNBiConsumer<FeedModel, MNAction>?) {
        this.hardRefreshListener = listener
    }

    /**
     * Unlike the other setters it returns this, so it can be chained while the model is built.
     */
    fun setOnScrollListener(listener: MNTriConsumer<RecyclerModel, Int, Int>): FeedModel {
        this.scrollListener = listener
        return this
    }

    fun setOnScrolledFromTopListener(listener: MNBiConsumer<FeedModel, Boolean>?) {
        this.scrolledFromTopListener = listener
    }

    fun signalHardRefresh(onContinue: MNAction) {
        hardRefreshListener?.accept(this, onContinue)
    }

    /**
     * Fires on every call, not only on change, so scrolling back to 5 percent resets the flag and
     * notifies the listener with false.
     */
    fun signalOnScrolledFromTop(scrollDistancePercent: Int) {
        val percentMet = scrollDistancePercent >= SCROLL_THRESHOLD_PERCENT
        hasScrolledFromTop = percentMet
        scrolledFromTopListener?.accept(this, percentMet)
    }

    fun signalScroll(
        recyclerModel: RecyclerModel,
        dx: Int,
        dy: Int
    ) {
        scrollListener?.accept(recyclerModel, dx, dy)
    }
}
