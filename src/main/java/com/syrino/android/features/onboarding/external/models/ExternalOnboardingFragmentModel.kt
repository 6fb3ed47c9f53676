/*
 * Onboarding screens implement this interface, supplying their screen and analytics model. They
 * inherit navigation, strategy queries and user fields as default members. Navigation calls go
 * straight to ExternalOnboarding.navigator, and strategy getters read navigator.currentStrategy at
 * each access, so a fragment always acts on the strategy current at call time. Name and email come
 * from the signed-in User, or from the credentials entered during onboarding, as decided by
 * canUseCurrentUser.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

interface ExternalOnboardingFragmentModel {
    /**
     * This identifies the screen that the implementing fragment represents.
     */
    val screen: ExternalOnboardingScreen

    val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?

    fun beginBypassStrategy(
        strategy: ExternalOnboardingStrategy,
        bypassToScreen: ExternalOnboardingScreen,
        bypassToStrategy: ExternalOnboardingStrategy = strategyType,
        bypassFinishedCallback: MNAction? = null
    ) {
        // bypassToStrategy defaults to strategyType, which is evaluated at call time. After the
        // bypass, the flow therefore returns to whatever strategy was current when the bypass
        // began.
        ExternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy, bypassFinishedCallback)
    }

    fun beginBypassStrategyWithCallback(strategy: ExternalOnboardingStrategy, bypassFinishedCallback: MNAction) {
        ExternalOnboarding.navigator.beginBypassStrategyWithCallback(strategy, bypassFinishedCallback)
    }

    fun beginStrategy(
        strategy: ExternalOnboardingStrategy,
        from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    ) {
        ExternalOnboarding.navigator.beginStrategy(strategy, from, popCurrent, deDup)
    }

    fun goBack() {
        // This acts on the navigator's current strategy, which may differ from the one active when
        // the fragment was created.
        strategy.goBack()
    }

    fun goForward() {
        strategy.goForward()
    }

    /** Moves on to the next screen of the current strategy. */
    fun goToNextScreen(handler: SubscriptionHandler? = null) {
        goForward()
    }

    /**
     * These three getters return shared singleton objects. An implementer can override them to
     * substitute its own.
     */
    val navigationCoordinator: ExternalOnboardingNavigationCoordinator
        get() = ExternalOnboardingNavigationCoordinator

    val screenConnector: ExternalOnboardingScreenConnector
        get() = ExternalOnboardingScreenConnector

    val completionActionStrategy: ExternalCompletionActionStrategy
        get() = ExternalCompletionActionStrategy

    //
    // Flow
    //

    val strategy: BaseExternalStrategy
        get() = ExternalOnboarding.navigator.currentStrategy

    /**
     * The prime strategy type can differ from strategyType, which reflects the current, possibly
     * bypass, strategy. canUseCurrentUser depends on the prime one.
     */
    val primeStrategyType: ExternalOnboardingStrategy get() = ExternalOnboarding.navigator.currentPrimeStrategyType

    val strategyType: ExternalOnboardingStrategy
        get() = ExternalOnboardingStrategy.getEnumeratedType(strategy)

    val canGoBack: Boolean
        get() = strategy.canGoBack()

    val canGoForward: Boolean
        get() = strategy.canGoForward()

    //
    // User
    //

    val canUseCurrentUser: Boolean
        get() = !Network.hasIntermediate() &&
            primeStrategyType != ExternalOnboardingStrategy.CREATE_NETWORK

    /**
     * For example, with CREATE_NETWORK as the prime strategy, the name comes from the entered
     * credentials even if a user is signed in.
     */
    val userFirstName: MNString get() = MNString.fromString(
        when (canUseCurrentUser) {
            true -> User.current().firstName
            else -> ExternalOnboarding.userCredentials.firstName
        }
    )

    val userLastName: MNString get() = MNString.fromString(
        when (canUseCurrentUser) {
            true -> User.current().lastName
            else -> ExternalOnboarding.userCredentials.lastName
        }
    )

    /**
     * The email follows the same source rule as the name fields, so all three always come from the
     * same place.
     */
    val userEmailAddress: MNString get() = MNString.fromString(
        when (canUseCurrentUser) {
            true -> User.current().email
            else -> ExternalOnboarding.userCredentials.email
        }
    )

    //
    // Network
    //

    val contextualNetwork: Network get() = Network.intermediate(true)
}
