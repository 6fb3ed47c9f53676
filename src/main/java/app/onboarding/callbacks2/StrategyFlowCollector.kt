/*
 * For each strategy published, cancels the fragment's previous setup job. It then launches a new
 * one in the view lifecycle scope, which collects the strategy's current screen through
 * ScreenStateCollector.
 */
package app.onboarding.callbacks2

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StrategyFlowCollector(
    private val fragment: InternalOnboardingContainerFragment
) : FlowCollector<BaseInternalStrategy> {
    override suspend fun emit(value: BaseInternalStrategy) {
        // Cancelling first keeps at most one screen collection running, so an older strategy's
        // screens stop being handled.
        fragment.setupJob?.cancel()
        fragment.setupJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            value.currentScreen.collect(ScreenStateCollector(value, fragment))
        }
    }
}
