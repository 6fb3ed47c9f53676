package ui.dialog.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import kotlin.jvm.internal.Ref

internal class EmptyResultCallback(
    private val consumer: MNConsumer<MNOptional<Any>>,
    private val resultReturned: Ref.BooleanRef,
) : () -> Unit {

    override fun invoke() {
        // Sends an empty result only if none was returned. This method never sets the flag itself.
        if (!resultReturned.element) {
            consumer.accept(MNOptional<Any>(null))
        }
    }
}
