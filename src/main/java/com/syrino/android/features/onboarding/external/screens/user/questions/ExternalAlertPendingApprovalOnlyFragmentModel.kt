package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler)
    : ExternalAlertPendingApprovalFragmentModel(handler)
{
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel)
    {
        super.onSetupHeaderModel(model)

        model.superTitle = fallbackHeaderSuperTitle
    }

    /**
     * Monitoring starts only from the refresh's UI callback, so nothing is monitored until that
     * callback runs. The modal callback does nothing.
     */
    override fun startInviteRequestUpdateMonitoring()
    {
        // Regular monitoring only starts once the membership status has been refreshed
        AppSession.membershipStatus.refreshMembershipStatus(handler, uiCallback = { super.startInviteRequestUpdateMonitoring() }, modalCallback = {})
    }

    /** The regular monitoring of the base model, without the membership refresh first. */
    fun startBaseMonitoring() = super.startInviteRequestUpdateMonitoring()

    companion object
    {
        /** The refresh's UI callback above (IndexedAction 13): starts [model]'s regular monitoring. */
        @JvmStatic
        fun invokeBaseMonitoring(model: ExternalAlertPendingApprovalOnlyFragmentModel) = model.startBaseMonitoring()
    }
}
