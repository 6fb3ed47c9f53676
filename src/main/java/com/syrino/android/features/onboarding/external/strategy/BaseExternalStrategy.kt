/*
 * Keeps one strategy's stack of onboarding screens and publishes the visible screen, with its
 * transition direction, through a state flow. Forward and replace pushes add to the stack and back
 * navigation pops it. Once the stack is empty, the strategy asks the shared navigator to pop the
 * strategy itself. Strategy switches, bypass runs and the point of no return are passed to
 * ExternalOnboarding.navigator, so this class holds only its own screens and the bypass return
 * fields that finishBypass reads.
 */
package com.syrino.android.features.onboarding.external.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.onboarding.external.models.ExternalEmptyOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

abstract class BaseExternalStrategy
{
    // The last element is the visible screen and the first is where the strategy began; every
    // navigation method treats the stack this way.
    private val _screenStack = arrayListOf<ExternalOnboardingScreen>()
    val screenStack: List<ExternalOnboardingScreen> get() = _screenStack
    // Starts at NONE with a FORWARD transition until something navigates; each navigation assigns
    // a new ScreenState, so collectors see every change.
    val currentScreen = MutableStateFlow(ScreenState())

    // region Navigation

    val currentScreenType: ExternalOnboardingScreen get() = currentScreen.value.screen
    val currentStrategyType: ExternalOnboardingStrategy get() = ExternalOnboardingStrategy.getEnumeratedType(this)
    fun hasScreenTypeInStack(screenType: ExternalOnboardingScreen): Boolean
    {
        return _screenStack.isNotEmpty()
            && _screenStack.any { screen -> screen == screenType }
    }

    // endregion Navigation

    // region Lifecycle

    abstract fun begin(from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE)
    abstract fun shouldDeferDeepLink(deepLinkContext: DeepLinkContext): Boolean
    // Re-publishes the top screen as a BACKWARD transition, so the stack [A, B] shows B coming
    // back; an empty stack ends the strategy instead.
    open fun resume()
    {
        if (_screenStack.isNotEmpty())
        {
            currentScreen.value = ScreenState(
                screen = _screenStack.last(),
                transition = ScreenTransition.BACKWARD
            )
        }
        else
        {
            // If there are no screens in the stack, we've popped all the way back
            // to where we began the strategy and we should pop the strategy.
            popStrategy()
        }
    }
    // Calls App.beginTerminalFailure and still returns an empty fragment model, whatever
    // targetScreen is, unless a subclass overrides it.
    open fun createViewModel(handler: SubscriptionHandler, targetScreen: ExternalOnboardingScreen): ExternalOnboardingFragmentModel
    {
        App.beginTerminalFailure()
        return ExternalEmptyOnboardingFragmentModel(handler)
    }

    // endregion Lifecycle

    // region Query

    open fun canGoBack(): Boolean
    {
        return true
    }
    abstract fun canGoForward(): Boolean

    // endregion Query

    // region Bypass State

    var bypassFinishedHandler: MNAction? = null
    // finishBypass reads this field; while the target strategy stays NONE, a finished bypass only
    // pops itself and runs bypassFinishedHandler.
    var bypassReturnTargetScreen = ExternalOnboardingScreen.NONE
    var bypassReturnTargetStrategy = ExternalOnboardingStrategy.NONE

    // endregion Bypass State

    data class ScreenState(
        val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        val transition: ScreenTransition = ScreenTransition.FORWARD
    )

    fun clearNavigationHistory()
    {
        Timber.d("Clearing Navigation History...")

        /**
         * Keeps only the top screen, so [A, B, C] becomes [C] and going back from C pops the
         * strategy; stacks of zero or one screen are left as they are.
         */
        if (_screenStack.size > 1)
        {
            Timber.d("Clearing Screen History (${_screenStack.size - 1} Screens)...")
            val currentScreen = _screenStack.removeAt(_screenStack.lastIndex)
            _screenStack.clear()
            _screenStack.add(currentScreen)
        }

        ExternalOnboarding.navigator.markPointOfNoReturn()
    }

    // region UI Actions

    open fun goBack()
    {
        if (canGoBack())
        {
            navigateBackToPrevious()
        }
    }

    open fun goForward()
    {
        App.beginTerminalFailure()
    }

    // endregion UI Actions

    // region Navigation

    fun navigateForwardTo(screen: ExternalOnboardingScreen, removeCurrentFromStack: Boolean = false)
    {
        Timber.d("Pushing $screen to ${simpleName()} Screen Stack")
        // With removeCurrentFromStack the top is swapped, so pushing C onto [A, B] gives [A, C]
        // and going back from C returns to A.
        if (removeCurrentFromStack)
        {
            _screenStack.removeLastOrNull()
        }
        _screenStack.add(screen)
        currentScreen.value = ScreenState(
            screen = screen,
            transition = ScreenTransition.FORWARD
        )
    }

    // Updates the stack the same way as navigateForwardTo; only the REPLACE transition given to
    // observers differs.
    fun navigateReplaceTo(screen: ExternalOnboardingScreen, removeCurrentFromStack: Boolean = false)
    {
        Timber.d("Pushing $screen to ${simpleName()} Screen Stack")
        if (removeCurrentFromStack)
        {
            _screenStack.removeLastOrNull()
        }
        _screenStack.add(screen)
        currentScreen.value = ScreenState(
            screen = screen,
            transition = ScreenTransition.REPLACE
        )
    }

    fun navigateBackToPrevious()
    {
        AppUtil.hideKeyboard()

        // removeLastOrNull does nothing on an already empty stack, and that case also falls
        // through to popping the strategy.
        _screenStack.removeLastOrNull()

        if (_screenStack.isEmpty())
        {
            // If there are no screens in the stack, we've popped all the way back
            // to where we began the strategy and we should pop the strategy.
            Timber.d("Ending Strategy ${simpleName()}; Screen Stack Empty")

            popStrategy()
            return
        }

        Timber.d("Navigating Strategy ${simpleName()} Screen Back to ${_screenStack.last()}")

        currentScreen.value = ScreenState(
            screen = _screenStack.last(),
            transition = ScreenTransition.BACKWARD
        )
    }

    // endregion Navigation

    // region Strategy Management

    fun beginStrategy(
        strategy: ExternalOnboardingStrategy,
        from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    )
    {
        ExternalOnboarding.navigator.beginStrategy(
            strategy,
            from,
            popCurrent,
            deDup
        )
    }

    // The default return strategy is the navigator's current strategy type, read at each call.
    fun beginBypassStrategy(
        strategy: ExternalOnboardingStrategy,
        bypassToScreen: ExternalOnboardingScreen,
        bypassToStrategy: ExternalOnboardingStrategy = ExternalOnboarding.navigator.currentStrategyType
    )
    {
        ExternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy)
    }

    fun finishBypass()
    {
        // NONE means no return target was set, so the bypass strategy is popped silently before
        // the handler runs.
        if (bypassReturnTargetStrategy == ExternalOnboardingStrategy.NONE)
        {
            Timber.d("Finishing Bypass and invoking callback...")

            ExternalOnboarding.navigator.popCurrentStrategySilent()
            bypassFinishedHandler?.run()
        }
        else
        {
            Timber.d("Finishing Bypass and returning to $bypassReturnTargetStrategy : $bypassReturnTargetScreen")

            // popCurrent replaces this bypass strategy with the return target, started from the
            // saved screen; the handler runs after that in this branch as well.
            beginStrategy(
                strategy = bypassReturnTargetStrategy,
                from = bypassReturnTargetScreen,
                popCurrent = true
            )
            bypassFinishedHandler?.run()
        }
    }

    fun popStrategy()
    {
        ExternalOnboarding.navigator.popCurrentStrategy()
    }

    // endregion Strategy Management
}
