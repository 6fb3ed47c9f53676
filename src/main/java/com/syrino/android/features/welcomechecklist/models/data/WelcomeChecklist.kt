/*
 * Holds a paged, observable list of welcome checklist items, together with overall completed and
 * total counts that drive a progress percentage. fetchNext asks the network layer for pages of 20
 * items, and appendFetchedItems appends each answer, moves the page cursor on and refreshes the
 * counts. Realtime updates and progress-only fetches also go through the count setters, and
 * updateProgress leaves the counts alone once the checklist counts as complete. A change to the
 * completed count raises a binding notification and sends a progress event on the application
 * event bus.
 */
package com.syrino.android.features.welcomechecklist.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.User
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class WelcomeChecklist private constructor() : BaseObservable(),
    LegacyIndexablePageableModel<WelcomeChecklistItem> {

    private var currentPage = 1

    override var hasNext = true
    override val hasPrevious = false
    override val count: Int get() = checklistItems.size
    override val loadStrategy = InfiniteLoadStrategy.FORWARD

    private val checklistItems: MutableList<WelcomeChecklistItem> = ArrayList()

    /**
     * -1 means no total is known yet; zero, negative and repeated values are ignored, so a known
     * total can never drop back to zero.
     */
    var totalCount = -1
        set(value) {
            if (value > 0 && field != value) {
                field = value
            }
        }
    /**
     * Negative values are ignored while zero is accepted; only a real change notifies bindings and
     * sends the progress event, so listeners are not woken by repeated counts.
     */
    var totalCompletedCount = -1
        set(value) {
            if (value > -1 && field != value) {
                field = value
                // Data binding id of the progress property
                notifyPropertyChanged(2)
                MBApplication.getEventBus()
                    .send(WelcomeChecklistProgressUpdatedEvent, MBApplication.scope)
            }
        }

    fun isEmpty(): Boolean {
        return totalCount <= 0
    }

    /**
     * The integer percentage is truncated toward zero: with 3 of 8 done, 3 * 100 / 8 = 37.5 gives
     * 37; unknown or zero counts give 0.
     */
    fun getProgress(): Int {
        return if (totalCompletedCount > 0 && totalCount > 0) {
            (totalCompletedCount.toFloat() * COMPLETE_PROGRESS / totalCount).toInt()
        } else {
            EMPTY_PROGRESS
        }
    }

    fun isComplete(): Boolean {
        // Either condition is enough; once this is true, updateProgress and updateFromRealtime
        // stop changing the counts.
        return User.current().isWelcomeChecklistComplete() || getProgress() >= COMPLETE_PROGRESS
    }

    override fun iterator(): Iterator<WelcomeChecklistItem> {
        return checklistItems.iterator()
    }

    operator fun get(id: String): WelcomeChecklistItem {
        // An unknown id yields a fresh item that is not in the list, so writes to it change
        // nothing shown.
        return checklistItems.firstOrNull { it.id == id } ?: WelcomeChecklistItem(WelcomeChecklistItemData())
    }

    override fun clear() {
        checklistItems.clear()
        currentPage = 1
        hasNext = true
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // The page number moves on only inside appendFetchedItems after a successful answer, so a
        // failed request is retried with the same page.
        NetworkPresenter.fetchWelcomeChecklist(handler,
            currentPage, 20,
            { result -> appendFetchedItems(this, onSuccess, result!!) },
            { error -> onError.accept(error) })
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
    }

    override fun getItem(position: Int): WelcomeChecklistItem {
        return if (position >= 0 && position < checklistItems.size) {
            checklistItems.get(position)
        } else {
            WelcomeChecklistItem(WelcomeChecklistItemData())
        }
    }

    override fun getItemPosition(item: WelcomeChecklistItem): Int {
        return checklistItems.indexOf(item)
    }

    fun updateFromRealtime(updateData: WelcomeChecklistItemUpdateData) {
        if (!isComplete()) {
            // The total is set before the completed count, so the progress notification raised by
            // the second assignment already sees the new total.
            totalCount = updateData.totalCount
            totalCompletedCount = updateData.totalCompletedCount
            get(updateData.id).completed = updateData.completed
        }
    }

    fun updateProgress(overallCount: Int, completeCount: Int) {
        if (!isComplete()) {
            totalCount = overallCount
            totalCompletedCount = completeCount
        }
    }

    /**
     * Limited members never fetch. Otherwise the first page is asked for with a page size of 1,
     * and only the progress counts from the result are used, with both outcomes ignored.
     */
    fun triggerFetch(handler: SubscriptionHandler) {
        if (!User.current().isLimitedMember()) {
            val onProgressFetched = MNConsumer<Int> { }
            val onProgressError = MNConsumer<CommandError> { }
            NetworkPresenter.fetchWelcomeChecklist(handler,
                FETCH_PAGE_MIN, FETCH_PAGE_MIN,
                { result ->
                    updateProgress(result!!.totalCount, result.totalCompletedCount)
                    onProgressFetched.accept(result.items.size)
                },
                { error -> onProgressError.accept(error) })
        }
    }

    companion object {
        private const val COMPLETE_PROGRESS = 100
        private const val EMPTY_PROGRESS = 0
        private const val FETCH_PAGE_MIN = 1

        @JvmStatic
        fun create(): WelcomeChecklist = WelcomeChecklist()

        @JvmStatic
        fun appendFetchedItems(checklist: WelcomeChecklist, onSuccess: MNConsumer<Int>, data: WelcomeChecklistData) {
            Timber.d("Fetched ${data.items.size} checklist items...")

            val dataList = data.items
            // An empty page ends paging; clear turns it back on.
            checklist.hasNext = dataList.isNotEmpty()
            checklist.checklistItems.addAll(dataList.map(::WelcomeChecklistItem))
            checklist.updateProgress(data.totalCount, data.totalCompletedCount)
            // This is incremented after appending, so the next fetchNext asks for the following
            // page.
            checklist.currentPage++
            onSuccess.accept(data.items.size)
        }
    }
}
