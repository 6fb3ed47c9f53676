/*
 * Reads its bundle and plan lazily from the fragment arguments that forBundle stores, so the keys
 * used there and in the lazy reads must match. Each read passes an empty object to getArgumentSafe
 * as the fallback. Setup builds a title with the bundle name and a buy button, then a text row and
 * a spacer for each product.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.dispatch16.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Popup listing the spaces (products) that a bundle gives access to, with a button that buys the
 * given plan of the bundle. Instances should come from forBundle().
 */
class ProductListPopup : FullComponentFragment(), DisableSpaceContext
{
    /**
     * The bundle whose products are listed.
     */
    val product: BundleData by lazy { getArgumentSafe("bundle", BundleData()) }

    // Held as a Lazy object rather than a delegated property. The "plan" argument is read the
    // first time its value is asked for.
    val planLazy: Lazy<PlanData> = lazy { getArgumentSafe("plan", PlanData()) }

    // Returns the same lazily read bundle as product.
    fun getBundle(): BundleData = product

    override fun onSetupComponents()
    {
        TitleComponent(TitleModel.createFor(this))
            .also { titleComponent ->
                titleComponent.model.apply {
                    setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
                    setColorStyle(TitleColorStyle.DEFAULT)
                    setTitle(product.name)
                    // The buy button is handled by DispatchConsumer kind 10.
                    setPrimaryRightButton(R.string.buy_button_join, DispatchConsumer(this@ProductListPopup, 10))
                }
                // Attached only after its model is fully configured.
                titleComponent.attachToFragment(this)
            }

        // Each product gets a text row followed by a spacer, so a spacer also follows the last
        // product.
        product.products.forEach { item ->
            addBodyComponent(TextComponent(TextModel().apply {
                // The product name is filled into the format string resource.
                text = MNString.fromStringRes(R.string.bundle_product_format, item.name)
                styleResourceId = R.style.MN_Body_2_14
                color = MNColor.textPrimaryColor
            }))
            addBodyComponent(DividerComponent.spaceDivider10dp())
        }
    }

    companion object
    {
        // JvmStatic lets Java callers write ProductListPopup.forBundle directly.
        @JvmStatic
        fun forBundle(bundle: BundleData, plan: PlanData): ProductListPopup
        {
            return ProductListPopup().apply {
                arguments = Bundle().apply {
                    // putSerializable needs BundleData and PlanData to be Serializable; they are
                    // read back under these same keys.
                    putSerializable("bundle", bundle)
                    putSerializable("plan", plan)
                }
            }
        }
    }
}
