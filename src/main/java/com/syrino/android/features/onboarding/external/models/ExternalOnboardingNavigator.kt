/*
 * Keeps a stack of onboarding strategy instances and publishes the active one through a state
 * flow, so the UI can follow it and switch to its screens. Each begin method checks its session
 * precondition, shows the onboarding container fragment, then pushes a new strategy; in a debug
 * build a failed check throws, and otherwise it only logs. Popping resumes the strategy below, or
 * starts an abort strategy once the stack is empty. The stack and the published strategy are
 * updated separately, so the silent pop and clear calls leave the flow pointing at a strategy that
 * is no longer stacked.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.strategy.ExternalNoOpStrategy
import com.syrino.android.features.onboarding.external.strategy.exit.ExternalAbortStrategy
import com.syrino.android.features.onboarding.external.strategy.exit.ExternalPointOfNoReturnStrategy
import com.syrino.android.features.payments.PlanAboutLauncher

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

import timber.log.Timber

class ExternalOnboardingNavigator
{
    companion object
    {
        // Full-screen launches slide in from the right; the launch and relaunch flows pass false
        // and show the container without animation.
        private fun launchOnboardingContainer(fullScreen : Boolean)
        {
            Timber.d("Launching Onboarding Container...")

            FragmentNavigator.showFragment(
                ExternalOnboardingContainerFragment(),
                true,
                if (fullScreen) FragmentAnimation.SLIDE_RIGHT else FragmentAnimation.NONE
            )
        }
    }

    // The last element is the top of the stack, and the begin methods push onto it.
    private val strategyStack = mutableListOf<BaseExternalStrategy>()
    // Starts as a no-op strategy, so readers always have a value before any strategy begins.
    private val currentStrategyState = MutableStateFlow<BaseExternalStrategy>(ExternalNoOpStrategy())

    // Both sides are always evaluated
    val hasNavigationHistory : Boolean get() = strategyStack.size > 1 || currentStrategy.canGoBack()

    fun hasStrategy() : Boolean = strategyStack.isNotEmpty()

    val currentStrategy : BaseExternalStrategy get() = currentStrategyState.value
    val currentStrategyFlow : MutableStateFlow<BaseExternalStrategy> get() = currentStrategyState

    /**
     * The screen the current strategy shows and how to animate to it; switches to each new
     * strategy's screens as strategies begin and end.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val screenFlow : Flow<BaseExternalStrategy.ScreenState> get() = currentStrategyState.flatMapLatest { it.currentScreen }

    val currentStrategyType : ExternalOnboardingStrategy
        get() = ExternalOnboardingStrategy.getEnumeratedType(currentStrategy)

    // The topmost prime strategy, even when non-prime strategies sit above it. For example, with
    // [prime A, bypass B] on the stack this gives A's type; with no prime strategy on the stack it
    // gives NONE.
    val currentPrimeStrategyType : ExternalOnboardingStrategy
        get()
        {
            return strategyStack.findLast { ExternalOnboardingStrategy.getEnumeratedType(it).isPrimeStrategy }
                ?.let { ExternalOnboardingStrategy.getEnumeratedType(it) }
                ?: ExternalOnboardingStrategy.NONE
        }

    // Second from the top: with [A, B, C] on the stack, takeLast(2) is [B, C], so this gives B's
    // own currentStrategyType.
    val previousStrategy : ExternalOnboardingStrategy
        get()
        {
            if (strategyStack.size < 2) return ExternalOnboardingStrategy.NONE

            return strategyStack.takeLast(2).first().currentStrategyType
        }

    // The prime strategy below the topmost prime one. With primes [P1, x, P2] it drops P2 and
    // gives P1; with fewer than two primes it gives NONE.
    val previousPrimeStrategyType : ExternalOnboardingStrategy
        get()
        {
            return strategyStack.filter { ExternalOnboardingStrategy.getEnumeratedType(it).isPrimeStrategy }
                .dropLast(1)
                .lastOrNull()
                ?.let { ExternalOnboardingStrategy.getEnumeratedType(it) }
                ?: ExternalOnboardingStrategy.NONE
        }

    // Removing the only entry empties the stack, so the abort strategy is begun and then
    // published. It is never pushed, so hasStrategy stays false afterwards.
    fun popCurrentStrategy()
    {
        popCurrentStrategySilent()

        val strategyState = currentStrategyState
        val poppedStrategy = strategyStack.lastOrNull()

        if (poppedStrategy != null)
        {
            // The newly exposed strategy is published before resume() runs.
            strategyState.value = poppedStrategy

            poppedStrategy.resume()
        }

        if (strategyStack.isEmpty())
        {
            strategyState.value = ExternalAbortStrategy().also {
                it.begin()
            }
        }
    }

    // Only the stack changes; currentStrategy and the flow still hold the removed instance until
    // something else publishes.
    fun popCurrentStrategySilent()
    {
        strategyStack.removeLastOrNull()
    }

    // Logs the call; a debug build also throws, and otherwise nothing happens.
    fun beginChooser()
    {
        Timber.e("Cannot join a different network on a single-tenant build!")

        if (Config.isDebug)
        {
            throw IllegalStateException("Multi-Tenant Build Required!")
        }
    }

    fun beginNetworkCreate()
    {
        Timber.w("Begin Network Create was invoked from a single tenant build!")

        if (Config.isDebug)
        {
            throw IllegalStateException("Multi-Tenant Build Required!")
        }
    }

    fun beginMembershipStatus()
    {
        Timber.d("Starting Membership Status Strategy...")

        if (AppSession.hasCurrentUser)
        {
            launchOnboardingContainer(true)
            beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
        else
        {
            Timber.e("Begin Membership Status invoked without having a current user!")

            if (Config.isDebug)
            {
                throw IllegalStateException("Current User Required!")
            }
        }
    }

    fun beginCompletion()
    {
        Timber.d("Starting Completion Strategy...")

        // Name confirmation is checked first, so an SSO user who must confirm their name gets SSO
        // completion even without a current network.
        if (User.current().needsToConfirmName)
        {
            Timber.d("Starting SSO Completion Strategy...")

            launchOnboardingContainer(true)
            beginStrategy(ExternalOnboardingStrategy.SSO_COMPLETION)
        }
        else if (AppSession.hasCurrentNetwork)
        {
            launchOnboardingContainer(true)
            beginStrategy(ExternalOnboardingStrategy.COMPLETION)
        }
        else
        {
            Timber.e("Begin Completion invoked without having a current network set!")

            if (Config.isDebug)
            {
                throw IllegalStateException("Current Network Required!")
            }
        }
    }

    fun beginNetworkSignIn()
    {
        if (Network.hasIntermediate())
        {
            Timber.d("Launching Network Back In...")

            launchOnboardingContainer(true)
            beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
        }
        else
        {
            Timber.w("Begin Network Sign In was invoked without an intermediate network set!")

            if (Config.isDebug)
            {
                throw IllegalStateException("Intermediate Network Required!")
            }
        }
    }

    fun beginNetworkSignUp()
    {
        if (Network.hasIntermediate())
        {
            Timber.d("Launching Network Sign Up...")

            launchOnboardingContainer(true)
            beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
        }
        else
        {
            Timber.w("Begin Network Sign Up was invoked without an intermediate network set!")

            if (Config.isDebug)
            {
                throw IllegalStateException("Intermediate Network Required!")
            }
        }
    }

    fun beginLaunch()
    {
        launchOnboardingContainer(false)
        Timber.d("Starting Onboarding (Single-Tenant)...")
        beginStrategy(ExternalOnboardingStrategy.LAUNCH_SINGLE_TENANT)
    }

    fun beginRelaunch()
    {
        // Clearing first leaves the new network sign-in strategy as the only entry, so going back
        // cannot reach earlier strategies.
        strategyStack.clear()

        launchOnboardingContainer(false)
        Timber.d("Restarting Onboarding (Single-Tenant)...")
        beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
    }

    fun beginOrContinuePlanSelection(
        bundleFull: BundleData,
        plan: PlanData,
        onSuccess: MNAction,
        onFailure: MNConsumer<CommandError>
    )
    {
        // Stored before branching, so every path, including the membership refresh, sees the new
        // bundle and plan.
        ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(bundleFull, plan)

        // Only a gated intermediate network with a signed-in user who is switching bundles, or is
        // already in plan modification, goes through a membership refresh. Every other case
        // advances the navigator's current strategy held by ExternalOnboarding.
        if (Network.intermediate(true).isAccessGated && AppSession.hasCurrentUser)
        {
            if (ExternalOnboarding.userCredentials.isSwitchingBundles ||
                AppSession.membershipStatus.isSwitchingBundles ||
                ExternalOnboarding.navigator.currentStrategyType == ExternalOnboardingStrategy.PLAN_MODIFICATION)
            {
                AppSession.membershipStatus.refreshMembershipStatus(
                    FragmentNavigator.getSubscriptionHandler(),
                    {
                        // After a successful refresh this returns to the subscription root before
                        // onSuccess runs. On failure, onFailure gets the error and onSuccess is
                        // never called.
                        FragmentNavigator.goBackTo(FragmentNavigator.getSubscriptionRootClass())
                        onSuccess.run()
                    },
                    {
                        onFailure.accept(it)
                    }
                )
                return
            }
            else
            {
                ExternalOnboarding.navigator.currentStrategy.goForward()
            }
        }
        else
        {
            ExternalOnboarding.navigator.currentStrategy.goForward()
        }

        // This runs right away when the strategy advances. The membership refresh path reports
        // its own outcome instead.
        onSuccess.run()
    }

    // bypassToStrategy defaults to the type that is current before the push, so the bypass records
    // where it came from.
    fun beginBypassStrategy(
        strategy: ExternalOnboardingStrategy,
        bypassToScreen: ExternalOnboardingScreen,
        bypassToStrategy: ExternalOnboardingStrategy = currentStrategyType,
        bypassFinishedCallback: MNAction? = null
    )
    {
        Timber.d("Beginning New Bypass Strategy: $strategy...")
        val newStrategyInstance = strategy.createStrategyInstance()

        strategyStack.add(newStrategyInstance)

        // The bypass fields are set and begin() runs before the instance is published, so flow
        // collectors only see it once it has begun.
        newStrategyInstance.also {
            it.bypassReturnTargetScreen = bypassToScreen
            it.bypassReturnTargetStrategy = bypassToStrategy
            it.bypassFinishedHandler = bypassFinishedCallback
        }
        .begin()

        currentStrategyState.value = newStrategyInstance
    }

    fun beginBypassStrategyWithCallback(
        strategy: ExternalOnboardingStrategy,
        bypassFinishedCallback: MNAction
    )
    {
        Timber.d("Beginning New Bypass with Callback Strategy: $strategy")
        val newStrategyInstance = strategy.createStrategyInstance()

        strategyStack.add(newStrategyInstance)

        newStrategyInstance.also {
            // NONE targets leave the callback as the only way this bypass reports that it has
            // finished.
            it.bypassReturnTargetScreen = ExternalOnboardingScreen.NONE
            it.bypassReturnTargetStrategy = ExternalOnboardingStrategy.NONE

            it.bypassFinishedHandler = bypassFinishedCallback
        }
        .begin()

        currentStrategyState.value = newStrategyInstance
    }

    fun beginStrategy(
        strategy: ExternalOnboardingStrategy,
        from: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        popCurrent: Boolean = false,
        deDup: Boolean = false,
    )
    {
        Timber.d("Beginning New Strategy: $strategy...")
        val newStrategyInstance = strategy.createStrategyInstance()

        // With popCurrent, the new strategy replaces the top entry instead of stacking on it.
        if (popCurrent) strategyStack.removeLastOrNull()

        strategyStack.add(newStrategyInstance)

        // Published before begin(from), unlike the bypass variants, so collectors may see the
        // strategy before its first screen is set.
        currentStrategyState.value = newStrategyInstance

        newStrategyInstance.begin(from)

        // Only remove dup strategies that are more than one backstack level deep
        if (deDup)
        {
            // The candidate sits at lastIndex - 2. With [A, B, C] after the push, it is A; if A
            // has C's type and already holds C's current screen, A is removed, leaving [B, C].
            // Fewer than three entries means there is no candidate.
            val secondToLastIndex = strategyStack.lastIndex - 1
            val dupCandidate = strategyStack.getOrNull(secondToLastIndex - 1)

            if (dupCandidate != null &&
                ExternalOnboardingStrategy.getEnumeratedType(dupCandidate) == this.currentStrategyType &&
                dupCandidate.hasScreenTypeInStack(currentStrategy.currentScreenType)
            )
            {
                strategyStack.removeAt(secondToLastIndex - 1)
            }
        }
    }

    fun clearStrategyStack()
    {
        Timber.d("Cleaning up the Strategy stack")
        // The published strategy is left unchanged.
        strategyStack.clear()
    }

    fun markPointOfNoReturn()
    {
        if (strategyStack.isNotEmpty())
        {
            Timber.d("Marking point of no return in strategy stack...")
            // Inserted just below the top. [A, B] becomes [A, marker, B], so popping B makes the
            // marker current and resumes it, instead of reaching A.
            strategyStack.add(strategyStack.size - 1, ExternalPointOfNoReturnStrategy())
        }
    }

    fun launchPlanAbout(
        onResult: MNConsumer<Boolean>,
        bundle: BundleThinData,
        bundleInviteToken: String? = null
    )
    {
        Timber.d("Launching Plan About UI...")

        PlanAboutLauncher.forBundle(bundle)
            .withBundleInviteToken(bundleInviteToken)
            .withErrorHandler {
                // An error reports false, and so does a dismissal that lacks the "result_success"
                // extra.
                onResult.accept(false)
            }
            .withDismissHandler {
                onResult.accept(it.getBooleanExtra("result_success", false))
            }
            .go()
    }
}
