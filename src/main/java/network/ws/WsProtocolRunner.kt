package network.ws

import com.apollographql.apollo.network.ws.WsProtocol
import kotlin.jvm.internal.Ref

/** Runs the protocol held by [protocol]; it must be set by the time this runs. */
internal suspend fun runProtocol(protocol: Ref.ObjectRef<WsProtocol?>) {
  // Throws NullPointerException if the reference is still null when this runs.
  protocol.element!!.run()
}
