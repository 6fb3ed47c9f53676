/*
 * Acts as a single-argument suspending lambda that finishes without suspending and returns null.
 * Each invoke creates a new instance tied to the passed continuation and starts it with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.subscription

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Suspending lambda that ignores its input and yields null. */
@Suppress("unused")
class VoidSuspendLambda : SuspendLambda, Function1<Any?, Any?> {
  constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion)

  @Suppress("UNCHECKED_CAST")
  override fun create(completion: Continuation<*>): Continuation<Unit> =
    VoidSuspendLambda(1, completion as Continuation<Any?>)

  override fun invoke(p1: Any?): Any? = (create(p1 as Continuation<*>) as VoidSuspendLambda).invokeSuspend(Result.success(Unit))

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // A failed result is rethrown here rather than swallowed.
    result.getOrThrow()
    return null
  }
}
