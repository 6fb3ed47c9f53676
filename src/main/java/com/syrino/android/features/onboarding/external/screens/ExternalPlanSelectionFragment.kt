/*
 * Builds the plan selection screen of the external onboarding flow from the component models its
 * view model holds. During setup, the base header is moved into a two-column container beside the
 * sign-in/sign-out button. A description and a plan area go into the body, and the footer gets an
 * optional join-now link and the signed-in-as row. The plan area first holds a spinner, which is
 * swapped for the plan list once the plan-loading step calls back. Every resume hides the keyboard
 * and then runs resumeCallback, if one has been set.
 */
package com.syrino.android.features.onboarding.external.screens

import app.compose.actions.PlanSelectionConsumer
import app.compose.wrappers.NoArgCallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory

@SingleInstanceNavigation
class ExternalPlanSelectionFragment : BaseExternalOnboardingComponentFragment<ExternalPlanSelectionFragmentModel>() {
    private lateinit var headerContainer: HorizontalSplitContainerComponent
    private lateinit var signInSignOutButton: ButtonComponent

    /**
     * Set from outside this class. It runs on every onResume after the keyboard is hidden, and is
     * skipped while null.
     */
    var resumeCallback: NoArgCallbackDispatcher? = null

    override fun onSetupViewModel(): ExternalPlanSelectionFragmentModel {
        return ExternalPlanSelectionFragmentModel(this)
    }

    override fun onResume() {
        super.onResume()

        AppUtil.hideKeyboard()

        resumeCallback?.invoke()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        headerContainer = HorizontalSplitContainerComponent(viewModel.headerContainerViewModel)
        signInSignOutButton = ButtonComponent(viewModel.signInSignOutButtonModel)
            .withHorizontalPaddingRes(R.dimen.space_8x)
            .withRightMarginRes(R.dimen.space_4x)
            .withTopMarginRes(R.dimen.space_4x)

        // The header is detached from its normal slot first. If headerComponent is null, nothing
        // is added back, so neither the header nor the sign-in/sign-out button appears.
        removeHeaderComponent(headerComponent)
        // A non-null header goes in the left column and the button in the right, and the container
        // is added back as the header. The container takes the larger top margin and the inner
        // header a small one.
        headerComponent?.let { headerComponent ->
            headerContainer.apply {
                setLeftComponent(headerComponent)
                setRightComponent(signInSignOutButton)
                withTopMarginRes(R.dimen.space_5x)
            }
            addHeaderComponent(headerContainer)
            headerComponent.withTopMarginRes(R.dimen.space_1x)
        }

        // HTML text, so markup in the description string is rendered. The style is given by a raw
        // resource id.
        addBodyComponent(TextComponent(TextModelFactory.withStyle(2132017822).apply {
            color = MNColor.textPrimaryColor
            isHtmlText = true
            text = viewModel.descriptionText
        })
            .withHorizontalMarginsRes(R.dimen.space_3x)
        )

        // Shows a spinner until the plans are loaded, then swaps in the plan list
        val loadPlans = MNCallback<() -> Unit> { onPlansLoaded ->
            PlanSelectionConsumer(this, 0).accept(MNConsumer<Any?> { onPlansLoaded() })
        }
        // Holds whichever of the spinner or planList is current, so the plan area keeps its place
        // in the body while its content swaps.
        val planContainer = ContainerComponent.create()
            .withTopMarginRes(R.dimen.space_3x)
            .withBottomPaddingRes(R.dimen.space_3x)
        val planList = RecyclerComponent(RecyclerModel().apply {
            minimumHeight = MNDimen.fromDimensionRes(R.dimen.recycler_default_minimum_height)
            setSwipeToRefreshEnabled(false)
        })
        val spinner = PlaceholderComponent.defaultSpinnerPlaceholder()
        planContainer.addChild(spinner)
        addBodyComponent(planContainer)
        // The swap block reaches loadPlans through safeInvoke. It runs only when
        // PlanSelectionConsumer invokes the consumer built above. If that never happens, the
        // spinner stays and planList is never attached.
        MNCallback.safeInvoke(loadPlans) {
            planContainer.removeChild(spinner)
            planContainer.addChild(planList)
        }

        // The join-now link appears only for joinable networks. It is inserted at footer index 0
        // rather than appended, and tapping it starts the join-now flow.
        if (viewModel.contextualNetwork.isJoinable) {
            addFooterComponent(0, TextComponent(TextModel().apply {
                    styleResourceId = R.style.TextBody_Medium
                    color = MNColor.textPrimaryColor
                    // The resource string is formatted with the network name and resolved against
                    // this fragment at once, so the shown text is fixed at setup time.
                    text = MNString.fromString(MNString.fromStringRes(R.string.onboarding_join_now_join_space_now, viewModel.contextualNetwork.name).get(this@ExternalPlanSelectionFragment))
                    setOnClickHandler { ExternalOnboarding.startJoinNow() }
                })
                .withHorizontalMarginsRes(R.dimen.space_3x)
                .withVerticalMarginRes(R.dimen.space_3x)
            )
        }

        // The model's footer already hides Next, so hiding Back here leaves this screen with
        // neither. footerModel returns the same instance on every read, so this change persists.
        viewModel.footerModel.isBackButtonVisible = false
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        // The row is always added, but its model hides itself unless the model found a plan
        // reselection when it was built.
        addFooterComponent(ExternalSignedInAsComponent(viewModel.signedInAsModel)
            .withVerticalMarginRes(R.dimen.space_2x)
        )
    }

    override fun onSetupMargins() {
        withBodyMarginsRes(
            R.dimen.space_1x,
            R.dimen.space_1x,
            R.dimen.margin_normal,
            R.dimen.space_4x
        )
    }
}
