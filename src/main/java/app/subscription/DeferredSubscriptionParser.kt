/*
 * Turns each raw subscription payload into an ApolloResponse. @defer increments are merged across
 * messages in one DeferredJsonMerger owned by the parser, so a parser serves a single request. A
 * non-map payload yields a response holding an exception rather than null, so the caller still
 * forwards it.
 */
package app.subscription

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.jsonReader
import com.apollographql.apollo.api.toApolloResponse
import com.apollographql.apollo.exception.DefaultApolloException
import com.apollographql.apollo.internal.DeferredJsonMerger
import com.apollographql.apollo.network.websocket.SubscriptionParser
import com.apollographql.apollo.network.websocket.isDeferred

/**
 * A [SubscriptionParser] that uses an internal [DeferredJsonMerger] to handle `@defer` in subscriptions.
 */
@Suppress("unused")
class DeferredSubscriptionParser(val request: ApolloRequest<*>) : SubscriptionParser {
  val merger = DeferredJsonMerger()
  /**
   * Falls back to empty adapters when the request's execution context has none.
   */
  val scalarAdapters = request.executionContext[CustomScalarAdapters] ?: CustomScalarAdapters.Empty

  @Suppress("UNCHECKED_CAST")
  override fun parse(payload: Any?): ApolloResponse<*>? {
    // Safety check: if the payload isn't JSON, we can't do anything
    if (payload !is Map<*, *>) {
      return ApolloResponse.Builder(request.operation, request.requestUuid)
        .exception(DefaultApolloException("Invalid payload"))
        .build()
    }

    // Internal logic to merge deferred fragments
    val isDeferred = payload.isDeferred()
    val (data, mergedFragmentIds) = if (isDeferred) {
      merger.merge(payload as Map<String, Any?>) to merger.mergedFragmentIds
    } else {
      payload to null
    }

    val response = (data as Map<String, Any?>).jsonReader().toApolloResponse(
      request.operation,
      request.requestUuid,
      scalarAdapters,
      mergedFragmentIds
    )

    // Clearing the merger once no more increments are expected lets the next deferred result start
    // from an empty merge.
    if (!merger.hasNext) merger.reset()

    // Null tells the listener to send nothing for this message.
    return if (merger.isEmptyPayload) null else response
  }
}
