/*
 * Holds the saved state of a suspended AppSyncWsProtocol.operationStart call and resumes it. When
 * the call resumes, invokeSuspend stores the incoming result, flags the label and calls
 * operationStart again with this continuation as its last argument. The call then continues from
 * the state kept here instead of starting over.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.subscription

import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.network.websocket.AppSyncWsProtocol
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation for [AppSyncWsProtocol.operationStart]. */
@Suppress("unused")
class AppSyncStartContinuation(
  val protocol: AppSyncWsProtocol,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  var serverUrl: Array<Pair<*, *>>? = null
  var accessToken: Array<Pair<*, *>>? = null
  var variablePairs: Array<Pair<*, *>>? = null
  var operationName: String? = null
  var payloadPairs: Array<Pair<*, *>>? = null
  var extensionPairs: String? = null
  var headerPairs: String? = null
  var retryCount: Int = 0
  var attempt: Int = 0
  var result: Result<Any?> = Result.success(null)
  var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  public override fun invokeSuspend(param: Result<Any?>): Any? =
    apply {
      result = param
      // Setting the sign bit of label marks this continuation as resuming, as Kotlin's coroutine
      // convention requires, so the callee reuses it instead of wrapping a new one.
      label = label or Int.MIN_VALUE
    }.let {
      val start: suspend (ApolloRequest<Operation.Data>) -> Any? = protocol::operationStart
      // The compiled suspend function takes this continuation as its last argument
      (start as (ApolloRequest<Operation.Data>?, Continuation<Any?>) -> Any?)(null, this)
    }
}
