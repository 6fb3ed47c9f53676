/*
 * Turns an optional single value into an optional list for a DismissingConsumer. A present,
 * non-null value becomes a one-element list, and anything else becomes an optional built from
 * null.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import java.io.Serializable

class OptionalSingleFileConsumer(
    val target: DismissingConsumer,
    val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(param: Any?) {
        // A param that is not an MNOptional throws ClassCastException before the mode is checked.
        param as MNOptional<*>
        when(mode) {
            0 -> {
                // Example: a present optional holding x yields MNOptional(listOf(x)), while an
                // absent optional or one holding null yields MNOptional(null).
                if (param.isPresent && param.value != null) {
                    target.accept(MNOptional(listOf(param.value)))
                } else {
                    target.accept(MNOptional(null))
                }
            }
            else -> {
                if (param.isPresent && param.value != null) {
                    target.accept(MNOptional(listOf(param.value)))
                } else {
                    target.accept(MNOptional(null))
                }
            }
        }
    }
}
