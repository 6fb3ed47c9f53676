/*
 * Builds the onboarding plan-selection screen. Setup moves the base header into the left side of a
 * split container and adds an HTML description. It then adds a body container that holds a spinner
 * while plans load. A consumer and a dispatcher run through MNCallback.safeInvoke, and the
 * dispatcher receives the container, the spinner, the still-unattached recycler and this fragment.
 * The screen sets its own body margins, hides the keyboard on every resume and hides the footer
 * back button once its components are set up.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import app.ui.widgets.TextModelFactory
import app.callbacks.CallbackDispatcher
import app.onboarding.callbacks2.PlanSelectionConsumer

/**
 * A Fragment designed to be used with [InternalPlanSelectionFragmentModel].
 */
@SingleInstanceNavigation
class InternalPlanSelectionFragment : BaseInternalOnboardingFragment<InternalPlanSelectionFragmentModel>()
{
    /**
     * Assigned in onSetupComponents from the view model's split-container model.
     */
    private lateinit var headerContainer: HorizontalSplitContainerComponent

    override fun onSetupViewModel(): InternalPlanSelectionFragmentModel
    {
        return InternalPlanSelectionFragmentModel(this)
    }

    override fun onResume()
    {
        super.onResume()
        AppUtil.hideKeyboard()
    }

    override fun onSetupMargins()
    {
        // Does not call super, so these four dimension resources are the body margins set here.
        withBodyMarginsRes(
            R.dimen.space_32,
            R.dimen.space_32,
            R.dimen.space_48,
            R.dimen.space_120
        )
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // Uses the view model's container model, whose column width is set to 2.
        headerContainer = HorizontalSplitContainerComponent(viewModel.headerContainerViewModel)

        // Takes the header out of the header area so it can be added again nested in the split
        // container, rather than appearing twice.
        removeHeaderComponent(headerComponent)

        // When there is no header component, the split container is never added, so the screen has
        // no header.
        headerComponent?.let {
            headerContainer.setLeftComponent(it)
            headerContainer.withTopMarginRes(R.dimen.space_96)
            addHeaderComponent(headerContainer)
            // The nested header gets its own top margin on top of the container's.
            it.withTopMarginRes(R.dimen.space_32)
        }

        val descriptionModel = TextModelFactory.fromStyle(2132017822).apply {
            color = MNColor.textPrimaryColor
            // Set so that markup in the description string resource is rendered instead of shown
            // as raw text.
            isHtmlText = true
            text = viewModel.descriptionText
        }

        addBodyComponent(
            TextComponent(descriptionModel)
                .withHorizontalMarginsRes(R.dimen.space_64)
        )

        val subscriptionsContainer = ContainerComponent.create()
            .withTopMarginRes(R.dimen.space_64)
            .withBottomPaddingRes(R.dimen.space_64) as ContainerComponent

        val recyclerModel = RecyclerModel()
        // Keeps a minimum height so the list area does not collapse while empty, and
        // pull-to-refresh is switched off.
        recyclerModel.minimumHeight = MNDimen.fromDimensionRes(R.dimen.space_60)
        recyclerModel.isSwipeToRefreshEnabled = false

        // The recycler is not added here; it goes to the dispatcher, which puts it in place of the
        // spinner.
        val recyclerComponent = RecyclerComponent(recyclerModel)
        val spinner = PlaceholderComponent.defaultSpinnerPlaceholder()

        subscriptionsContainer.addChild(spinner)
        addBodyComponent(subscriptionsContainer)

        // Loads the bundles (PlanSelectionConsumer kind 0), then swaps the loading spinner for a
        // carousel of their cards (CallbackDispatcher kind 13)
        MNCallback.safeInvoke(
            PlanSelectionConsumer(this, 0),
            CallbackDispatcher(13, subscriptionsContainer, spinner, recyclerComponent, this)
        )

        // footerModel returns the same instance on every read, so this flag persists after setup.
        viewModel.footerModel.isBackButtonVisible = false
    }
}
