/*
 * Wraps a dialog consumer so that each accepted value also sets a shared flag and closes the
 * dialog scope.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Marks the selection as handled, forwards the optional file info to
 * [consumer] and dismisses the dialog.
 */
class DismissingConsumer(
    @JvmField val handled: Ref.BooleanRef,
    @JvmField val consumer: MNConsumer<Any?>,
    @JvmField val scope: SmallDialogScope,
    @JvmField val variant: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * value must be an MNOptional, or the cast throws. Every variant runs the same three steps.
     * The flag is set before dismiss, so code holding the same BooleanRef sees the selection as
     * handled when the dialog closes.
     */
    override fun acceptThrows(value: Any?) {
        val result = value as MNOptional<*>
        when (variant) {
            0 -> {
                handled.element = true
                consumer.accept(result)
                scope.dismiss()
            }
            1 -> {
                handled.element = true
                consumer.accept(result)
                scope.dismiss()
            }
            2 -> {
                handled.element = true
                consumer.accept(result)
                scope.dismiss()
            }
            else -> {
                handled.element = true
                consumer.accept(result)
                scope.dismiss()
            }
        }
    }
}
