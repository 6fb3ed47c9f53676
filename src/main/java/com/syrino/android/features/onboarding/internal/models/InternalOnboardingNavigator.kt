/*
 * Keeps a stack of onboarding strategy instances and publishes the active one through a state
 * flow, so navigationEvents follows whichever strategy is current and switches to its screen
 * states through flatMapLatest. The begin entry points show the container fragment, which clears
 * the fragment back stack, and then push a new strategy. The bypass variants also attach a return
 * target and a callback. Popping resumes the strategy underneath, or starts an abort strategy once
 * the stack is empty. The derived properties read the stack to report the current, previous and
 * prime strategy types.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.features.onboarding.internal.strategy.InternalNoOpStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalAbortStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalPointOfNoReturnStrategy

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

import timber.log.Timber

class InternalOnboardingNavigator {

    companion object {
        /**
         * Looks two entries back from the top: the top is the current strategy and the entry below
         * it is the previous one.
         */
        private const val PREVIOUS_STRATEGY_DEPTH = 2

        /**
         * clearStack replaces the whole fragment back stack with a fresh container, so any screen
         * left underneath is discarded on every launch.
         */
        private fun launchContainerFragment(withAnimation: Boolean) {
            Timber.d("Launching Internal Onboarding Fragment Container, shell for all Internal Onboarding screens...")
            FragmentNavigator.showFragment(
                newFragment = InternalOnboardingContainerFragment(),
                clearStack = true,
                animationType = if (withAnimation) FragmentAnimation.SLIDE_RIGHT else FragmentAnimation.NONE
            )
        }
    }

    /**
     * Starts as a no-op strategy so collectors have a value before anything begins. After
     * clearStrategyStack or an abort, it can hold a strategy that is no longer on the stack.
     */
    val currentStrategyFlow: MutableStateFlow<BaseInternalStrategy> = MutableStateFlow(InternalNoOpStrategy())
    val currentStrategy get() = currentStrategyFlow.value

    /**
     * The screen the current strategy shows and how to animate to it; switches to each new
     * strategy's screens as strategies begin and end.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val navigationEvents: Flow<BaseInternalStrategy.ScreenState> get() = currentStrategyFlow.flatMapLatest { it.currentScreen }
    val currentStrategyType get() = InternalOnboardingStrategy.getEnumeratedType(currentStrategy)
    /**
     * Uses the non-short-circuit `or`, so canGoBack() is called even when more than one strategy
     * is stacked.
     */
    val hasNavigationHistory get() = ((strategyStack.size > 1) or currentStrategy.canGoBack())

    /**
     * With stack [A, B, C], takeLast(2) gives [B, C], so this returns B.currentStrategyType. With
     * fewer than two entries it returns NONE.
     */
    val previousStrategy: InternalOnboardingStrategy
        get() {
            if (strategyStack.size < PREVIOUS_STRATEGY_DEPTH) {
                return InternalOnboardingStrategy.NONE
            }

            val strategies = strategyStack.takeLast(PREVIOUS_STRATEGY_DEPTH)
            return strategies.first().currentStrategyType
        }

    /**
     * Searches from the top of the stack, so the most recently pushed prime strategy wins, even if
     * it sits below non-prime ones.
     */
    val currentPrimeStrategyType : InternalOnboardingStrategy
        get() = strategyStack.findLast {
            InternalOnboardingStrategy.getEnumeratedType(it).isPrimeStrategy
        }?.let {
            InternalOnboardingStrategy.getEnumeratedType(it)
        } ?: InternalOnboardingStrategy.NONE

    /**
     * Keeps only the prime strategies, drops the topmost one and returns the next. Prime entries
     * [P1, P2] give P1's type, and a single prime entry gives NONE.
     */
    val previousPrimeStrategyType: InternalOnboardingStrategy
        get() = strategyStack
            .filter { InternalOnboardingStrategy.getEnumeratedType(it).isPrimeStrategy }
            .toMutableList()
            .apply { removeLastOrNull() }
            .lastOrNull()
            ?.let { InternalOnboardingStrategy.getEnumeratedType(it) }
            ?: InternalOnboardingStrategy.NONE

    /**
     * The last element is the top. Most methods treat it as the current strategy, but
     * currentStrategyFlow is the value that screens observe.
     */
    private val strategyStack: ArrayList<BaseInternalStrategy> = ArrayList()

    // ---------------------------------------------------------------------------------------------
    // Navigation
    // ---------------------------------------------------------------------------------------------

    fun beginStrategy(
        strategy: InternalOnboardingStrategy,
        from: InternalOnboardingScreen = InternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false
    ) {
        Timber.d("Beginning New Strategy: $strategy...")
        val strategyInstance = strategy.createStrategyInstance()

        // popCurrent makes the new strategy replace the top instead of stacking on it. On an empty
        // stack the removal does nothing.
        if (popCurrent) strategyStack.removeLastOrNull()

        strategyStack.add(strategyInstance)
        // The flow is set before begin(from), so during begin and in the deDup check below,
        // currentStrategy already refers to the new instance.
        currentStrategyFlow.value = strategyInstance
        strategyInstance.begin(from)

        // Checks the entry two below the new top and skips the one directly beneath it. For [A, B,
        // A'], i = 0. If A has the same type as A' and already holds A's current screen type, A is
        // removed, leaving [B, A']. getOrNull covers stacks with fewer than three entries, where i
        // is negative.
        if (deDup) {
            val i = strategyStack.lastIndex - 2
            strategyStack.getOrNull(i)?.let {
                if (InternalOnboardingStrategy.getEnumeratedType(it) == currentStrategyType
                    && it.hasScreenTypeInStack(currentStrategy.currentScreenType)
                ) {
                    strategyStack.removeAt(i)
                }
            }
        }
    }

    /**
     * Pushes on top without popping. The return strategy defaults to the current type, which is
     * evaluated before the push. begin() runs before the flow is updated, so during begin
     * currentStrategy still returns the previous strategy.
     */
    fun beginBypassStrategy(
        strategy: InternalOnboardingStrategy,
        bypassToScreen: InternalOnboardingScreen,
        bypassToStrategy: InternalOnboardingStrategy = currentStrategyType,
        bypassFinishedCallback: MNAction? = null
    ) {
        Timber.d("Beginning New Bypass Strategy: $strategy...")
        val strategyInstance = strategy.createStrategyInstance()
        strategyStack.add(strategyInstance)
        strategyInstance.bypassReturnTargetScreen = bypassToScreen
        strategyInstance.bypassReturnTargetStrategy = bypassToStrategy
        strategyInstance.bypassFinishedHandler = bypassFinishedCallback
        strategyInstance.begin()
        currentStrategyFlow.value = strategyInstance

    }

    /**
     * Both return targets are NONE, so only the callback carries what happens after the bypass
     * ends.
     */
    fun beginBypassStrategyWithCallback(
        strategy: InternalOnboardingStrategy,
        bypassFinishedCallback: MNAction
    ) {
        Timber.d("Beginning New Bypass with Callback Strategy: $strategy")
        val strategyInstance = strategy.createStrategyInstance()
        strategyStack.add(strategyInstance)
        strategyInstance.bypassReturnTargetScreen = InternalOnboardingScreen.NONE
        strategyInstance.bypassReturnTargetStrategy = InternalOnboardingStrategy.NONE
        strategyInstance.bypassFinishedHandler = bypassFinishedCallback
        strategyInstance.begin()
        currentStrategyFlow.value = strategyInstance
    }

    fun beginResume() {
        // Resume starts from an empty stack, so the resume strategy ends up as the only entry.
        strategyStack.clear() // make sure we have no strategies
        launchContainerFragment(withAnimation = false)
        Timber.d("Resuming Internal Onboarding ...")
        beginStrategy(InternalOnboardingStrategy.RESUME_INTERNAL_ONBOARDING)
    }

    fun beginCompletion() {
        Timber.d("Starting Completion Strategy...")
        // In debug builds this throws. Otherwise it logs and returns without showing any screen.
        if (!AppSession.hasCurrentNetwork) {
            Timber.e("Begin Completion invoked without having a current network set!")
            if (Config.isDebug) throw IllegalStateException("Current Network Required!")
            return
        }
        launchContainerFragment(withAnimation = true)

        beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }

    fun beginLaunch() {
        // Unlike beginResume, this keeps any existing strategies and pushes the launch strategy on
        // top of them.
        launchContainerFragment(withAnimation = false)
        beginStrategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING)
    }

    fun beginMembershipStatus() {
        Timber.d("Starting Internal Membership Status Strategy...")

        // Same guard as beginCompletion, but it requires a current user instead of a network.
        if (!AppSession.hasCurrentUser) {
            Timber.e("Begin Membership Status invoked without having a current user!")
            if (Config.isDebug) throw IllegalStateException("Current User Required!")
            return
        }

        launchContainerFragment(withAnimation = true)
        beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
    }

    fun beginPaymentRecovery() {
        Timber.d("Beginning Internal Payment Recovery Flow...")
        launchContainerFragment(withAnimation = true)
        // The stack is emptied after the container is shown, so plan modification becomes the only
        // strategy.
        clearStrategyStack()
        beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
    }

    fun beginOrContinuePlanSelection(
        bundleFull: BundleData,
        plan: PlanData,
        onSuccess: MNAction,
        onFailure: MNConsumer<CommandError>
    ) {
        // The bundle and plan are stored before any branch runs, so every path below sees the new
        // selection.
        InternalOnboarding.paymentInfo.setBundlePlanAndInviteToken(bundleFull, plan)
        // An unpaid network or a missing user skips membership handling: the flow just advances
        // and reports success.
        if (!Network.intermediate(true).isPaid || !AppSession.hasCurrentUser) {
            InternalOnboarding.navigator.currentStrategy.goForward()
            onSuccess.run()
            return
        }

        // Switching bundles, whether flagged on onboarding or on membership status, or being in
        // plan modification, triggers a membership refresh instead of advancing. The refresh's
        // success callback is empty, and only its errors are forwarded to onFailure.
        if (InternalOnboarding.isSwitchingBundles
            || AppSession.getMembershipStatus().isSwitchingBundles
            || InternalOnboarding.navigator.currentStrategyType == InternalOnboardingStrategy.PLAN_MODIFICATION
        ) {
            AppSession.getMembershipStatus().refreshMembershipStatus(
                FragmentNavigator.subscriptionHandler, { }, { onFailure.accept(it) }
            )
        } else {
            InternalOnboarding.navigator.currentStrategy.goForward()
        }
        // Reached from both branches once the refresh request is issued or the strategy has
        // advanced.
        onSuccess.run()
    }

    // ---------------------------------------------------------------------------------------------
    // Strategy Stack management
    // ---------------------------------------------------------------------------------------------

    fun clearStrategyStack() {
        // Only the stack is emptied: currentStrategyFlow keeps its value, so the shown strategy
        // goes on publishing screens.
        Timber.d("Cleaning up the Strategy stack")
        strategyStack.clear()
    }

    fun popCurrentStrategySilent() {
        // Neither updates the flow nor resumes anything, so the screens keep showing the removed
        // strategy until something else is published.
        strategyStack.removeLastOrNull()
    }

    /**
     * The strategy underneath is resumed rather than begun again. When none is left, an abort
     * strategy is started and published but never pushed.
     */
    fun popCurrentStrategy() {
        popCurrentStrategySilent()
        val next = strategyStack.lastOrNull()
        if (next != null) {
            currentStrategyFlow.value = next
            next.resume()
            return
        }
        val abortStrategy = InternalAbortStrategy()
        abortStrategy.begin()
        currentStrategyFlow.value = abortStrategy
    }

    fun markPointOfNoReturn() {
        if (strategyStack.isEmpty()) return
        Timber.d("Marking point of no return in strategy stack...")
        // Inserts the marker just below the current top: [A, B] becomes [A, marker, B], so popping
        // B exposes the marker rather than A. An empty stack is left unchanged.
        strategyStack.add(strategyStack.size - 1, InternalPointOfNoReturnStrategy())
    }

    fun hasStrategy(): Boolean {
        // Also true when the stack holds only a point-of-no-return marker.
        return strategyStack.isNotEmpty()
    }
}
