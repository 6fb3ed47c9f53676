/*
 * Switches screen collection whenever the onboarding strategy changes. Each emitted strategy gets
 * a coroutine in the fragment's lifecycleScope, so collection stops with the fragment's lifecycle,
 * and emit returns without waiting for it.
 */
package app.compose.actions

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class StrategyFlowCollector(
  private val fragment: ExternalOnboardingContainerFragment
) : FlowCollector<BaseExternalStrategy> {
  override suspend fun emit(strategy: BaseExternalStrategy) {
    val job = fragment.job
    // Cancelling the previous job keeps screens from a superseded strategy from still reaching the
    // fragment.
    if (job != null) {
      job.cancel()
    }

    // Collect the screens of the newly emitted strategy until the next one arrives
    fragment.job = fragment.lifecycleScope.launch {
      strategy.currentScreen.collect(ScreenStateCollector(strategy, fragment))
    }
  }
}
