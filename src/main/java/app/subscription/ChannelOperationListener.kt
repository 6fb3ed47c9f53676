/*
 * Forwards the events of one subscription operation into a producer channel. Parsed payloads are
 * sent as responses, and server or transport errors become a response carrying an exception, sent
 * before the channel is closed because a closed channel refuses new elements. trySend never
 * suspends and its result is ignored, so a response the channel cannot take is dropped.
 */
package app.subscription

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.SubscriptionOperationException
import com.apollographql.apollo.network.websocket.SubscriptionParser
import kotlinx.coroutines.channels.ProducerScope

/** Relays [com.apollographql.apollo.network.websocket.internal.OperationListener] callbacks into a ProducerScope. */
@Suppress("unused")
class ChannelOperationListener(
  val request: ApolloRequest<*>,
  val producerScope: ProducerScope<ApolloResponse<*>>,
  val parser: SubscriptionParser
) : com.apollographql.apollo.network.websocket.internal.OperationListener {

  override fun onResponse(payload: Any?) {
    val response = parser.parse(payload)
    // A null parse result, such as an empty deferred payload, sends nothing.
    if (response != null) {
      producerScope.trySend(response)
    }
  }

  override fun onError(payload: Any?) {
    val response = ApolloResponse.Builder(request.operation, request.requestUuid)
      .exception(SubscriptionOperationException(request.operation.name(), payload))
      .build()
    producerScope.trySend(response)
    producerScope.close()
  }

  override fun onTransportError(cause: ApolloException) {
    val response = ApolloResponse.Builder(request.operation, request.requestUuid)
      .exception(cause)
      .build()
    producerScope.trySend(response)
    producerScope.close()
  }

  override fun onComplete() {
    producerScope.close()
  }
}
