package signup.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import java.io.Serializable

/**
 * Returns the footer's next button to idle once the work it was busy for has ended.
 */
class FooterIdleCallback(
    val footerModel: ExternalOnboardingFooterModel,
    val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        footerModel.markNextButtonIdle()
    }
}
