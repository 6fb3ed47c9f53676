package com.syrino.android.features.settings.fragments

import app.settings.handlers.MultiplexConsumer
import com.syrino.android.data.json.finance.PurchasedBundleData

/**
 * Switches a purchased bundle to another of its plans: one button per plan other than the one
 * subscribed to; MultiplexConsumer case 0 makes the change.
 */
class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>()
{
    val bundle: PurchasedBundleData by lazy { getArgumentSafe("bundle", PurchasedBundleData()) }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(bundle.name)
        setPriceSummary(bundle)
        bundle.plans
            .filter { it.id != bundle.subscription.plan.id }
            .forEach { plan -> addSimpleButton(false, plan.name, MultiplexConsumer(this, plan, 0)) }
        addSpacer()
    }

}
