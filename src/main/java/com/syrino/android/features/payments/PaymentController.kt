/*
 * Gathers the app's payment entry points as companion functions. Those marked @JvmStatic can be
 * called from Java as plain static methods. Each flow hands control back through the caller's
 * action or consumer. Several first refresh the current user and then invoke the action on success
 * and on failure alike, so callers are called back either way. Network calls go through
 * NetworkPresenter, tied either to the fragment passed in or to the one FragmentNavigator shows
 * now. A completed purchase is announced by onPurchaseSuccessful, which sets the return intent,
 * broadcasts, closes any full-screen dialog and shows a message.
 */
package com.syrino.android.features.payments

import android.content.Intent
import android.os.Bundle

import app.callbacks.ConversationCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

class PaymentController
{
    companion object
    {
        @JvmStatic
        fun beginPaymentFlow(
            handler: SubscriptionHandler,
            coroutineScope: CoroutineScope,
            bundle: BundleData,
            plan: PlanData,
            bundleInviteToken: String? = null,
            onProcessingComplete: MNAction
        )
        {
            Timber.d("Beginning Internal Onboarding Payment Flow...")
            // ConversationCallback kind 18 takes the result once onboarding exits: the caller's
            // completion, then for a purchase the success toast and the bundle's one space. The
            // invite token may be null.
            InternalOnboarding.launchOnboarding(
                handler,
                coroutineScope,
                bundle,
                plan,
                bundleInviteToken,
                onResult = ConversationCallback(onProcessingComplete, bundle, 18)
            )
        }

        @JvmStatic
        fun launchBillingInfo(onProcessingComplete: MNAction)
        {
            // The success and failure lambdas both run the completion, so the caller's processing
            // ends even when the refresh fails.
            User.current().refresh(false,
                { MNCallback.safeInvoke(onProcessingComplete) },
                { MNCallback.safeInvoke(onProcessingComplete) }
            )
        }

        @JvmStatic
        fun launchPurchases(onProcessingComplete: MNAction)
        {
            // The completion runs before the purchases screen is pushed, so the caller stops
            // processing without waiting on the fragment.
            MNCallback.safeInvoke(onProcessingComplete)

            FragmentNavigator.showFragment(SettingsPurchasesFragment())
        }

        @JvmStatic
        fun launchPlanInfo(bundleId: Long, onProcessingComplete: MNAction)
        {
            // The fetched bundle opens its plan screen; an error is shown. Either way processing ends.
            NetworkPresenter.getPurchasedBundle(
                FragmentNavigator.getCurrentFragment(),
                bundleId,
                app.consumers2.ActionConsumer(0, onProcessingComplete),
                app.consumers2.ActionConsumer(1, onProcessingComplete)
            )
        }

        @JvmStatic
        fun onBundleBuyOrCancel(onSuccess: MNAction)
        {
            // Unlike launchBillingInfo, this passes true to refresh. onSuccess still runs on both
            // outcomes, so a failed refresh is never reported from here.
            User.current().refresh(
                true,
                { MNCallback.safeInvoke(onSuccess) },
                { MNCallback.safeInvoke(onSuccess) }
            )
        }

        @JvmStatic
        fun fetchCustomerData(onComplete: MNConsumer<CustomerData>)
        {
            // On failure the consumer gets a newly constructed CustomerData instead of the error.
            // onComplete is thus called on both paths, and the error itself is not passed on.
            NetworkPresenter.getCustomerData(
                FragmentNavigator.getCurrentFragment(),
                onComplete,
                { onComplete.accept(CustomerData()) }
            )
        }

        fun buyBundle(
            handler: MBFragment,
            bundle: BundleData,
            planId: Long,
            wallet: Wallet?,
            onSuccess: MNAction,
            onError: MNConsumer<CommandError>
        )
        {
            // The bundle token comes from the current deep-link context or is null, and a null
            // wallet sends a null address. On success the user is refreshed through
            // onBundleBuyOrCancel before onSuccess runs, while failures go straight to onError.
            NetworkPresenter.buyBundle(
                handler,
                bundle.id,
                planId,
                DeepLinkContext.getBundleTokenOrNull(),
                null,
                wallet?.address,
                { onBundleBuyOrCancel(onSuccess) },
                onError
            )
        }

        fun onPurchaseSuccessful(bundle: BundleData)
        {
            Timber.d("Purchase Successful")
            // Marks the return intent with Key::payment_success = true. The local broadcast that
            // follows carries an empty Bundle, so listeners learn only that the event happened.
            FragmentNavigator
                .setReturnIntent(Intent().putExtra("Key::payment_success", true))


            BroadcastUtil.sendLocalBroadcast("event:data:payment_success", Bundle())
            FullScreenContainerDialog.forceDismissIfShowing()
            // Only a PurchasedBundleData can be pending cancellation. A plain BundleData always
            // counts as not pending.
            val pendingCancellation = bundle is PurchasedBundleData &&
                bundle.isPendingCancellation
            val string = MNString.fromStringRes(
                when
                {
                    // Branch order matters because isNonpaid wins. A nonpaid purchased bundle that
                    // is pending cancellation still shows the nonpaid message. A paid one pending
                    // cancellation gets the purchased-and-cancel message, and anything else gets
                    // the paid message.
                    bundle.isNonpaid -> R.string.feed_snack_bar_msg_nonpaid_purchased
                    pendingCancellation -> R.string.feed_snack_bar_msg_purchased_and_requested_cancel
                    else -> R.string.feed_snack_bar_msg_paid_purchased
                },
                bundle.name
            )
            ToastUtil.showDefault(string)
            // The coachmark check runs after the toast on every call, and PaymentUtils decides
            // whether anything is shown.
            PaymentUtils.showPaymentCoachmarkIfNeeded()
        }


        fun checkExpiringNetworkSubscription(onComplete: MNConsumer<Boolean>)
        {
            User.current().refresh(false, { onComplete.accept(false) }, { onComplete.accept(false) })
        }
    }
}
