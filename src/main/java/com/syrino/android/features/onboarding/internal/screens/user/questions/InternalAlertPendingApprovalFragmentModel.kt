/*
 * Supplies the texts and two buttons of the pending-approval alert on top of the base alert model,
 * and reports ALERT_PENDING_APPROVAL as its screen. The primary button starts invite request
 * monitoring and the secondary button stops it. The class is open, and
 * InternalAlertPendingApprovalOnlyFragmentModel extends it.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.models.BaseInternalAlertFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalCallToActionModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

open class InternalAlertPendingApprovalFragmentModel(handler: SubscriptionHandler) :
    BaseInternalAlertFragmentModel(handler) {

    /**
     * These texts are getters, so each read builds a new MNString from its string resource instead
     * of keeping one.
     */
    override val sectionTitle: MNString
        get() = MNString.fromStringRes(2131954452)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(2131953735)

    override val title: MNString
        get() = MNString.fromStringRes(2131953734)

    /**
     * The lambda calls the method through virtual dispatch, so in
     * InternalAlertPendingApprovalOnlyFragmentModel this button refreshes membership status before
     * monitoring starts.
     */
    override val primaryCallToActionModel: InternalCallToActionModel = InternalCallToActionModel(
        MNString.fromStringRes(2131954012),
        { startInviteRequestUpdateMonitoring() }
    )

    /**
     * Stops the monitoring that the primary button starts.
     */
    override val secondaryCallToActionModel: InternalCallToActionModel? = InternalCallToActionModel(
        MNString.fromStringRes(2131952029),
        { stopInviteRequestUpdateMonitoring() }
    )

    public override val screen: InternalOnboardingScreen = InternalOnboardingScreen.ALERT_PENDING_APPROVAL
}
