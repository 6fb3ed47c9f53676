package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.actions2.DispatchAction
import app.settings.handlers.SettingsPlanHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.ui.components.LegacyButtonModel

/**
 * One purchased bundle: its price summary, a past-due warning when needed, and the actions the
 * bundle allows (resubscribe to a plan, cancel). The bundle is replaced and the screen rebuilt
 * after each change (FeatureCallbackDispatcher branch 29, SettingsPlanHandler).
 */
class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>()
{
    /** Set from the "bundle" argument; replaced with the reloaded bundle after a change. */
    var bundle: PurchasedBundleData = PurchasedBundleData()

    /** Set when the user backed out of a plan change flow. */
    var planChangeCanceled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(BUNDLE) as? PurchasedBundleData)?.let { bundle = it }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(bundle.name)

        if (!bundle.subscription.isEmpty())
        {
            setPriceSummary(bundle)
        }
        addPastDueSubscriptionWarningBoxIfNecessary(this, bundle)

        // A cancelled subscription can be taken up again on any of the bundle's plans; a running
        // one can be cancelled.
        if (bundle.isPendingCancellation || (bundle.subscription.isEmpty() && bundle.canResubscribe))
        {
            if (bundle.canResubscribe)
            {
                bundle.plans.forEach { plan ->
                    addSimpleButton(true, plan.name, MNConsumer<LegacyButtonModel> { button ->
                        button.markBusy()
                        DispatchAction(this, plan, 10, button).run()
                    })
                }
            }
        }
        else if (bundle.isSubscription())
        {
            addSimpleButton(false, R.string.bundle_cancel_title, MNConsumer<LegacyButtonModel> {
                SettingsCancelFragment.create(bundle)?.let { FragmentNavigator.showFragment(it) }
            })
        }

        if (bundle.isApplePayment())
        {
            addTextWithLinkHandler(R.string.settings_plan_mobile_info_apple_redirect, SettingsPlanHandler(this, 2))
        }
        addSpacer()
    }

    /**
     * Opens the billing screen where the payment method of the past-due subscription is updated;
     * the customer data is fetched first.
     */
    fun goToSettingsPlanUpdateFragmentAsRoot(bundle: PurchasedBundleData, subscriptionData: SubscriptionData)
    {
        PaymentController.fetchCustomerData(MNConsumer { customerData ->
            SettingsBillingFragment.create(customerData).show()
        })
    }

    companion object
    {
        private const val BUNDLE = "bundle"

        @JvmStatic
        fun create(bundle: PurchasedBundleData): SettingsPlanFragment = SettingsPlanFragment().apply {
            arguments = (arguments ?: Bundle()).apply { putSerializable(BUNDLE, bundle) }
        }
    }
}
