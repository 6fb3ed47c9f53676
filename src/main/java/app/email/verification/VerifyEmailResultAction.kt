package app.email.verification

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.result.SimpleResult

/**
 * Hands the outcome of an e-mail check to its callbacks (run on the UI thread): a success runs
 * [action], a failure passes its error to [onFailure]. The kind only records which caller built it.
 */
class VerifyEmailResultAction(
    val result: SimpleResult<*, *>,
    val action: MNAction,
    val onFailure: MNConsumer<Any?>,
    val kind: Int
) : MNAction {
    override fun runThrows() {
        when (result) {
            is SimpleResult.Success -> action.run()
            is SimpleResult.Failure -> onFailure.accept(result.error)
        }
    }
}
