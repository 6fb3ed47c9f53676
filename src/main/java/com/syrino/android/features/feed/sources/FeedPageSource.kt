/*
 * Fetches feed cards for a query through suspend calls that return either the cards or a
 * CommandError; hasMore and reset track whether more pages remain.
 */
package com.syrino.android.features.feed.sources

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.query.FeedQuery

interface FeedPageSource {

    suspend fun fetchNextPage(query: FeedQuery): SimpleResult<List<FeedCard>, CommandError>

    suspend fun fetchCards(query: FeedQuery): SimpleResult<List<FeedCard>, CommandError>

    fun reset()

    val hasMore: Boolean
}
