/*
 * Keeps a process-wide map from space id to Space in insertion order, and a StateFlow holding the
 * current space. The ids of Network.current() and Network.intermediate() are never stored: lookups
 * and setCurrentSpace resolve them through Network each time. Session initialize, shutdown and
 * terminate all clear the map.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.presenters.utils.RxUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

object Spaces: SessionModel, Iterable<Space> {
    @JvmStatic
    fun cache(space: Space): Space {
        // Skips invalid spaces and the two network ids, which get answers from Network directly;
        // the argument is returned either way so callers can chain it.
        if (!space.isNotValid &&
            space.id != Network.intermediate().id &&
            space.id != Network.current().id) {

            spaceCache[space.id] = space
        }

        return space
    }

    /**
     * Public and mutable; currentSpace is the read-only view of the same flow.
     */
    val currentSpaceFlow: MutableStateFlow<Space> = MutableStateFlow(Space.EMPTY)
    val currentSpace: StateFlow<Space> = currentSpaceFlow.asStateFlow()

    /**
     * Checks only cached spaces, so a live space that was never cached is not counted.
     */
    val isAnyLiveSpaceInPip: Boolean
        get() = this.any { it is LiveSpace && it.isInPipMode }

    private val spaceCache = LinkedHashMap<Long, Space>()

    fun clearCache() {
        spaceCache.clear()
    }

    fun forEachSolmeBex(function: (SolmeBex) -> Unit) {
        spaceCache.values.filterIsInstance<SolmeBex>().forEach(function)
    }

    /**
     * The intermediate id is tested first, so if it equals the current network id, the
     * intermediate network is returned.
     */
    operator fun get(spaceId: Long): Space? {
        return when (spaceId) {
            Network.intermediate().id -> Network.intermediate(true)
            Network.current().id -> Network.current()
            else -> spaceCache[spaceId]
        }
    }

    fun isCached(spaceId: Long): Boolean {
        return spaceCache.containsKey(spaceId)
    }

    override fun iterator(): Iterator<Space> {
        return spaceCache.values.iterator()
    }

    override fun onSessionInitialize() {
        clearCache()
        cache(Network.current())
    }

    override fun onSessionShutdown() {
        clearCache()
    }

    override fun onSessionTerminate() {
        clearCache()
    }

    fun removeCached(spaceId: Long) {
        Timber.d("Removing $spaceId from Cache")
        spaceCache.remove(spaceId)
    }

    /**
     * Network ids update the flow at once; any other id updates it only in the fetch's success
     * consumer, so a failed fetch, whose error goes to RxUtil.getEmptyConsumer(), leaves the
     * previous value in place.
     */
    fun setCurrentSpace(spaceId: Long) {
        when (spaceId) {
            Network.intermediate().id -> currentSpaceFlow.update { Network.intermediate(true) }
            Network.current().id -> currentSpaceFlow.update { Network.current() }
            else -> Space.getOrFetch(
                MBApplication.mainActivity,
                spaceId,
                // Publishes the fetched space as the current one
                MNConsumer<Space> { space -> currentSpaceFlow.update { space } },
                RxUtil.getEmptyConsumer()
            )
        }
    }
}
