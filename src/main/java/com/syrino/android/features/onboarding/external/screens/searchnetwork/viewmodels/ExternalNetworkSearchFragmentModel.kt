/*
 * Backs the onboarding screen where a user picks a network from a searchable, paged list, and
 * decides what a pick leads to. The drilldown model pairs a search model with a paged network
 * source, so the query and its results live in one place. The hosting screen is expected to call
 * onNetworkSelected with the chosen item. That call first logs a click event with the network id.
 * It then takes one of three paths: relaunch the app core for the current network, switch to a
 * saved network, or start onboarding for a network not yet saved.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork.viewmodels

import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingClickAnalyticsEventModel
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.searchnetwork.models.SearchNetworkPageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

class ExternalNetworkSearchFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComposeFragmentModel<ExternalNetworkSearchFragmentModel>(handler) {

    override val screen = ExternalOnboardingScreen.NETWORK_SEARCH
    override val viewScreenAnalyticsEventModel =
        OnboardingViewScreenAnalyticsEventModel.createWithNoUserSession(
            ViewScreenEvent.NETWORK_SEARCH,
            ObjectType.MEMBER_FUNNEL
        )
    /**
     * Holds the search text and paged results for the list; it is typed as Network, so a selection
     * hands back the full network record.
     */
    val drilldownSelectionModel: DrilldownSelectionModel<Network> = DrilldownSelectionModel(
        searchModel = SearchModel(),
        pageableModel = SearchNetworkPageableModel()
    )

    fun onNetworkSelected(network: Network) {
        // track click event
        OnboardingClickAnalyticsEventModel.createWithNoUserSession(
            ClickEvent.SELECT_NETWORK,
            ObjectType.MEMBER_FUNNEL,
            ObjectType.NETWORK,
            network.id.toString()
        ).logEvent()

        // The branches are checked in order, so a network that is both current and saved takes the
        // relaunch path.
        if (network.isCurrent) {
            // Network switch back to current network
            Timber.d("Switching back to Current Network...")
            App.launchAppCore(false)
        } else if (AppConfig.hasSavedNetwork(network.id)) {
            // Network switch to a saved network
            App.switchToNetwork(FragmentNavigator.getCurrentFragment()
                    ?: FragmentNavigator.getSubscriptionHandler(), network.id) {}
        } else {
            // Do onboarding process for selected Network
            Timber.d("Starting Onboarding for %s", network.name)
            LoadingDialog.showDark()
            // The loading dialog is shown just before the intermediate network is set; the
            // trailing lambda is empty, so this model does nothing when that call finishes.
            AppSession.setIntermediateNetwork(FragmentNavigator.getCurrentFragment()
                    ?: FragmentNavigator.getSubscriptionHandler(), network.id) {}
        }
    }
}
