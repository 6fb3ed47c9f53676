/*
 * Shows the sign-back-in screen as one non-scrolling body that holds a recycler list. The view
 * model comes from the strategy for SIGN_BACK_IN, and its listItemModels feed a
 * LegacyComponentAdapter through a pageable wrapper. Three binders turn the item types into rows:
 * an add-a-network row whose tap relaunches onboarding, network rows handled by
 * ExternalNavigateToNetworkBinder, and text headings. The recycler is then added to the body and
 * given its adapter and layout.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalHeadingNetworkListItem
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItem
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel

class ExternalSignBackInFragment :
    BaseExternalOnboardingComponentFragment<ExternalSignBackInFragmentModel>() {

    override fun onSetupViewModel(): ExternalSignBackInFragmentModel {
        // The cast throws ClassCastException if the strategy builds a different model type for
        // this screen.
        return (strategy.createViewModel(
            this,
            ExternalOnboardingScreen.SIGN_BACK_IN
        ) as ExternalSignBackInFragmentModel)
    }

    override fun canBodyScroll(): Boolean {
        // The recycler below is set to match the parent height and scrolls by itself, so the body
        // does not also scroll.
        return false
    }

    /**
     * This is assigned in onSetupComponents, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var networkComponentAdapter: LegacyComponentAdapter<ExternalNetworkListItem>
    private val networkListComponent =
        RecyclerComponent(RecyclerModel())

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The list passed in is the model's read-only view, filled once in the model's init.
        networkComponentAdapter = LegacyComponentAdapter.create(
            this,
            LegacySimpleIndexablePageableModel(viewModel.listItemModels),
            viewContext
        ).apply {
            registerComponentBinder(object :
                ComponentBinder<ExternalNetworkListItem, ExternalAddANetworkComponent> {
                // Only ExternalAddANetworkListItem reaches this binder, and populateComponent
                // ignores the item's own label. It always uses the fixed icon and string instead.
                override fun canBind(data: ExternalNetworkListItem): Boolean {
                    return data is ExternalAddANetworkListItem
                }

                override fun createComponent(): ExternalAddANetworkComponent {
                    return ExternalAddANetworkComponent(ExternalAddANetworkModel())
                }

                override fun populateComponent(
                    component: ExternalAddANetworkComponent,
                    data: ExternalNetworkListItem
                ) {
                    component.model.apply {
                        imageResId = R.drawable.add_network_landing_icon
                        label = MNString.fromStringRes(R.string.add_a_network)
                        // Tapping the row restarts onboarding at the chooser under the
                        // multi-tenant strategy.
                        setOnClickHandler { viewModel.relaunchApp() }
                    }
                }
            })
            registerComponentBinder(ExternalNavigateToNetworkBinder())
            registerComponentBinder(object :
                ComponentBinder<ExternalNetworkListItem, TextComponent> {
                override fun canBind(data: ExternalNetworkListItem): Boolean {
                    return data is ExternalHeadingNetworkListItem
                }

                // The style, colour and margins are set once when the component is created, so a
                // reused component only needs its text replaced on each bind.
                override fun createComponent(): TextComponent {
                    return TextComponent(TextModel()).apply {
                        model.styleResourceId = R.style.MN_H6
                        model.color = MNColor.textPrimaryColor
                        withTopMarginRes(R.dimen.base_component_padding_default)
                        withHorizontalMarginsRes(R.dimen.base_component_padding_default)
                    }
                }

                override fun populateComponent(
                    component: TextComponent,
                    data: ExternalNetworkListItem
                ) {
                    // The cast relies on canBind above having accepted only
                    // ExternalHeadingNetworkListItem.
                    component.model.text = (data as ExternalHeadingNetworkListItem).label
                }
            })
        }

        addBodyComponent(networkListComponent)
        // The larger top margin spaces the list from the top of the body.
        networkListComponent.withTopMarginRes(R.dimen.base_component_padding_extra_large)
        networkListComponent.model.apply {
            adapter = networkComponentAdapter
            setMatchParentHeight()
            layoutManager = LinearLayoutManager(networkListComponent.viewContext)
            // Swipe-to-refresh is off because the item list is built once when the model is
            // created and has no reload path here.
            setSwipeToRefreshEnabled(false)
        }
    }
}
