/*
 * Turns a page-load outcome into consumer calls. A failed load hands its error to onError, and a
 * load that succeeded or had nothing to do hands the conversation to onSuccess. Kind 0 and every
 * other kind take the same routes.
 */
package app.chat.paging

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversation

/**
 * Passes the conversation to onSuccess, or the error of a failed page load to onError.
 */
class PageLoadResultHandler(
    private val onSuccess: MNConsumer<Conversation>,
    private val conversation: Conversation,
    private val onError: MNConsumer<*>,
    private val kind: Int
) : Function1<PageLoadResult, Unit> {

    /**
     * The cast lets onError, typed with a star projection, accept the error object, so the
     * consumer must accept that error's type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: PageLoadResult) {
        when (kind) {
            0 -> when (result) {
                PageLoadResult.NoOp -> onSuccess.accept(conversation)
                is PageLoadResult.Error -> (onError as MNConsumer<Any?>).accept(result.error)
                is PageLoadResult.Success -> onSuccess.accept(conversation)
            }
            else -> when (result) {
                PageLoadResult.NoOp -> onSuccess.accept(conversation)
                is PageLoadResult.Error -> (onError as MNConsumer<Any?>).accept(result.error)
                is PageLoadResult.Success -> onSuccess.accept(conversation)
            }
        }
    }
}
