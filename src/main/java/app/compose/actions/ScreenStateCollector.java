/*
 * Collects onboarding screen states from a flow and turns each one into navigation. A NONE screen
 * is only logged. EXIT either goes back or ends onboarding and starts the core app. Any other
 * screen is shown in the container fragment with the transition it came with. emit does all its
 * work synchronously and returns Unit.INSTANCE without suspending.
 */
package app.compose.actions;

import com.syrino.android.app.managers.App;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.ScreenTransition;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen;
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy;
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment;
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

public final class ScreenStateCollector implements FlowCollector {
    public final BaseExternalStrategy strategy;
    public final ExternalOnboardingContainerFragment fragment;

    public ScreenStateCollector(BaseExternalStrategy baseExternalStrategy, ExternalOnboardingContainerFragment externalOnboardingContainerFragment) {
        this.strategy = baseExternalStrategy;
        this.fragment = externalOnboardingContainerFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Values that are not ScreenState fail this cast with ClassCastException, and a null
        // screen makes the enum switch throw NullPointerException.
        BaseExternalStrategy.ScreenState screenState = (BaseExternalStrategy.ScreenState) value;
        switch (screenState.getScreen()) {
            case NONE:
                Timber.Forest.w("No Onboarding UI Requested");
                break;
            case EXIT:
                // Only an explicit BACKWARD transition counts as backing out; any other
                // transition, null included, takes the forward exit.
                if (screenState.getTransition() == ScreenTransition.BACKWARD) {
                    Timber.Forest.d("Onboarding Exit (Back) Requested");
                    FragmentNavigator.handleBackPressed();
                    break;
                } else {
                    Timber.Forest.d("Onboarding Exit (Forward) Requested");
                    // Onboarding state is cleared before the core app is launched, so it is
                    // already gone when the app starts.
                    ExternalOnboarding.clear();
                    App.launchAppCore(false);
                    break;
                }
            default:
                // The strategy type is used only in the log line; the fragment receives the screen
                // and transition unchanged.
                ExternalOnboardingStrategy currentStrategyType = this.strategy.getCurrentStrategyType();
                ExternalOnboardingScreen screen = screenState.getScreen();
                ScreenTransition transition = screenState.getTransition();
                Timber.Forest.d("Screen Transition: " + currentStrategyType + "::" + screen + "::" + transition);
                this.fragment.setCurrentFragment(screenState.getScreen(), screenState.getTransition());
                break;
        }
        return Unit.INSTANCE;
    }
}
