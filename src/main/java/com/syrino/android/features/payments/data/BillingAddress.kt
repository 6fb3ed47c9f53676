/*
 * Holds a mutable, Serializable billing address and grades how complete it is. Instances come from
 * customer data, from just a zip and country, or empty, and clear() resets one in place.
 * Completeness is layered: isPartial needs a zip and a non-empty country, isFull adds a primary
 * line and a city, and level and isAtLeastLevel turn that into a number from 0 to 2.
 */
package com.syrino.android.features.payments.data

import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import org.apache.commons.lang3.StringUtils
import java.io.Serializable

data class BillingAddress constructor(
    var addressLinePrimary: String,
    var addressLineSecondary: String = StringUtils.EMPTY,
    var city: String,
    var state: String = StringUtils.EMPTY,
    var zipCode: String,
    var country: BillingCountryData,
    var taxId: String = StringUtils.EMPTY
) : Serializable {
    companion object {
        /**
         * Copies the stored address and tax id only when hasBillingAddress is set; otherwise
         * returns an empty address, so the customer's taxId is dropped too.
         */
        fun createFromCustomer(customerData: CustomerData): BillingAddress {
            return if (customerData.hasBillingAddress) {
                with(customerData.billingAddress) {
                    BillingAddress(
                        addressLineSecondary = addressLine2,
                        addressLinePrimary = addressLine1,
                        city = addressCity,
                        state = addressState,
                        zipCode = addressZip,
                        country = addressCountry,
                        taxId = customerData.taxId
                    )
                }
            } else {
                empty()
            }
        }

        /**
         * Yields level 1 when the zip is non-blank and the country is non-empty; taxId keeps its
         * blank default.
         */
        fun createPartial(zipCode: String, country: BillingCountryData) = BillingAddress(
            addressLineSecondary = StringUtils.EMPTY,
            addressLinePrimary = StringUtils.EMPTY,
            city = StringUtils.EMPTY,
            state = StringUtils.EMPTY,
            zipCode = zipCode,
            country = country
        )

        fun empty() = BillingAddress(
            addressLineSecondary = StringUtils.EMPTY,
            addressLinePrimary = StringUtils.EMPTY,
            city = StringUtils.EMPTY,
            state = StringUtils.EMPTY,
            zipCode = StringUtils.EMPTY,
            country = BillingCountryData()
        )
    }

    /**
     * Reaches the same state as empty(), but in place, so every holder of this reference sees the
     * change.
     */
    fun clear() {
        with(this) {
            addressLineSecondary = StringUtils.EMPTY
            addressLinePrimary = StringUtils.EMPTY
            city = StringUtils.EMPTY
            state = StringUtils.EMPTY
            zipCode = StringUtils.EMPTY
            country = BillingCountryData()
            taxId = StringUtils.EMPTY
        }
    }

    val countryCode: String
        get() = country.countryCode

    val countryHasTaxExemption: Boolean
        get() = country.hasExemptionTaxId

    val countryName: String
        get() = country.countryName

    /**
     * Example: zip "10001" with a non-empty country but a blank city gives 1; filling the primary
     * line and city then gives 2.
     */
    val level: Int
        get() = when {
            isFull() -> 2
            isPartial() -> 1
            else -> 0
        }

    /**
     * Level 0 passes even when empty, and level 2 needs a full address; any other level, 1 or
     * above 2, passes with a partial one. Example: a partial address gives true for level 1 and
     * false for level 2.
     */
    fun isAtLeastLevel(level: Int): Boolean = isFull() || (isPartial() && level != 2) || (level == 0)

    /**
     * Empty only when every text field, taxId included, is blank and the country is empty.
     */
    fun isEmpty(): Boolean = with (this) {
        StringUtils.isAllBlank(addressLineSecondary, addressLinePrimary, city, state, zipCode, taxId)
                && country.isEmpty()
    }

    /**
     * Returns true if the address is partial and also has an address line and a city
     */
    fun isFull(): Boolean = isPartial()
            && StringUtils.isNoneBlank(addressLinePrimary, city)
            && country.isNotEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()

    /**
     * Returns true if the zip code is filled and there is a valid country
     */
    fun isPartial(): Boolean = zipCode.isNotBlank() && country.isNotEmpty()

    /**
     * Joins the non-blank parts in this order, using the country name rather than its code.
     */
    fun toDisplayString(): String? = joinNotBlankToCommaSeparatedString(
        addressLinePrimary,
        addressLineSecondary,
        city,
        state,
        zipCode,
        countryName
    )

    /**
     * Prints the country through toDebugString.
     */
    override fun toString(): String =
        "BillingAddress(addressLinePrimary='$addressLinePrimary', addressLineSecondary='$addressLineSecondary', " +
            "city='$city', state='$state', zipCode='$zipCode', country=${country.toDebugString()}, taxId='$taxId')"
}
