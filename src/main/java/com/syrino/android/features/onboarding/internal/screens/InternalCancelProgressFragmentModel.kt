/*
 * Supplies the cancel-progress alert: an empty title, section text from string resources, and two
 * calls to action. Going back pops the current strategy off the navigator, while finishing early
 * starts the COMPLETION strategy. The header model from the base is kept but hidden.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalAlertFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalCallToActionModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.headers.TitleComponent

class InternalCancelProgressFragmentModel(handler: SubscriptionHandler) : BaseInternalAlertFragmentModel(handler) {

    override val screen = InternalOnboardingScreen.CANCEL_PROGRESS
    /**
     * Left empty; the visible wording comes from the section title and description.
     */
    override val title: MNString
        get() = MNString.EMPTY
    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.internal_onboarding_cancel_progress_section_title)
    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.internal_onboarding_cancel_progress_section_body)

    fun setTopLeftNavigation(titleHeader: TitleComponent) {
        // Replaces the header's left action with a back action routed through onBackPressed, so
        // the arrow and onBackPressed end the same way.
        titleHeader.model.setPrimaryLeftAsBack { onBackPressed() }
    }

    override val primaryCallToActionModel = InternalCallToActionModel(
        title = MNString.fromStringRes(R.string.onboarding_cancel_progress_button_w_details),
        listener = { handler.run { onBackPressed() } }
    )

    override val secondaryCallToActionModel = InternalCallToActionModel(
        title = MNString.fromStringRes(R.string.skip_and_finish),
        listener = { onFinishEarlyClicked() }
    )

    /** Back to the onboarding where the user left it: this cancel step is dropped. */
    fun onBackPressed(): Boolean {
        InternalOnboarding.navigator.popCurrentStrategy()
        // Returning true reports the back press as consumed.
        return true
    }

    /** Skips the remaining steps and finishes the onboarding. */
    fun onFinishEarlyClicked() {
        // Starts the COMPLETION strategy directly instead of popping back to the interrupted one.
        InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }

    // The header is hidden on this screen
    override val headerModel: InternalOnboardingHeaderModel?
        get() = super.headerModel?.also { it.gone() }
}
