package app.onboarding.callbacks2

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment

// Forwards every strategy the navigator publishes to the container fragment.
suspend  fun NavigatorStrategyCollector(fragment: InternalOnboardingContainerFragment) {
    // Suspends while the navigator keeps emitting, and each new strategy replaces the prior screen
    // collection.
    InternalOnboarding.navigator.currentStrategyFlow.collect(StrategyFlowCollector(fragment))
}
