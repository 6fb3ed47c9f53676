/*
 * Builds the ordered rows of the sign-back-in screen once, at construction, from AppSession and
 * AppConfig. The screen has no header and no footer. relaunchApp restarts onboarding under the
 * multi-tenant strategy at the chooser screen.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalHeadingNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNavigateToNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItem
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalSignBackInFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * The list is only written in init; listItemModels exposes it read-only to the fragment's
     * adapter.
     */
    private val listItems = mutableListOf<ExternalNetworkListItem>()
    val listItemModels: List<ExternalNetworkListItem> get() = listItems
    override val screen = ExternalOnboardingScreen.SIGN_BACK_IN

    override val headerModel: ExternalOnboardingHeaderModel? = null

    override val footerModel: ExternalOnboardingFooterModel? = null

    /**
     * For example, a previous network plus two saved networks give six rows: the "most recent"
     * heading, the previous network, the "your networks" heading, the two saved networks and
     * add-a-network. With neither, only two rows remain: the "your networks" heading and
     * add-a-network.
     */
    init {
        if (AppSession.hasPreviousNetwork) {
            listItems.add(ExternalHeadingNetworkListItem(MNString.fromStringRes(R.string.most_recent)))
            listItems.add(ExternalNavigateToNetworkListItem(AppSession.getPreviousNetwork()))
        }

        // This heading is added even when no saved networks follow it.
        listItems.add(ExternalHeadingNetworkListItem(MNString.fromStringRes(R.string.your_networks)))
        if (AppConfig.savedNetworksList.isNotEmpty()) {
            listItems.addAll(AppConfig.savedNetworksList.map {
                ExternalNavigateToNetworkListItem(it)
            })
        }

        listItems.add(ExternalAddANetworkListItem(MNString.fromStringRes(R.string.add_a_network)))
    }

    /**
     * Called from the add-a-network row in the fragment.
     */
    fun relaunchApp() {
        beginStrategy(
            ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
            ExternalOnboardingScreen.CHOOSER
        )
    }
}
