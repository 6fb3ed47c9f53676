/*
 * Supplies the text and spinner models for the welcome curtain and runs the fetch that finishes
 * onboarding. The network name and the user's first name are read once at construction, so the
 * models show the values from that moment. The curtain has no header or footer. refreshTextViews
 * must be called to replace the default subtitle with one chosen by strategy.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.text.TextModel
import app.ui.widgets.TextModelFactory
import timber.log.Timber

class ExternalRaiseCurtainFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Read once here. Both newNetworkName and the non-create subtitle use this snapshot.
     */
    val currentNetworkName = Network.current().name

    private val analyticsEventModel = OnboardingViewScreenAnalyticsEventModel(
        ViewScreenEvent.CURTAIN, ObjectType.MEMBER_FUNNEL
    )

    val welcomeViewModel: TextModel = TextModelFactory.withStyle(R.style.TextBody_Medium).apply {
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromStringRes(R.string.welcome_excitement)
    }
    /**
     * Limited to a single line whatever the length of the first name.
     */
    val nameViewModel: TextModel = TextModel().apply {
        styleResourceId = R.style.TextHeading_1
        color = MNColor.textPrimaryColor
        maxLines = 1
        horizontalAnchor = HorizontalAlignment.CENTER
        text = MNString.fromString(User.current().firstName)
    }
    /**
     * Starts spinning as soon as the model exists, and nothing here stops it, so after a failed
     * fetch the spinner keeps turning.
     */
    val spinnerViewModel: NorviNorModel = NorviNorModel().apply {
        size = IconSize.SIZE_96
        spin()
    }
    val subtitleViewModel: TextModel = TextModel().apply {
        styleResourceId = R.style.TextBody_Medium
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        text = MNString.fromStringRes(R.string.welcome_excitement_subtext)
    }
    /**
     * Hidden until refreshTextViews finds the CREATE_NETWORK strategy.
     */
    val newNetworkName: TextModel = TextModel().apply {
        styleResourceId = R.style.TextBody_Medium
        color = MNColor.textPrimaryColor
        horizontalAnchor = HorizontalAlignment.CENTER
        isHtmlText = true
        text = MNString.fromString(currentNetworkName)
        gone()
    }

    override val screen: ExternalOnboardingScreen get() = ExternalOnboardingScreen.RAISE_CURTAIN

    override val viewScreenAnalyticsEventModel: OnboardingViewScreenAnalyticsEventModel
        get() = analyticsEventModel

    /**
     * With null header and footer models, the curtain shows neither.
     */
    override val footerModel: ExternalOnboardingFooterModel? get() {
        return null
    }

    override val headerModel: ExternalOnboardingHeaderModel? get() {
        return null
    }

    /**
     * A failed fetch calls nothing and logs nothing beyond the debug line, so the screen stays as
     * it is until the next resume calls this again.
     */
    fun fetchData(subscriptionHandler: SubscriptionHandler, onSuccess: MNConsumer<ExternalRaiseCurtainFragmentModel>) {
        Timber.d("Performing Initial Fetch...")
        // initialFetch reports whether the fetch succeeded; onSuccess is invoked only then.
        App.initialFetch(subscriptionHandler) { succeeded: Boolean ->
            if (succeeded) {
                onSuccess.invoke(this)
            }
        }
    }


    /**
     * Clears shared onboarding state through ExternalOnboarding. In this code it is called only
     * from the fragment's success callback.
     */
    fun performOnboardingCleanup() {
        ExternalOnboarding.clear()
    }

    /**
     * Example: with CREATE_NETWORK, the subtitle uses the create-network text and the network-name
     * line is shown. For any other strategy, the subtitle is the standard text formatted with
     * currentNetworkName, and the name line stays hidden.
     */
    fun refreshTextViews() {
        if (primeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK) {
            subtitleViewModel.text = MNString.fromStringRes(R.string.welcome_excitement_subtext_create_network)
            newNetworkName.show()
        } else {
            subtitleViewModel.text = MNString.fromStringRes(R.string.welcome_excitement_subtext, currentNetworkName)
        }
    }
}
