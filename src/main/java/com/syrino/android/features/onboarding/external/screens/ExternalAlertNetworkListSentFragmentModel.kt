/*
 * Supplies the network-list-sent alert: a title, a section title, an empty description and a
 * single button that moves the onboarding forward. The footer informer is an HTML string with the
 * report-problem link from AppConfig filled in. The header takes the base header and clears its
 * super-title and subtitle.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAlertNetworkListSentFragmentModel(
    handler: SubscriptionHandler,
) : BaseExternalAlertFragmentModel(handler) {
    /**
     * Built once with the model; the report-problem link is the format argument of the HTML string
     * resource.
     */
    val informerTextHtml: MNString = MNString.fromStringRes(
        R.string.external_onboarding_network_list_sent_footer_informer_html,
        AppConfig.getReportProblemLink(),
    )

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_NETWORK_LIST

    override val title: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_network_list_sent_title)

    override val sectionDescription: MNString
        get() = MNString.EMPTY

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.external_onboarding_network_list_sent_section_title)

    override val primaryCallToActionModel: ExternalCallToActionModel =
        ExternalCallToActionModel(
            title = MNString.fromStringRes(R.string.external_onboarding_network_list_sent_call_to_action),
            listener = {
                finishOnboarding()
            },
        )

    /**
     * Null here means the alert shows only the primary button.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel?
        get() = null

    /**
     * On each read, the base header is set up again and then its super-title and subtitle are
     * cleared; if the base returns null, so does this getter.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() {
        return super.headerModel?.apply {
            super.onSetupHeaderModel(this)

            superTitle = MNString.EMPTY
            subTitle = MNString.EMPTY
        }
    }

    /** The list was sent: the strategy leaves this alert and the onboarding goes on from where it was. */
    private fun finishOnboarding() = goForward()
}
