/*
 * Holds a socket and a request so that the stop for that one operation can be sent later by
 * calling send.
 */
package app.connection

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.network.websocket.internal.SubscribableWebSocket
import com.apollographql.apollo.network.websocket.internal.SubscribableWebSocketKt

/** Sends the protocol's stop message for [request] over [socket]. */
class OperationStopSender(
    val socket: SubscribableWebSocket,
    val request: ApolloRequest<*>,
) {
    fun send() {
        // Each call builds the stop message anew from request before sending it.
        SubscribableWebSocketKt.`_access$send`(socket.m, socket.a.operationStop(request));
    }
}
