/*
 * Maps one callback onto a component model by kind. Kind 0 turns an invite request update into a
 * FragmentFactory posted to the UI thread, kind 1 triggers the header click, and any other kind
 * triggers the footer back click.
 */
package app.onboarding.callbacks

import app.bindingPropertyRefs.FragmentFactory
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

import java.io.Serializable

class ExternalOnboardingConsumer(
    private val model: BaseExternalOnboardingComponentFragmentModel,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(obj: Any?) {
        when (kind) {
            0 -> AppUtil.runOnUiThread(FragmentFactory((obj as InviteRequestUpdateData), model, 3))
            1 -> model.onHeaderClicked()
            else -> model.onFooterBackClicked()
        }
    }
}
