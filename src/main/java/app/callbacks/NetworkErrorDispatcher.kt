package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber
import java.io.Serializable

/**
 * Failure of the network refresh that follows a failed plan purchase: the original purchase
 * [error] is shown as it would have been without the refresh. [kind] 4 is the external onboarding
 * model, any other kind the internal one.
 */
class NetworkErrorDispatcher(
    val model: Any,
    val error: CommandError,
    val fragment: MBFragment,
    val onProcessingComplete: MNAction,
    val kind: Int
) : MNConsumer<CommandError>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(value: CommandError) {
        Timber.w("Could not refresh the network: %s", value.message)
        when (kind) {
            4 -> (model as ExternalNonpaidPlanBuyFragmentModel).showPurchaseError(error, fragment, onProcessingComplete)
            else -> (model as InternalNonpaidPlanBuyFragmentModel).showPurchaseError(error, fragment, onProcessingComplete)
        }
    }
}
