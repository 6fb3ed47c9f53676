/*
 * Resumes a suspended HighlightedHashtags.fetchNext call; the suppressions let the class extend
 * the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package network.callbacks

import com.syrino.android.features.search.HighlightedHashtags
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

class HighlightedHashtagsContinuation(val hashtags: HighlightedHashtags, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
  var result: Any? = null

  var label: Int = 0

  /**
   * Stores the resumed result and re-enters fetchNext with this object as its continuation,
   * returning either its value or the suspension marker.
   */
  public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    result = `$result`
    // Sign bit marks the continuation as resumed
    label = label or Integer.MIN_VALUE
    return (hashtags::fetchNext).startCoroutineUninterceptedOrReturn(this)
  }
}
