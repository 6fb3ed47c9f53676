package app.bindingPropertyRefs

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import java.io.Serializable

/**
 * Hands an accepted invite request to the onboarding screen's model (run on the UI thread). The
 * kind only records which caller built it.
 */
class FragmentFactory(
    val payload: InviteRequestUpdateData,
    val model: BaseExternalOnboardingComponentFragmentModel,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        model.onInviteRequestAccepted(payload)
    }
}
