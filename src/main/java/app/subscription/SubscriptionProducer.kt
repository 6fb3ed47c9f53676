/*
 * Starts one subscription operation on a pooled websocket connection and keeps it open until the
 * producing channel closes, then stops it. The shared connected flag records that a run has
 * already happened.
 */
package app.subscription

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.network.websocket.WebSocketNetworkTransport
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SubscriptionProducer(
    private val connected: Ref.BooleanRef,
    private val request: ApolloRequest<*>,
    private val transport: WebSocketNetworkTransport,
) {
    suspend fun ProducerScope<Any?>.produce() {
        // Every run after the first one needs a fresh request id
        val actualRequest = if (connected.element) {
            request.newBuilder()
                .requestUuid(UUID.randomUUID())
                .build()
        } else {
            request
        }

        // Set before the operation starts, so a rerun after a failure further down still gets a
        // fresh id.
        connected.element = true
        val listener = ChannelOperationListener(
            actualRequest = actualRequest,
            channel = this,
            parser = transport.c.createParser(request),
        )

        val poolConnection = transport.d.acquire(actualRequest.httpHeaders ?: emptyList())

        poolConnection.startOperation(actualRequest, listener)

        awaitClose {
            // Stops the operation under the same actualRequest, and so the same id, that was
            // started.
            poolConnection.stopOperation(actualRequest)
        }
    }
}
