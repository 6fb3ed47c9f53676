/*
 * Collects the navigator's current-strategy flow for the container fragment, passing each strategy
 * to StrategyFlowCollector; the suspend call lasts as long as that collection.
 */
package app.compose.actions

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment

public class NavigatorStrategyCollector(private val fragment: ExternalOnboardingContainerFragment) {
  public suspend fun collectStrategyFlow() {
    ExternalOnboarding.navigator.currentStrategyFlow.collect(StrategyFlowCollector(fragment))
  }
}
