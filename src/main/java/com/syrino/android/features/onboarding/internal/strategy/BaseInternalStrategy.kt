/*
 * Serves as the base for onboarding strategies. Each strategy keeps its own stack of screens and
 * publishes the visible screen through a state flow. Moving forward pushes onto screenStack and
 * emits a FORWARD state. Moving back pops the stack and emits a BACKWARD state, or asks the shared
 * InternalOnboarding.navigator to pop the whole strategy once the stack is empty. Moves between
 * strategies (begin, bypass, pop, point of no return) are all handed to that navigator, and
 * finishBypass reads the bypass fields to decide where to return after a detour.
 */
package com.syrino.android.features.onboarding.internal.strategy

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalEmptyOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

abstract class BaseInternalStrategy
{
    val screenStack = ArrayList<InternalOnboardingScreen>()
    // ScreenState is a data class, so assigning a state equal to the current one (same screen and
    // transition) is conflated by the state flow and does not emit again.
    val currentScreen = MutableStateFlow(ScreenState())

    var bypassFinishedHandler : MNAction? = null
    var bypassReturnTargetScreen = InternalOnboardingScreen.NONE
    var bypassReturnTargetStrategy = InternalOnboardingStrategy.NONE

    val currentStrategyType : InternalOnboardingStrategy
        get() = InternalOnboardingStrategy.getEnumeratedType(this)
    val currentScreenType: InternalOnboardingScreen
        get() = currentScreen.value.screen

    abstract fun begin(from: InternalOnboardingScreen = InternalOnboardingScreen.NONE)
    // Re-shows the top of the stack with a BACKWARD transition, as when control comes back to this
    // strategy. With an empty stack, the strategy removes itself from the navigator instead.
    open fun resume()
    {
        if (screenStack.any())
        {
            currentScreen.value = ScreenState(screenStack.last(), ScreenTransition.BACKWARD)
        }
        else
        {
            InternalOnboarding.navigator.popCurrentStrategy()
        }
    }

    open fun canGoBack() : Boolean = true
    abstract fun canGoForward() : Boolean
    open fun goBack()
    {
        if (canGoBack())
        {
            navigateBackToPrevious()
        }
    }
    // The base version calls App.beginTerminalFailure, so any strategy that can move forward
    // overrides this.
    open fun goForward()
    {
        App.beginTerminalFailure()
    }

    open fun createViewModel(handler: SubscriptionHandler, targetScreen: InternalOnboardingScreen): BaseInternalOnboardingFragmentModel
    {
        App.beginTerminalFailure()
        return InternalEmptyOnboardingFragmentModel(handler)
    }

    // With a recorded return strategy, this begins that strategy at the return screen with
    // popCurrent true, which replaces this bypass strategy. Otherwise it pops this strategy
    // silently. In both branches the handler runs only after the navigation.
    fun finishBypass()
    {
        if (bypassReturnTargetStrategy != InternalOnboardingStrategy.NONE)
        {
            Timber.d("Finishing Bypass and returning to $bypassReturnTargetStrategy : $bypassReturnTargetScreen")

            beginStrategy(bypassReturnTargetStrategy, bypassReturnTargetScreen, true)
            bypassFinishedHandler?.run()
        }
        else
        {
            Timber.d("Finishing Bypass and invoking callback...")

            InternalOnboarding.navigator.popCurrentStrategySilent()
            bypassFinishedHandler?.run()
        }
    }

    fun hasScreenTypeInStack(screenType: InternalOnboardingScreen): Boolean
    {
        return screenStack.any { it == screenType }
    }
    // Example: with stack [A, B], navigateForwardTo(C, true) leaves [A, C], so going back from C
    // lands on A. removeLastOrNull keeps an empty stack from throwing.
    fun navigateForwardTo(screen: InternalOnboardingScreen, removeCurrentFromStack: Boolean = false)
    {
        Timber.d("Pushing $screen to ${this.simpleName()} Screen Stack")

        if (removeCurrentFromStack)
        {
            screenStack.removeLastOrNull()
        }

        screenStack.add(screen)
        currentScreen.value = ScreenState(screen, ScreenTransition.FORWARD)
    }
    // If removing the top screen empties the stack, the strategy itself is popped, so backing out
    // of the first screen leaves the strategy.
    fun navigateBackToPrevious()
    {
        AppUtil.hideKeyboard()
        screenStack.removeLastOrNull()

        if (screenStack.none())
        {
            Timber.d("Ending Strategy ${this.simpleName()}; Screen Stack Empty")
            InternalOnboarding.navigator.popCurrentStrategy()
        }
        else
        {
            Timber.d("Navigating Strategy ${this.simpleName()} Screen Back to ${screenStack.last()}")
            currentScreen.value = ScreenState(screenStack.last(), ScreenTransition.BACKWARD)
        }
    }

    fun beginStrategy(strategy: InternalOnboardingStrategy, from: InternalOnboardingScreen = InternalOnboardingScreen.NONE, popCurrent: Boolean = false, deDup: Boolean = false)
    {
        InternalOnboarding.navigator.beginStrategy(strategy, from, popCurrent, deDup)
    }
    // The default bypassToStrategy is read from the navigator when the call is made, so the bypass
    // returns to whichever strategy was active when it began.
    fun beginBypassStrategy(strategy: InternalOnboardingStrategy, bypassToScreen: InternalOnboardingScreen, bypassToStrategy: InternalOnboardingStrategy = InternalOnboarding.navigator.currentStrategyType)
    {
        InternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen, bypassToStrategy)
    }

    fun popStrategy()
    {
        InternalOnboarding.navigator.popCurrentStrategy()
    }

    fun clearNavigationHistory()
    {
        Timber.d("Clearing Navigation History...")

        // Keep only the current (top) screen
        if (screenStack.count() > 1)
        {
            Timber.d("Clearing Screen History (${screenStack.count() - 1} Screens)...")
            // Example: [A, B, C] becomes [C], so the current screen survives while every earlier
            // screen is dropped.
            val current = screenStack.removeAt( screenStack.lastIndex)
            screenStack.clear()
            screenStack.add(current)
        }
        // This runs even when the stack held one screen or none.
        InternalOnboarding.navigator.markPointOfNoReturn()
    }

    // The defaults (NONE, FORWARD) form the initial value of currentScreen.
    data class ScreenState(
        val screen: InternalOnboardingScreen = InternalOnboardingScreen.NONE,
        val transition: ScreenTransition = ScreenTransition.FORWARD
    )
}
