/*
 * Callable bound to a NorviNorComponent. When runner is 0 it marks the model's entered-checked
 * state and returns Unit, and any other value binds the component's root view and returns that
 * binding.
 */
package app.norvinor

import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.databinding.ComponentNorviNorBinding

class NorviNorAction(
    val thisRef: NorviNorComponent,
    val runner: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (runner) {
            0 -> {
                thisRef.model.markEnteredCheckedState()
                Unit
            }
            else -> {
                ComponentNorviNorBinding.bind(thisRef.rootView)
            }
        }
    }
}
