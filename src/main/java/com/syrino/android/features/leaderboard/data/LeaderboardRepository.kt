package com.syrino.android.features.leaderboard.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.leaderboard.AggregationPeriod
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.leaderboard.models.GiftLeaderboard
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Repository for leaderboard data operations.
 * Fetches leaderboard data for each gift type in parallel.
 */
object LeaderboardRepository {

    /**
     * Fetch all gift leaderboards in parallel.
     * Sorts results by the order of the gift definitions.
     * Progressive loading: calls [onFirstLoaded] when the priority gift (or first gift) loads,
     * [onAllLoaded] when all leaderboards finish. Calls [onError] once, on the first failure.
     *
     * @param priorityGiftId If set, this gift loads first and goes to page 0.
     */
    fun fetchAllLeaderboards(
        handler: SubscriptionHandler?,
        priorityGiftId: Long? = null,
        aggregationPeriod: AggregationPeriod = AggregationPeriod.ALL_TIME,
        onFirstLoaded: MNConsumer<GiftLeaderboard>,
        onAllLoaded: MNConsumer<List<GiftLeaderboard>>,
        onError: MNConsumer<CommandError>
    ) {
        // With no gift definitions, onAllLoaded gets an empty list and onFirstLoaded is never
        // called.
        val giftDefinitions = Network.current().giftDefinitions
        if (giftDefinitions.isEmpty()) {
            onAllLoaded.accept(emptyList())
            return
        }

        val orderedGifts = if (priorityGiftId != null) {
            val idx = giftDefinitions.indexOfFirst { it.id == priorityGiftId }
            // Index 0 is already first, and -1 (not found) keeps definition order. For example,
            // ids [5, 7, 9] with priority 9 become [9, 5, 7].
            if (idx >= 1) {
                listOf(giftDefinitions[idx]) + giftDefinitions.filterIndexed { i, _ -> i != idx }
            } else {
                giftDefinitions
            }
        } else {
            giftDefinitions
        }

        val firstGift = orderedGifts.first()
        val leaderboards = mutableListOf<GiftLeaderboard>()
        // Callbacks may arrive concurrently, so the shared list is only touched under this lock.
        val stateLock = Any()
        val callbackCounter = AtomicInteger(0)

        /** Guards against duplicate dispatch if multiple gift callbacks overlap */
        val isCompleteFlag = AtomicBoolean(false)

        /** First error wins: only the first failure is dispatched */
        val hasErrored = AtomicBoolean(false)

        orderedGifts.forEach { gift ->
            NetworkPresenter.getGiftLeaderboard(gift.id, handler, aggregationPeriod, onSuccess = { response ->
                val leaderboard = GiftLeaderboard(gift.id, gift.name, gift.avatarUrl, response.items.map { it.toDomain() }, response.nextRefreshAt)
                // Results arriving after a failure are ignored
                if (hasErrored.get()) return@getGiftLeaderboard
                synchronized(stateLock) {
                    leaderboards.add(leaderboard)
                    val completed = callbackCounter.incrementAndGet()

                    if (!isCompleteFlag.get()) {
                        // Fires whenever the first gift's result arrives, even if other gifts
                        // finished earlier.
                        if (gift.id == firstGift.id) {
                            onFirstLoaded.accept(leaderboard)
                        }

                        if (completed == orderedGifts.size) {
                            isCompleteFlag.set(true)
                            // Sorts by giftDefinitions order, not orderedGifts, so the priority
                            // gift returns to its definition position in this list.
                            val sorted = leaderboards.sortedBy { board ->
                                giftDefinitions.indexOfFirst { it.id == board.giftId }
                            }
                            onAllLoaded.accept(sorted)
                        }
                    }
                }
            }, onError = { error ->
                if (!hasErrored.getAndSet(true)) {
                    // A failed gift never increments the counter, so onAllLoaded is never called
                    // after an error.
                    onError.accept(error)
                }
            })
        }
    }
}
