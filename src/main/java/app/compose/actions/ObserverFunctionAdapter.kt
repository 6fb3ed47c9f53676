/*
 * Adapts one of six function-like values to a LiveData Observer, with the constructor overload
 * fixing a kind code that every method switches on. onChanged forwards each value to the wrapped
 * function. equals and hashCode defer to that function, so two adapters around the same function
 * compare equal and hash alike.
 */
package app.compose.actions

import androidx.lifecycle.Observer
import app.lambda.DispatchingLambda
import app.observers.CanContinueObserverCallback
import app.ui.lambdas.ComposeLambdaDispatcher
import io.intercom.android.sdk.survey.ui.questiontype.choice.c_2
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter private constructor(
  private val kind: Int,
  private val `function`: Any
) : Observer<Any?>, FunctionAdapter {
  /**
   * Kind codes do not follow declaration order: Function1 maps to 3 and c_2 to 4.
   */
  constructor(function: ComposeLambdaDispatcher) : this(0, function)
  constructor(function: DispatchingLambda) : this(1, function)
  constructor(function: androidx.lifecycle.i_2) : this(2, function)
  constructor(function: c_2) : this(4, function)
  constructor(function: Function1<Any, Unit>) : this(3, function)
  constructor(function: CanContinueObserverCallback) : this(5, function)

  /**
   * Every branch gives the same result: this adapter equals only another Observer that is also a
   * FunctionAdapter whose functionDelegate equals the wrapped function, whatever the other
   * object's class.
   */
  override fun equals(other: Any?): Boolean = when (kind) {
    0 -> other is Observer<*> && other is FunctionAdapter && `function` == (other as FunctionAdapter).functionDelegate
    1 -> other is Observer<*> && other is FunctionAdapter && `function` == (other as FunctionAdapter).functionDelegate
    2 -> other is Observer<*> && other is FunctionAdapter && `function` == (other as FunctionAdapter).functionDelegate
    3 -> if (other !is Observer<*> || other !is FunctionAdapter) false else `function` == (other as FunctionAdapter).functionDelegate
    4 -> other is Observer<*> && other is FunctionAdapter && `function` == (other as FunctionAdapter).functionDelegate
    else -> other is Observer<*> && other is FunctionAdapter && `function` == (other as FunctionAdapter).functionDelegate
  }

  /**
   * Returns the wrapped value cast to the type its constructor took.
   */
  override val functionDelegate: Function<*>
    get() = when (kind) {
      0 -> `function` as ComposeLambdaDispatcher
      1 -> `function` as DispatchingLambda
      2 -> `function` as androidx.lifecycle.i_2
      3 -> `function` as Function1<Any?, Unit>
      4 -> `function` as c_2
      else -> `function` as CanContinueObserverCallback
    }

  /**
   * Every branch returns the wrapped function's own hash, keeping hashCode consistent with equals.
   */
  override fun hashCode(): Int = when (kind) {
    0 -> (`function` as ComposeLambdaDispatcher).hashCode()
    1 -> (`function` as DispatchingLambda).hashCode()
    2 -> (`function` as androidx.lifecycle.i_2).hashCode()
    3 -> `function`.hashCode()
    4 -> (`function` as c_2).hashCode()
    else -> (`function` as CanContinueObserverCallback).hashCode()
  }

  /**
   * The value, including null, is passed through unchanged.
   */
  override fun onChanged(data: Any?) {
    when (kind) {
      0 -> (`function` as ComposeLambdaDispatcher).invoke(data)
      1 -> (`function` as DispatchingLambda).invoke(data)
      2 -> (`function` as androidx.lifecycle.i_2).invoke(data)
      3 -> (`function` as Function1<Any?, Unit>).invoke(data)
      4 -> (`function` as c_2).invoke(data)
      else -> (`function` as CanContinueObserverCallback).invoke(data)
    }
  }
}
