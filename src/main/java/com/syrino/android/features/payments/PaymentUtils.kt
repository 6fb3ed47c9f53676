/*
 * Groups the payment screens' helpers: wrappers that fetch a full bundle or its tax info through
 * NetworkPresenter, label pickers that choose a string resource from the plan's kind and the
 * current user's pending or acquired bundles, and coachmark, resubscribe and retry-dialog helpers.
 * The fetch wrappers use MBApplication.mainActivity and hand results and errors to the caller's
 * consumers. The header pickers chain into each other: getPriceBreakdownButtonText falls back to
 * getPriceBreakdownHeaderText, which falls back to getBuyTitleText, which falls back to
 * getBuyButtonText. Several pickers call User.current() directly, and only hasPurchasedBundle
 * checks User.hasCurrent() first.
 */
package com.syrino.android.features.payments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.User
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.ui.components.LegacyButtonComponent
import app.lambdas2.SubscriptionActionConsumer
import timber.log.Timber

object PaymentUtils {
    private val VALID_CVC_NUMBER = Regex("\\d{3,4}")

    /**
     * Overload for a thin bundle that fetches by its id, so the caller still receives the full
     * BundleData through onSuccess.
     */
    @JvmStatic
    fun fetchFullBundle(
        bundle: BundleThinData,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) = fetchFullBundle(bundle.id, bundleInviteToken, onSuccess, onError)

    @JvmStatic
    fun fetchFullBundle(
        bundleId: Long,
        bundleInviteToken: String? = null,
        onSuccess: MNConsumer<BundleData>,
        onError: MNConsumer<CommandError>
    ) {
        // The invite token is passed on as given and may be null; presenter errors are forwarded
        // to onError.
        NetworkPresenter.getBundle(
            MBApplication.mainActivity,
            bundleId,
            bundleInviteToken,
            onSuccess,
            { error -> onError.accept(error) }
        )
    }

    @JvmStatic
    fun fetchTax(
        bundleId: Long,
        planId: Long,
        addressZip: String,
        addressCountryCode: String,
        taxId: String,
        onSuccess: MNConsumer<TaxData>,
        onError: MNConsumer<CommandError>
    ) {
        // The tax id is sent as null when it is empty or only whitespace, so "  " becomes null
        // while "DE123" is sent unchanged; zip and country code are passed as they are.
        NetworkPresenter.getTaxInfo(
            MBApplication.mainActivity,
            bundleId,
            planId,
            addressZip,
            addressCountryCode,
            taxId.ifBlank { null },
            onSuccess,
            { error -> onError.accept(error) }
        )
    }

    @JvmStatic
    fun getBuyButtonShort(bundle: BundleThinData, plan: PlanData): MNString {
        // The pending check comes first, so a user already waiting on this bundle sees the pending
        // label even for a free plan; free and token-gated plans both get join, and any other plan
        // gets the formatted label around buy (one-time or installment) or subscribe, e.g. a
        // monthly subscription gives buy_button_formatted with buy_button_subscribe.
        return when {
            User.current().hasPendingBundle(bundle.id) -> MNString.fromStringRes(R.string.buy_button_pending)
            plan.isFree()                                -> MNString.fromStringRes(R.string.buy_button_join)
            plan.isTokenGated()                          -> MNString.fromStringRes(R.string.buy_button_join)
            else                                       -> MNString.fromStringRes(
                R.string.buy_button_formatted,
                MNString.fromStringRes(
                    if (plan.isOneTimePurchase() || plan.isInstallment()) R.string.buy_button_buy else R.string.buy_button_subscribe
                )
            )
        }
    }

    @JvmStatic
    fun getBuyButtonShortDefinitive(plan: PlanData): MNString {
        // Ignores pending state and puts free or token-gated ahead of the trial check, so a free
        // plan that also has a trial still shows join; a paid plan with a trial shows
        // start-free-trial.
        return when {
            plan.isFree() || plan.isTokenGated() -> MNString.fromStringRes(R.string.buy_button_join)
            plan.hasFreeTrial()              -> MNString.fromStringRes(R.string.start_free_trial_button)
            else                             -> MNString.fromStringRes(
                if (plan.isOneTimePurchase() || plan.isInstallment()) R.string.buy_button_buy else R.string.buy_button_subscribe
            )
        }
    }

    @JvmStatic
    fun getBuyButtonText(bundle: BundleThinData, plan: PlanData): MNString {
        return when {
            // Same choice as getBuyButtonShort, except the pending check is keyed by the plan's
            // own bundle id.
            User.current().hasPendingBundle(plan.bundleId) -> MNString.fromStringRes(R.string.buy_button_pending)
            plan.isFree()                                    -> MNString.fromStringRes(R.string.buy_button_join)
            plan.isTokenGated()                              -> MNString.fromStringRes(R.string.buy_button_join)
            else                                           -> MNString.fromStringRes(
                R.string.buy_button_formatted,
                MNString.fromStringRes(
                    if (plan.isOneTimePurchase() || plan.isInstallment()) R.string.buy_button_buy else R.string.buy_button_subscribe
                )
            )
        }
    }

    @JvmStatic
    fun getBuyTitleText(bundle: BundleThinData, plan: PlanData): MNString {
        // Token-gated plans get a dedicated title; every other plan reuses the button text.
        if (plan.isTokenGated()) {
            return MNString.fromStringRes(R.string.token_gated_buy_title)
        }

        return getBuyButtonText(bundle, plan)
    }

    @JvmStatic
    fun getConfirmationPageTitle(plan: PlanData): MNString {
        return if (plan.hasFreeTrial()) {
            MNString.fromStringRes(R.string.checkout_confirm_start_trial)
        } else {
            MNString.fromStringRes(R.string.checkout_confirm)
        }
    }

    @JvmStatic
    fun getPriceBreakdownButtonText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // Off the confirmation page, pending and token-gated states short-circuit; on it, both
        // checks are skipped, so a pending user on the confirmation page still gets the header
        // text.
        return when {
            User.current().hasPendingBundle(bundle.id) && !isConfirmationPage -> MNString.fromStringRes(R.string.buy_button_pending)
            plan.isTokenGated() && !isConfirmationPage                          -> MNString.fromStringRes(R.string.buy_button_join)
            else                                                              -> getPriceBreakdownHeaderText(bundle, plan, isConfirmationPage)
        }
    }

    @JvmStatic
    fun getPriceBreakdownHeaderText(
        bundle: BundleData,
        plan: PlanData,
        isConfirmationPage: Boolean = true
    ): MNString {
        // Checked before the page type, so a user with access sees already-have-access on both the
        // confirmation page and elsewhere.
        if (hasPurchasedBundle(bundle)) {
            return MNString.fromStringRes(R.string.already_have_access)
        }

        // Free, then token-gated, then one-time; any other plan, including installments and
        // subscriptions, gets summary_regular.
        if (isConfirmationPage) {
            return MNString.fromStringRes(
                when {
                    plan.isFree()       -> R.string.summary_free
                    plan.isTokenGated() -> R.string.summary_token_gated
                    plan.isOneTimePurchase() -> R.string.summary_one_time
                    else              -> R.string.summary_regular
                }
            )
        }

        // Off the confirmation page the header matches the title, which is token-gated or button
        // text.
        return getBuyTitleText(bundle, plan)
    }

    @JvmStatic
    fun getSpacePaidButtonText(space: OwnableSpace): MNString {
        val bundleType = space.suggestedPlanBundlePlanType
        val plan = space.suggestedPlan
        // Multiple bundle types or multiple plans go to view pricing before any plan check; since
        // each plan check compares with true, a null suggested plan falls through all of them to
        // buy_button_buy.
        val stringRes = when {
            space.isSuggestedPlanBundleTypeMultiple         ||
            space.isSuggestedPlanBundleHasMultiplePlans     -> R.string.view_pricing
            plan?.isFree() == true                            -> R.string.buy_button_join
            plan?.hasFreeTrial() == true                    -> R.string.join_button_trial
            plan?.isTokenGated() == true                      -> R.string.buy_button_join
            space.isSuggestedPlanBundleHasMultiplePlans     -> R.string.view_pricing
            plan?.isSubscription() == true                    -> R.string.buy_button_subscribe
            else                                            -> R.string.buy_button_buy
        }
        return MNString.fromStringRes(stringRes)
    }

    @JvmStatic
    fun getSubscribeToOrPurchase(plan: PlanData): MNString {
        return when {
            plan.isFree() || plan.isTokenGated() -> MNString.fromStringRes(R.string.buy_button_join)
            plan.isSubscription()              -> MNString.fromStringRes(R.string.purchase_summary_new_title)
            else                             -> MNString.fromStringRes(R.string.buy_and_purchase)
        }
    }

    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData): MNString {
        // Apple payments show only the formatted end date of the current period; others show the
        // renews sentence with the upcoming price and the same date.
        return if (subscription.isApplePayment()) {
            MNString.fromString(
                TimeKeeper.formatMonthDayYear(
                    subscription.currentPeriodEnd
                )
            )
        } else {
            MNString.fromStringRes(
                R.string.service_copywriting_subscription_renews,
                subscription.getUpcomingPriceText(),
                TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
            )
        }
    }

    /**
     * Whether the user has a valid membership to the given bundle, taking into account
     * cancellation and pending plan changes.
     */
    @JvmStatic
    fun hasPurchasedBundle(bundle: BundleData): Boolean {
        // Example: an acquired PurchasedBundleData subscription with cancelAtPeriodEnd true and
        // hasPendingPlan false returns false, while the same one with a pending plan returns true;
        // acquired non-subscription bundles always return true.
        if (!User.hasCurrent() || !User.current().hasAcquiredBundle(bundle.id)) return false
        if (bundle is PurchasedBundleData && bundle.isSubscription()) {
            return !bundle.subscription.cancelAtPeriodEnd || bundle.subscription.hasPendingPlan
        }
        return true
    }

    @JvmStatic
    fun shouldShowPaymentsCoachmark(): Boolean {
        // Requires both purchases or subscriptions and CoachmarksModel allowing this key for the
        // current network's id; the same key and id are used when marking it shown.
        return User.current().hasPurchasesOrSubscriptions() &&
                CoachmarksModel.shouldShowCoachmark("pref_bottom_bar_payments_tip", Network.current().id)
    }

    @JvmStatic
    fun showPaymentCoachmarkIfNeeded() {
        // Don't show payments coach mark if a user is delinquent
        if (shouldShowPaymentsCoachmark() && !User.current().shouldShowPastDueReminderPopup()) {
            // Show coach mark only if we are on the main fragment
            if (FragmentNavigator.isMainFragmentShowing) {
                // The mark is written right after this call even if getMainFragment() returns null
                // and no tip appears.
                FragmentNavigator.getMainFragment()?.showProfileTabTip(R.string.payments_profile)
                CoachmarksModel.markCoachmarkShown("pref_bottom_bar_payments_tip", Network.current().id)
            }
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
    fun getSpaceCallToActionText(solmeBex: SolmeBex): MNString {
        // Secret spaces and unknown privacy values give an empty label; unknown values are also
        // logged with the space name.
        return when (solmeBex.privacy) {
            SpacePrivacy.SECRET -> MNString.EMPTY
            SpacePrivacy.PRIVATE -> {
                if (solmeBex.hasPendingInvite()) {
                    MNString.fromStringRes(R.string.join_request_pending_button)
                } else {
                    MNString.fromStringRes(R.string.join_request_button)
                }
            }
            SpacePrivacy.PAID -> {
                if (solmeBex.hasSuggestedPlan()) {
                    // The non-null assertion relies on the hasSuggestedPlan check just above.
                    val plan = solmeBex.suggestedPlan!!
                    when {
                        // Pending and token-gated plans give an empty label here; only one-time
                        // plans pick buy, so installment plans get subscribe in this branch.
                        User.current().hasPendingBundle(plan.bundleId) -> {
                            MNString.EMPTY
                        }
                        plan.isFree() -> {
                            MNString.fromStringRes(R.string.buy_button_join)
                        }
                        plan.isTokenGated() -> {
                            MNString.EMPTY
                        }
                        else -> {
                            MNString.fromStringRes(
                                R.string.buy_button_formatted,
                                MNString.fromStringRes(if (plan.isOneTimePurchase()) R.string.buy_button_buy else R.string.buy_button_subscribe)
                            )
                        }
                    }
                } else {
                    MNString.EMPTY
                }
            }
            SpacePrivacy.PUBLIC -> {
                MNString.fromStringRes(R.string.public_button)
            }
            else -> {
                Timber.d("Found unknown privacy for Space '${solmeBex.name}': '${solmeBex.privacy}'")
                MNString.EMPTY
            }
        }
    }

    /**
     * Lets the user buy back into the expired space: its suggested plan's page, or else its about
     * popup. The button stays busy while that runs.
     */
    @JvmStatic
    fun resubscribe(popup: ExpiredSubscriptionPopup, solmeBex: SolmeBex, button: LegacyButtonComponent) =
        SubscriptionActionConsumer(button, popup, 0).accept(button.model)

    /** Leaves the expired space's popup for the network root. */
    @JvmStatic
    fun leaveExpiredSpace(popup: ExpiredSubscriptionPopup, button: LegacyButtonComponent) =
        SubscriptionActionConsumer(button, popup, 1).accept(button.model)

    /**
     * Tells the user that buying the bundle failed and offers to try again. Closing the dialog any
     * other way runs [cancelAction].
     */
    fun showBundleRetryError(
        error: CommandError,
        retryAction: () -> Unit,
        cancelAction: () -> Unit,
    ) {
        // Set before dismiss() so that, if dismissing invokes onDismiss, cancelAction is skipped
        // and only retryAction runs; Cancel and other closes leave it false and run cancelAction.
        var retrying = false
        SmallDialog(
            onDismiss = { if (!retrying) cancelAction() },
            content = {
                Title(error.message?.takeIf { it.isNotBlank() }?.toMNString() ?: MNString.fromStringRes(R.string.try_again))
                Action(MNString.fromStringRes(R.string.try_again)) {
                    retrying = true
                    dismiss()
                    retryAction()
                }
                Cancel()
            }
        ).show()
    }
}
