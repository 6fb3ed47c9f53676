/*
 * Carries a bundle and the chosen plan through checkout together with the billing country, zip and
 * tax id, caching tax results per plan id. The taxData getter and isTaxCalculated read the cache
 * under the current plan's id, so replacing planData switches results without discarding those of
 * other plans. updateBillingInfo drops the current plan's cached tax when the country or zip
 * changes. canContinueBuying blocks only while tax is required and computable but not yet cached.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BillingAddressData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.extensions.isNotBlankOrNull
import org.apache.commons.lang3.StringUtils
import java.io.Serializable

class PriceBreakdownPayload private constructor(
    val bundleData: BundleData,
    var planData: PlanData
) : Serializable {
    var addressCountryCode = StringUtils.EMPTY
        private set
    var addressZip = StringUtils.EMPTY
        private set
    /**
     * Keyed by plan id; an address change removes only the current plan's entry, so other plans'
     * entries stay.
     */
    private val taxDataMap: MutableMap<Long, TaxData> = mutableMapOf()
    var taxId = StringUtils.EMPTY
        private set

    val canCalculateTax: Boolean
        get() = addressCountryCode.isNotBlankOrNull() && addressZip.isNotBlankOrNull()
    /**
     * Example: tax is required, country and zip are set and there is no entry for this plan, so
     * false. With a blank zip tax cannot be calculated, so true.
     */
    val canContinueBuying: Boolean
        get() = if (isTaxCalculationRequired && canCalculateTax) isTaxCalculated else true
    var taxData: TaxData
        get() = taxDataMap[planData.id] ?: TaxData.EMPTY
        set(taxData) {
            taxDataMap[planData.id] = taxData
        }
    val isTaxCalculated: Boolean
        get() = taxDataMap.containsKey(planData.id)
    val isTaxCalculationRequired: Boolean
        get() {
            // The flags are read on every access; tax is required only when TAX_ENABLED is on and
            // TAX_INCLUSIVE is off.
            val network = Network.intermediate(true)
            val isFeatureFlagEnabled: Boolean =
                network.isFeatureFlagEnabled(FeatureFlag.TAX_ENABLED)
            val isInclusive: Boolean = network.isFeatureFlagEnabled(FeatureFlag.TAX_INCLUSIVE)
            return isFeatureFlagEnabled && !isInclusive
        }

    fun updateBillingInfo(billingAddress: BillingAddress) {
        // Compared before assigning, so only a real change of country or zip clears the cached
        // tax; a new tax id alone keeps it.
        if (addressCountryCode != billingAddress.countryCode || addressZip != billingAddress.zipCode) {
            taxDataMap.remove(planData.id)
        }
        addressCountryCode = billingAddress.countryCode
        addressZip = billingAddress.zipCode
        taxId = billingAddress.taxId
    }

    companion object {
        @JvmStatic
        fun create(bundleData: BundleData, planData: PlanData): PriceBreakdownPayload {
            return PriceBreakdownPayload(bundleData, planData)
        }

        @JvmStatic
        fun create(
            bundleData: BundleData,
            planData: PlanData,
            address: BillingAddress,
            taxId: String
        ): PriceBreakdownPayload {
            // Sets the fields directly rather than through updateBillingInfo; the new payload has
            // no cached tax to clear.
            return create(bundleData, planData).apply {
                addressCountryCode = address.countryCode
                addressZip = address.zipCode
                this.taxId = taxId
            }
        }

        @JvmStatic
        fun create(
            bundleData: BundleData,
            planData: PlanData,
            customerData: CustomerData
        ): PriceBreakdownPayload {
            return create(bundleData, planData).apply {
                val billingAddressData: BillingAddressData = customerData.billingAddress
                addressZip = billingAddressData.addressZip
                addressCountryCode = billingAddressData.addressCountry.countryCode
                taxId = customerData.taxId
            }
        }
    }
}
