/*
 * Holds the saved state of a suspended GraphQLWsProtocol.connectionInit call. invokeSuspend stores
 * the result, sets the sign bit of label to mark a resume, and calls connectionInit again with
 * this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.subscription

import com.apollographql.apollo.network.websocket.GraphQLWsProtocol
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation for [GraphQLWsProtocol.connectionInit]. */
@Suppress("unused")
class GraphQLConnectionInitContinuation(
  val protocol: GraphQLWsProtocol,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  /**
   * Slot for a headers map kept across the suspension; this class never reads it.
   */
  var headers: LinkedHashMap<*, *>? = null
  var result: Result<Any?> = Result.success(null)
  var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  public override fun invokeSuspend(param: Result<Any?>): Any? =
    apply {
      result = param
      label = label or Int.MIN_VALUE
    }.let {
      // The compiled suspend function takes this continuation as its only argument
      (protocol::connectionInit as (Continuation<Any?>) -> Any?)(this)
    }
}
