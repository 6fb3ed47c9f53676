package app.adapters

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.PageLoadResult

/**
 * Turns a page-load result into an action / error-consumer pair. Kind 8 (notification refresh):
 * a loaded or skipped page runs the action, an error goes to the consumer.
 */
class ActionConsumerAdapter(
    private val action: MNAction?,
    private val consumer: MNConsumer<Throwable>?,
    private val kind: Int
) : Function1<PageLoadResult, Unit>
{
    override fun invoke(result: PageLoadResult)
    {
        when (kind)
        {
            8 -> when (result)
            {
                is PageLoadResult.Error -> consumer?.accept(result.error)
                else -> action?.run()
            }
        }
    }
}
