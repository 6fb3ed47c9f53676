/*
 * Backs the delete-account alert with its title and section texts, a view-screen analytics event
 * and two buttons. The primary button confirms and starts deletion with the handler passed to the
 * constructor, so the network call uses the same handler as the screen. The secondary button only
 * asks the strategy to go back. Deletion calls NetworkPresenter with the current network's id and
 * then either signs out or shows an error, so this screen only ends the flow after the server call
 * succeeds.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil

class ExternalAlertDeleteAccountFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalAlertFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_DELETE_ACCOUNT
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel(
            ViewScreenEvent.DELETE_ACCOUNT,
            ObjectType.MEMBER_FUNNEL,
        )

    /**
     * These getters build a new string from a fixed resource on each read, unlike the button
     * models, which are built once when the model is created.
     */
    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_delete_account_title)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_delete_account_description)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_delete_account_section_title)

    /**
     * A tap is logged as a DELETE_ACCOUNT click in the member funnel and then starts deletion,
     * passing on the handler from the constructor.
     */
    override val primaryCallToActionModel: ExternalCallToActionModel =
        ExternalCallToActionModel(
            title = MNString.fromStringRes(R.string.yes_i_m_sure),
            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                event = ClickEvent.DELETE_ACCOUNT,
                objectType = ObjectType.MEMBER_FUNNEL,
            ),
            listener = {
                deleteAccount(handler)
            },
        )

    /**
     * No click analytics model is given here, and the tap makes no network call; it only asks the
     * strategy to go back.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel =
        ExternalCallToActionModel(
            title = MNString.fromStringRes(R.string.go_back),
            listener = {
                strategy.goBack()
            },
        )

    /**
     * Deletes the member's account in the network being entered, then signs out. A failure is
     * shown and the account stays.
     */
    private fun deleteAccount(handler: SubscriptionHandler) {
        // contextualNetwork.id chooses the network whose account is removed; the first lambda runs
        // on success, and the second receives the error for the dialog.
        NetworkPresenter.deleteAccount(
            handler,
            contextualNetwork.id,
            { signOut() },
            { DialogUtil.showError(it) }
        )
    }
}
