package network.ws

import com.apollographql.apollo.network.ws.WebSocketNetworkTransport
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Waits [WebSocketNetworkTransport.d] milliseconds, then hands the three captured references
 * to [WebSocketNetworkTransport.a].
 */
internal suspend fun WebSocketNetworkTransport.runAfterDelay(
  firstRef: Ref.ObjectRef<*>,
  secondRef: Ref.ObjectRef<*>,
  thirdRef: Ref.ObjectRef<*>,
) {
  // If the coroutine is cancelled during the wait, delay throws and the handoff never happens.
  delay(d)
  WebSocketNetworkTransport.a(firstRef, secondRef, thirdRef)
}
