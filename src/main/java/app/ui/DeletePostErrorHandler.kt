package app.ui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.screens.ConsumerDispatch

/** Passes a failed post deletion on to the given consumer. */
class DeletePostErrorHandler(
    private val consumer: ConsumerDispatch,
    private val variant: Int
) : MNConsumer<CommandError> {
    override fun acceptThrows(value: CommandError) {
        consumer.accept(value)
    }
}
