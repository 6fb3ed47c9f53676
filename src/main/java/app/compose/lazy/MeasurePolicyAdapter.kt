/*
 * Wraps a measure lambda as a LazyLayoutMeasurePolicy, with equality and hash based on that lambda
 * so that two adapters of the same function compare equal.
 */
package app.compose.lazy

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a [measure] function to a [LazyLayoutMeasurePolicy].
 */
class MeasurePolicyAdapter(
    val measure: LazyLayoutMeasureScope.(Constraints) -> MeasureResult,
) : LazyLayoutMeasurePolicy, FunctionAdapter {

    /**
     * Any policy that is also a FunctionAdapter counts as equal when its delegate equals this
     * lambda; all other objects are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LazyLayoutMeasurePolicy && other is FunctionAdapter) {
            return measure == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = measure

    override fun hashCode(): Int = measure.hashCode()

    override fun LazyLayoutMeasureScope.measure(constraints: Constraints): MeasureResult =
        measure.invoke(this, constraints)
}
