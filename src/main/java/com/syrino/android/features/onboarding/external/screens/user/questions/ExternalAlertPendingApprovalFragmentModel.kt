/*
 * Backs the pending approval alert with fixed title and section strings, two call-to-action models
 * and the signed-in-as row. The call-to-action models are built once and returned by the getters,
 * so every read gets the same instances with their listeners. The primary action stops invite
 * request update monitoring. The class is open, and ExternalAlertPendingApprovalOnlyFragmentModel
 * extends it so that the membership status is refreshed before monitoring starts.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

open class ExternalAlertPendingApprovalFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalAlertFragmentModel(handler)
{
    private val primaryActionModel = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.external_alert_signed_in),
        listener = { onPrimaryCtaClicked() }
    )

    private val secondaryActionModel = ExternalCallToActionModel(
        title = MNString.fromStringRes(R.string.external_alert_use_another),
        listener = { onSecondaryCtaClicked() }
    )

    override val screen: ExternalOnboardingScreen get() = ExternalOnboardingScreen.ALERT_PENDING_APPROVAL

    /**
     * Each of these string getters builds a new MNString on every read, unlike the stored
     * call-to-action models.
     */
    override val title: MNString get() = MNString.fromStringRes(R.string.external_alert_pending_approval_title)

    override val sectionTitle: MNString get() = MNString.fromStringRes(R.string.external_alert_pending_approval_section_title)

    override val sectionDescription: MNString get() = MNString.fromStringRes(R.string.external_alert_pending_approval_section_description)

    override val primaryCallToActionModel: ExternalCallToActionModel get() = primaryActionModel

    override val secondaryCallToActionModel: ExternalCallToActionModel get() = secondaryActionModel

    /**
     * Only the style and click handler are set here; unlike the profile photo screen's row, no
     * email is assigned.
     */
    val signedInModel: ExternalSignedInAsModel = ExternalSignedInAsModel().also {
        it.componentStyle = ExternalSignedInAsOnboardingStyle()
        it.onClickHandler = MNConsumer { onSignedInAsClicked() }
    }

    private fun onSignedInAsClicked()
    {
        signOut()
    }

    private fun onPrimaryCtaClicked()
    {
        // The primary action only stops monitoring; this model does not sign out or navigate in
        // response to it.
        stopInviteRequestUpdateMonitoring()
    }

    /**
     * Both this action and the signed-in-as row sign the member out, so another account can be
     * used.
     */
    private fun onSecondaryCtaClicked()
    {
        signOut()
    }
}
