package app.apollo.request

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.Operation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/**
 * Runs a request into a [ProducerScope] on the client's dispatcher, notifying the client's
 * listeners when it starts and when it completes.
 */
class ApolloRequestExecutor<D : Operation.Data>(
    private val client: ApolloClient,
    private val request: ApolloRequest<D>,
    private val throwing: Boolean
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        client.l.forEach { listener ->
            listener.requestStarted(request)
        }
        try {
            // Collection runs on the dispatcher of client.b, and withContext returns only once the
            // response flow has ended.
            withContext(client.b.dispatcher, ApolloResponseCollector(client, request, throwing, scope))
        } finally {
            client.l.forEach { listener ->
                listener.requestCompleted(request)
            }
        }
    }
}
