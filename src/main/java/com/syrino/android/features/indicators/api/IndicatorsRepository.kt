package com.syrino.android.features.indicators.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.indicators.data.NetworkSwitcherIndicatorData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The activity indicators of the current network's spaces (new feed items, events, live streams,
 * unread messages, coursework) and the unread counts of the member's other networks. Every change
 * is published on [snapshotFlow].
 */
object IndicatorsRepository
{
    private const val EVENTS_PER_PAGE = 20

    /** Indicators by space id, in the order spaces were first seen. */
    val indicators: MutableMap<Long, Indicators> = LinkedHashMap()

    /** The map the upcoming-event check writes into (the same entries as [indicators]). */
    val retrieveEventIndicators: MutableMap<Long, Indicators> get() = indicators

    /** Spaces whose upcoming event was already looked up in this round of the event check. */
    val doNotRetrieveSpaceIds: MutableSet<Long> = HashSet()

    val snapshotFlow = MutableSharedFlow<List<Indicators>>(replay = 1, extraBufferCapacity = 16)

    private val switcherIndicators = ArrayList<NetworkSwitcherIndicatorData>()
    val networkSwitcherIndicators: List<NetworkSwitcherIndicatorData> get() = switcherIndicators

    private var lastNetworkEventsFetchMillis = 0L

    val hasAnyActivity: Boolean
        get() = indicators.values.any { it.hasAnyActivity }

    @JvmStatic
    fun get(spaceId: Long): Indicators? = indicators[spaceId]

    fun getIndicatorsFlow(spaceId: Long): Flow<Indicators?> =
        snapshotFlow.map { list -> list.find { it.spaceId == spaceId } }.distinctUntilChanged()

    fun setNetworkSwitcherIndicators(list: List<NetworkSwitcherIndicatorData>)
    {
        switcherIndicators.clear()
        switcherIndicators.addAll(list)
    }

    private fun update(spaceId: Long, change: (Indicators) -> Indicators)
    {
        indicators[spaceId] = change(indicators[spaceId] ?: Indicators(spaceId))
        publish()
    }

    private fun publish()
    {
        snapshotFlow.tryEmit(indicators.values.toList())
    }

    /** Takes the server's indicators for a space; the top feed ids and the next event stay. */
    @JvmStatic
    fun updateIndicators(data: IndicatorData) = update(data.spaceId) {
        it.copy(
            lastSeenFeedIds = data.lastSeenFeedIds,
            hasNewEvents = data.hasNewEvents,
            hasNewCoursework = data.hasNewCoursework,
            unreadMessageCount = data.unreadMessageCount,
        )
    }

    /** A null list leaves that list as it is. */
    @JvmStatic
    @JvmOverloads
    fun updateFeedIndicator(feedId: Long, list: List<String>? = null, topFeedIds: List<String>? = null) = update(feedId) {
        it.copy(lastSeenFeedIds = list ?: it.lastSeenFeedIds, topFeedIds = topFeedIds ?: it.topFeedIds)
    }

    @JvmStatic
    fun updateUpcomingEvent(spaceId: Long, event: Event?) = update(spaceId) { it.copy(upcomingEvent = event) }

    @JvmStatic
    fun updateOnlineLiveSpaceIndicator(spaceId: Long, hasOnlineLiveSpace: Boolean) =
        update(spaceId) { it.copy(hasOnlineLiveSpace = hasOnlineLiveSpace) }

    @JvmStatic
    fun updateNewEventIndicator(spaceId: Long, hasNewEvents: Boolean) = update(spaceId) { it.copy(hasNewEvents = hasNewEvents) }

    /** [useBrownColor] only concerns how a caller draws the dot; the flag is stored either way. */
    @JvmStatic
    @JvmOverloads
    fun updateNewCourseworkIndicator(spaceId: Long, hasNewCoursework: Boolean = true, useBrownColor: Boolean = false) =
        update(spaceId) { it.copy(hasNewCoursework = hasNewCoursework) }

    @JvmStatic
    fun updateUnreadMessagesIndicator(conversationId: Long, count: Int) = update(conversationId) { it.copy(unreadMessageCount = count) }

    @JvmStatic
    fun clearChatIndicator(conversationId: Long) = updateUnreadMessagesIndicator(conversationId, 0)

    /**
     * Applies [change] to a space's indicators; with [fromEmpty] it starts from empty indicators
     * instead of the current ones.
     */
    @JvmStatic
    fun retrieveNetworkEvents(spaceId: Long, fromEmpty: Boolean, change: (Any?) -> Any?)
    {
        val current = if (fromEmpty) Indicators(spaceId) else indicators[spaceId] ?: Indicators(spaceId)
        indicators[spaceId] = change(current) as Indicators
        publish()
    }

    /** True while the last network event check is younger than the new-activity throttle. */
    @JvmStatic
    fun shouldThrottleNetworkEventsFetch(bypassThrottle: Boolean): Boolean
    {
        if (bypassThrottle) return false
        val throttleMillis = AppConfig.getNewActivityThrottleSeconds() * 1000L
        return System.currentTimeMillis() - lastNetworkEventsFetchMillis < throttleMillis
    }

    /**
     * Looks at the network's upcoming events and stores, for each space, the first one that starts
     * within the configured time to live.
     */
    @JvmStatic
    fun checkForLiveEvents(bypassThrottle: Boolean, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        if (shouldThrottleNetworkEventsFetch(bypassThrottle))
        {
            onSuccess.run()
            return
        }
        lastNetworkEventsFetchMillis = System.currentTimeMillis()
        doNotRetrieveSpaceIds.clear()
        fetchEventPage(null, onSuccess, onError)
    }

    private fun fetchEventPage(lastIndex: String?, onComplete: MNAction, onError: MNConsumer<CommandError>)
    {
        NetworkPresenter.getSpaceEventInstances(
            MBApplication.mainActivity,
            Network.current().id,
            "upcoming",
            lastIndex,
            EVENTS_PER_PAGE,
            { page ->
                if (page.items.isEmpty())
                {
                    // No upcoming events at all: every stored event is cleared.
                    if (lastIndex == null)
                    {
                        for (entry in indicators.values.toList()) indicators[entry.spaceId] = entry.copy(upcomingEvent = Event.EMPTY)
                        publish()
                    }
                    onComplete.run()
                    return@getSpaceEventInstances
                }
                val ttlMillis = AppConfig.eventIndicatorFetchTimeToLiveMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
                for (item in page.items)
                {
                    val event = Event(item.event)
                    val untilStart = event.eventStart.toInstant().toEpochMilli() - System.currentTimeMillis()
                    if (untilStart >= ttlMillis)
                    {
                        onComplete.run()
                        return@getSpaceEventInstances
                    }
                    if (doNotRetrieveSpaceIds.add(event.spaceTag.id)) updateUpcomingEvent(event.spaceTag.id, event)
                }
                fetchEventPage(page.items.last().index, onComplete, onError)
            },
            onError
        )
    }

    /** A feed update arrived for another space: the indicators are fetched again. */
    @JvmStatic
    fun checkFeedForNewActivity(spaceId: Long)
    {
        Timber.d("Feed update for space %d, refreshing indicators", spaceId)
        MBApplication.scope.launch { fetchIndicatorsSnapshot() }
    }

    /** Fetches the current network's indicators and publishes them; one retry when asked. */
    suspend fun fetchIndicatorsSnapshot(withRetry: Boolean = false)
    {
        var attempts = if (withRetry) 2 else 1
        while (attempts-- > 0)
        {
            val error = suspendCancellableCoroutine<CommandError?> { continuation ->
                NetworkPresenter.getIndicators(
                    null,
                    Network.current().id,
                    // Object expressions, not lambdas: see UserDataFetchCoroutine.
                    object : MNConsumer<ListData<IndicatorData>> {
                        override fun acceptThrows(value: ListData<IndicatorData>) {
                            value.items.forEach { updateIndicators(it) }
                            publish()
                            continuation.resumeWith(Result.success(null))
                        }
                    },
                    object : MNConsumer<CommandError> {
                        override fun acceptThrows(value: CommandError) {
                            continuation.resumeWith(Result.success(value))
                        }
                    }
                )
            }
            if (error == null) return
            Timber.w("Could not fetch indicators: %s", error.message)
        }
    }

    @JvmStatic
    fun clear()
    {
        indicators.clear()
        doNotRetrieveSpaceIds.clear()
        switcherIndicators.clear()
        lastNetworkEventsFetchMillis = 0L
        publish()
    }
}
