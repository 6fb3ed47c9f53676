/*
 * Lets an EventHandlerLambda serve as an RxJava Function by casting whatever it returns to
 * ObservableSource.
 */
package app.dispatch9

import app.compose.lambdas4.EventHandlerLambda
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FunctionAdapter2(private val function: EventHandlerLambda) : Function<Any, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        // A null or non-ObservableSource result throws here.
        return function.invoke(t) as ObservableSource<*>
    }
}
