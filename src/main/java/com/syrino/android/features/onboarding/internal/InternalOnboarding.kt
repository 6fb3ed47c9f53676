/*
 * Holds the process-wide state of one internal onboarding run, along with its entry and exit
 * points. launchOnboarding rejects bundles flagged isNotFreeOrNonpaid, stores the result callback
 * and the bundle, plan and invite token, then lets membershipStatus.diagnose choose the route.
 * Later steps switch strategies through the shared navigator. onExit, dismissal and diagnose
 * failure each report to the stored callback and then call clear, so state goes back to its
 * defaults.
 */
package com.syrino.android.features.onboarding.internal

import app.onboarding.callbacks.ActionConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.internal.data.PaymentInformation
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingNavigator
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalOnboardingContainerFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

object InternalOnboarding {
    val paymentInfo = PaymentInformation()
    val navigator = InternalOnboardingNavigator()
    val requestAccess = InternalRequestAccess()
    val membershipStatus = InternalMembershipStatus()

    /**
     * launchOnboarding sets this and clear nulls it. Every exit reads it through ?., so an exit
     * call after clear notifies no one.
     */
    var onInternalOnboardingExitResults: MNBiConsumer<InternalOnboardingResultStatus, CommandError>? = null
    /**
     * This starts as COMPLETED and, in this object, only notifyPlanPurchasedSuccess changes it, so
     * onExit reports COMPLETED unless a plan was bought.
     */
    var resultStatus: InternalOnboardingResultStatus = InternalOnboardingResultStatus.COMPLETED

    /**
     * Returns every field, including the callback and status, to its initial value, so a later
     * launch starts from defaults.
     */
    @JvmStatic
    fun clear() {
        Timber.d("Cleaning Up Onboarding Data...")
        paymentInfo.clear()
        navigator.clearStrategyStack()
        requestAccess.clear()
        membershipStatus.clear()
        onInternalOnboardingExitResults = null
        resultStatus = InternalOnboardingResultStatus.COMPLETED
    }

    /**
     * Either condition is enough: the flow counts as active while the container is shown, or while
     * the navigator still holds a strategy even after the container has gone.
     */
    @JvmStatic
    val isActive: Boolean
        get() = (FragmentNavigator.isShowingFragment(InternalOnboardingContainerFragment::class.java)
                || navigator.hasStrategy()
        )

    /**
     * A new array is built on each read, so callers never share or change one copy.
     */
    val supportedGateTypes: Array<String>
        get() = arrayOf(
            BundleQueryOptions.InternalBundleGateType.PROFILE_QUESTIONS.gateType,
            BundleQueryOptions.InternalBundleGateType.APPROVAL.gateType
        )

    val isSwitchingBundles: Boolean
        get() {
            return false
        }

    fun launchOnboarding(
        handler: SubscriptionHandler,
        coroutineScope: CoroutineScope,
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null,
        isCancelProgress: Boolean = false,
        onResult: MNBiConsumer<InternalOnboardingResultStatus, CommandError> = MNBiConsumer { _, _ -> }
    ) {
        // A rejected bundle gets ERROR reported straight to onResult, and the method returns
        // before anything is stored. Any earlier run's callback and payment info are left
        // untouched.
        if (bundle.isNotFreeOrNonpaid) {
            onResult.accept(
                InternalOnboardingResultStatus.ERROR,
                CommandError.internalOnboardingLaunchWithBadBundle()
            )
            return
        }

        // This is stored before diagnose so that diagnose's failure handler and every later exit
        // report to this caller.
        onInternalOnboardingExitResults = onResult

        paymentInfo.setBundlePlanAndInviteToken(bundle, plan, bundleInviteToken)

        // The diagnosed problem picks the way on (ActionConsumer kind 2: completion, a new session
        // through the bundle's gates, else the membership status or cancelling progress); on
        // failure the caller gets ERROR and state is cleared.
        membershipStatus.diagnose(
            handler,
            ActionConsumer(bundle, coroutineScope, handler, isCancelProgress),
            { error ->
                onInternalOnboardingExitResults?.accept(InternalOnboardingResultStatus.ERROR, error)
                clear()
            }
        )
    }

    fun notifyPlanPurchasedSuccess() {
        // This is set before the strategy switch so that the later onExit reports PLAN_PURCHASED
        // instead of COMPLETED.
        resultStatus = InternalOnboardingResultStatus.PLAN_PURCHASED
        navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }

    /**
     * The flow reached EXIT (completed or left): whoever launched it gets the run's result, the
     * state is reset and the container closes.
     */
    fun onExit() {
        onInternalOnboardingExitResults?.accept(resultStatus, CommandError.NONE)
        clear()
        // The container is closed only after the callback has run and the state has been cleared.
        FullScreenContainerDialog.dismissIfShowing(InternalOnboardingContainerFragment::class.java)
    }

    /** The member asked to pick a plan (the membership status "choose plan" step). */
    fun onRequestPlanSelection() {
        navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
    }

    fun onContainerFragmentDismissed() {
        // fire onResult for whatever activity launched this flow before resetting this object's state
        onInternalOnboardingExitResults?.accept(InternalOnboardingResultStatus.DISMISSED, CommandError.NONE)
        clear()
    }

    /**
     * The update payload is ignored: any accepted invite request goes straight to COMPLETION and
     * leaves resultStatus as it was.
     */
    val onInviteRequestAccepted: MNConsumer<InviteRequestUpdateData> = MNConsumer {
        navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }
}
