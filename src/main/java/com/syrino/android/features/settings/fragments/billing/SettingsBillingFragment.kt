/*
 * Shows a settings screen with the customer's billing address and payment card, built from a
 * CustomerData passed through fragment arguments. create() stores the data under the
 * "customer_data" key. onCreateView reads it back once, before calling the base class.
 * onSetupComponents then adds sections, text and detail rows in the order they are displayed. Each
 * detail row comes from addDetailRow, which puts a label and a value into a horizontal split
 * container.
 */
package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.extensions.joinNotBlankToCommaSeparatedString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import java.io.Serializable

class SettingsBillingFragment : BaseSettingsFragment<SettingsBillingFragment>() {
    /**
     * Filled only in onCreateView, so any use before the first onCreateView would throw an
     * uninitialized-property error.
     */
    private lateinit var customerData: CustomerData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The check means the arguments are read only once per fragment instance, so a later
        // onCreateView on the same instance keeps the value that is already loaded.
        if (!::customerData.isInitialized) {
            // A fresh CustomerData() is given as the fallback, so the screen still builds when the
            // key is absent.
            customerData = getArgumentSafe("customer_data", CustomerData())
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.settings_title_billing_location)

        val currentNetworkModel = Network.current()
        val taxEnabled = currentNetworkModel.isTaxEnabled()

        // The whole billing-address section, header included, is added only when the current
        // network has tax enabled and requires a billing address.
        if (taxEnabled && currentNetworkModel.isBillingAddressRequired()) {
            addSection(R.string.settings_billing_address)
            addSmallSpacer()
            if (customerData.hasBillingAddress) {
                val billingAddress = customerData.billingAddress

                addText(
                    joinNotBlankToCommaSeparatedString(
                        billingAddress.addressLine1,
                        billingAddress.addressLine2,
                        billingAddress.addressCity,
                        billingAddress.addressState,
                        billingAddress.addressZip,
                        billingAddress.addressCountry.countryName
                    )
                )
            } else {
                addText(R.string.settings_no_billing_address)
            }
        }

        addSection(R.string.settings_section_payment)
        addSmallSpacer()

        // With no card, one text line replaces all the detail rows, so the zip, country and tax ID
        // rows also appear only when a card exists.
        if (customerData.card.isEmpty()) {
            addText(R.string.settings_card_on_file)
        } else {
            val card = customerData.card
            val billingAddress = customerData.billingAddress

            addDetailRow(R.string.settings_card_name, card.name)
            addDetailRow(R.string.settings_card_last4, card.last4)
            addDetailRow(R.string.settings_card_type, resolveString(R.string.settings_card_brand))
            // Month and year are passed as format arguments to the expiration-date string
            // resource.
            addDetailRow(
                R.string.settings_card_exp,
                resolveString(
                    R.string.settings_card_expiration_date,
                    card.expMonth,
                    card.expYear
                )
            )
            // Zip and country come from the billing address, not the card, and these rows are
            // added even when hasBillingAddress is false.
            addDetailRow(R.string.settings_card_zip, billingAddress.addressZip)
            addDetailRow(
                R.string.settings_card_country,
                billingAddress.addressCountry.countryName
            )

            // A blank or whitespace-only tax ID leaves out the row entirely.
            if (!customerData.taxId.isBlank()) {
                addDetailRow(R.string.settings_card_tax_id, customerData.taxId)
            }
        }

        // This footer is added in every case, centered, with a spacing_400 top margin above it.
        addText(R.string.settings_app_store_billing)
            .withTopMargin(resolveDimen(R.dimen.spacing_400))
            .model.horizontalAnchor = HorizontalAlignment.CENTER
    }

    /** Adds a row with the label on the left and its value right-aligned on the right. */
    private fun addDetailRow(@StringRes descriptionRes: Int, value: String) {
        val splitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
            model.columnWidth = 0
        }

        // The left label uses the primary text color. The right value uses the secondary color and
        // is right-anchored. Both get the same top margin and horizontal margins, so the two sides
        // line up.
        TextComponent(
            TextModel().apply {
                text = MNString.fromStringRes(descriptionRes)
                color = MNColor.textPrimaryColor
                styleResourceId = R.style.TextBody1
            }
        )
            .apply {
                withTopMarginRes(R.dimen.spacing_100)
                withDefaultHorizontalMargins()
            }
            .also { splitContainer.setLeftComponent(it) }

        TextComponent(
            TextModel().apply {
                text = value.toMNString()
                color = MNColor.textSecondaryColor
                styleResourceId = R.style.TextBody1
                horizontalAnchor = HorizontalAlignment.RIGHT
            }
        )
            .apply {
                withTopMarginRes(R.dimen.spacing_100)
                withDefaultHorizontalMargins()
            }
            .also { splitContainer.setRightComponent(it) }

        // The container is added only after both sides are set, so rows appear in the order
        // addDetailRow is called.
        addBodyComponent(splitContainer)
    }

    companion object {
        fun create(customerData: CustomerData): SettingsBillingFragment =
            SettingsBillingFragment().apply {
                // Any existing arguments bundle is reused rather than replaced.
                val bundle = arguments ?: Bundle()
                // Each value is cast to Serializable before it is put, so CustomerData must
                // implement Serializable or this cast fails at runtime.
                linkedMapOf<String, Any?>("customer_data" to customerData).forEach { (key, value) ->
                    bundle.putSerializable(key, value as Serializable?)
                }
                arguments = bundle
            }
    }
}
