/*
 * Mutable holder for the payment choices made during onboarding: the chosen bundle, plan, optional
 * invite token and wallet. Clearing never nulls the bundle, plan or wallet. It swaps in newly
 * constructed defaults, so readers can dereference them without null checks.
 */
package com.syrino.android.features.onboarding.internal.data

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet

class PaymentInformation {

    var bundleInviteToken: String? = null
    var bundle = BundleData()
    var plan = PlanData()
    var selectedWallet = Wallet()

    /**
     * Returns this so calls can be chained, and the token defaults to null when omitted.
     */
    fun setBundlePlanAndInviteToken(
        bundle: BundleData,
        plan: PlanData,
        bundleInviteToken: String? = null
    ): PaymentInformation {
        this.bundle = bundle
        this.plan = plan
        this.bundleInviteToken = bundleInviteToken
        return this
    }

    fun clear() {
        clearSelectedWallet()
        clearBundlePlanAndInviteToken()
    }

    fun clearBundlePlanAndInviteToken() {
        bundle = BundleData()
        plan = PlanData()
        bundleInviteToken = null
    }

    fun clearSelectedWallet() {
        selectedWallet = Wallet()
    }
}
