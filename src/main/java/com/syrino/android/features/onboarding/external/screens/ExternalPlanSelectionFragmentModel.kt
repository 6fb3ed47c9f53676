/*
 * Holds the component models and click behaviour for the plan selection screen. Most choices
 * depend on isReselection(), which is true when there is no intermediate network and a user is
 * signed in. It is evaluated as each property initialises, so the button text, the signed-in row
 * and the analytics event are fixed once the model is built. The button and the signed-in row both
 * route clicks through a SwitchingConsumer built with the same arguments. The footer and header
 * overrides hand the fragment models it can adjust.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import app.actions.SwitchingConsumer
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel

class ExternalPlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    val headerContainerViewModel = HorizontalSplitContainerModel().apply { setColumnWidth(2) }

    /**
     * Example: with no intermediate network and a current user, the button shows the
     * switch-accounts label. With an intermediate network present, it shows the sign-in label
     * whatever the user state.
     */
    val signInSignOutButtonModel: ButtonModel = ButtonModel().apply {
        buttonText = if (isReselection()) MNString.fromStringRes(R.string.login_not_you_switch_accounts) else MNString.fromStringRes(R.string.onboarding_join_now_sign_in)
        componentStyle = ButtonSecondaryStyle(ButtonSize.SMALL)
        // A signed-in member is signed out to switch accounts; otherwise sign-in begins.
        setOnClickHandler(SwitchingConsumer(this@ExternalPlanSelectionFragmentModel, handler, 19))
        setWrapContentHeight()
        setWrapContentWidth()
    }

    /**
     * User.current() is read only in the reselection branch, where User.hasCurrent() has just
     * returned true. Otherwise the row is gone and gets no click handler.
     */
    val signedInAsModel: ExternalSignedInAsModel = ExternalSignedInAsModel().apply {
        componentStyle = ExternalSignedInAsOnboardingStyle()
        if (isReselection()) {
            show()
            email = User.current().email
            setOnClickHandler { onSignedInAsClicked() }
        } else {
            gone()
        }
    }

    private val onboardingFooterModel = ExternalOnboardingFooterModel().apply {
        isNextButtonVisible = false
        setOnBackClickHandler { onBackClicked() }
    }

    /**
     * A reselection reports PLAN_RESELECTION against the current network, while a first selection
     * reports PLAN_SELECTION against the intermediate network.
     */
    private val analyticsEventModel = if (isReselection()) {
        OnboardingViewScreenAnalyticsEventModel
            .createWithCurrentNetwork(ViewScreenEvent.PLAN_RESELECTION, ObjectType.MEMBER_FUNNEL)
    } else {
        OnboardingViewScreenAnalyticsEventModel
            .createWithIntermediateNetwork(ViewScreenEvent.PLAN_SELECTION, ObjectType.MEMBER_FUNNEL)
    }

    val descriptionText: MNString
        get() = MNString.fromStringRes(R.string.onboarding_join_now_plan_selection_description)

    override val screen: ExternalOnboardingScreen get() = ExternalOnboardingScreen.PLAN_SELECTION

    /**
     * Returns one instance for the model's whole lifetime, so changes the fragment makes to it,
     * such as hiding Back, persist.
     */
    override val footerModel: ExternalOnboardingFooterModel get() {
        return onboardingFooterModel
    }

    /**
     * Every read sets the subtitle on the base header model, mutating the base's object. A null
     * header passes through unchanged.
     */
    override val headerModel: ExternalOnboardingHeaderModel? get() {
        val headerModel = super.headerModel
        headerModel?.subTitle = MNString.fromStringRes(R.string.select_your_membership_plan)
        return headerModel
    }

    override val viewScreenAnalyticsEventModel: OnboardingViewScreenAnalyticsEventModel
        get() = analyticsEventModel

    /** The signed-in row offers the same account switch as the button above it. */
    private fun onSignedInAsClicked() {
        // Builds a new consumer on each click and passes it the button model, using the same
        // arguments as the button's own handler.
        SwitchingConsumer(this, handler, 19).accept(signInSignOutButtonModel)
    }

    private fun onBackClicked() = onFooterBackClicked()

    companion object {
        /** With someone signed in (plan reselection), the button signs them out. */
        @JvmStatic
        fun shouldSignOut(): Boolean = isReselection()

        // Reads live state on each call, so it can disagree with properties already built if the
        // sign-in state changes later.
        @JvmStatic
        fun isReselection(): Boolean = !Network.hasIntermediate() && User.hasCurrent()
    }
}
