/*
 * Turns the client's response flow for one request into sends on a producer channel: invoke builds
 * the flow, passing the throwing flag through, then collects it with a ChannelEmitter in mode 0,
 * which sends each value unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.apollo.request

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.Operation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/**
 * Collects the client's responses for a request and sends them to [producer].
 */
class ApolloResponseCollector<D : Operation.Data>(
    private val client: ApolloClient,
    private val request: ApolloRequest<D>,
    private val throwing: Boolean,
    private val producer: ProducerScope<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = client.apolloResponses(request, throwing)
        flow.collect(ChannelEmitter(producer, 0))
    }
}
