package app.onboarding.callbacks2

import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows each screen that [strategy] publishes in the container fragment, with the screen's
 * transition.
 */
class ScreenStateCollector(
    private val strategy: BaseInternalStrategy,
    private val fragment: InternalOnboardingContainerFragment
) : FlowCollector<BaseInternalStrategy.ScreenState> {
    override suspend fun emit(value: BaseInternalStrategy.ScreenState) {
        fragment.setCurrentFragment(value.screen, value.transition)
    }
}
