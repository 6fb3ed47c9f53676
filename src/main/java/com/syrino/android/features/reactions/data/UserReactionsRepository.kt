/*
 * Keeps an in-memory cache of the current user's emoji reactions, grouped by TargetableType and
 * loaded through ReactionsService. initialize must run first, or fetches load nothing.
 * fetchReactions pages through the service in a coroutine and replaces a type's cache only once
 * every page succeeds. addReaction and removeReaction edit the cache locally, and
 * getReactionsByTypeAndId reads it filtered by target id.
 */
package com.syrino.android.features.reactions.data

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.reactions.services.ReactionsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object UserReactionsRepository {

    /**
     * At most one load per type is tracked, because a new fetch for that type cancels the previous
     * job.
     */
    private val jobsByType = mutableMapOf<TargetableType, Job>()
    private val reactionsByType = mutableMapOf<TargetableType, MutableList<CurrentUserEmojiReactionData>>()

    private var reactionsService: ReactionsService? = null

    fun initialize(service: ReactionsService) {
        // Later calls are ignored, so the first service passed stays in use.
        if (this.reactionsService != null) return
        this.reactionsService = service
    }

    fun clearAllReactions() {
        // Cancelling in-flight loads first keeps a pending job from writing its results into the
        // cleared cache.
        jobsByType.values.forEach { it.cancel() }
        reactionsByType.clear()
    }

    @Suppress("MagicNumber")
    fun fetchReactions(type: TargetableType, scope: CoroutineScope, parentId: Long = -1L) {

        jobsByType[type]?.cancel()

        jobsByType[type] = scope.launch {
            // Loads the current user's reactions for this type and parent
            val service = reactionsService ?: return@launch
            val loaded = mutableListOf<CurrentUserEmojiReactionData>()
            var page = 1
            while (true) {
                // A failed page keeps the reactions loaded before.
                val items = (service.fetchReactions(type, parentId, page++, 100) as? SimpleResult.Success)?.data?.items ?: return@launch
                loaded += items
                // A page shorter than 100 items is the last one, so pages of 100 and then 37 items
                // store 137 reactions.
                if (items.size < 100) break
            }
            reactionsByType[type] = loaded
        }

    }

    fun getReactionsByTypeAndId(type: TargetableType, id: Long): List<CurrentUserEmojiReactionData> {

        return reactionsByType[type]?.filter {
            it.targetableId == id
        } ?: return emptyList()

    }


    fun addReaction(reaction: CurrentUserEmojiReactionData, type: TargetableType) {
        val reactionsList = reactionsByType.getOrPut(type) { mutableListOf() }
        reactionsList.add(reaction)
    }

    fun removeReaction(reaction: CurrentUserEmojiReactionData, type: TargetableType) {
        // Matches on targetableId only, so every stored reaction on that target is removed
        // whatever its emoji.
        reactionsByType[type]?.removeIf { it.targetableId == reaction.targetableId }

        // remove type if that was the last element. We do not need to keep track of an empty list
        if (reactionsByType[type]?.isEmpty() == true) {
            reactionsByType.remove(type)
        }
    }

}
