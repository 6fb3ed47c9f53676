/*
 * Builds a wallet-confirmation screen from two stacked containers. The first is a white details
 * card describing the bundle, the plan's token cost and the connected wallet; the second is an
 * actions area with buttons, a signed-in row, a footnote and policy text. onSetupComponents styles
 * both containers and attaches them, and onPopulateView empties and refills each one from
 * ConfirmWalletModel. Every text style and colour comes from the model's style object, resolved
 * against themeContext, and clicks are forwarded to handlers stored on the model.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.utils.ContextHelper
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildTermsWithLinks
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

class ConfirmWalletComposite(model: ConfirmWalletModel)
    : BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletModel>(model)
{
    /**
     * Both containers are created once and reused; populating only replaces their children, so the
     * padding, border and background set in onSetupComponents stay in place.
     */
    private val detailsCard = ContainerComponent.createWhiteCard()
    private val actionsContainer = ContainerComponent.create()

    /**
     * Read from the model on each access, so it reflects whatever bundle the model holds at the
     * time of the next populate.
     */
    val bundle: BundleData get() = model.bundle

    /**
     * The three text factories differ only in which style and colour pair they take from
     * model.style: main for values, subtitle for secondary lines and title for section headings.
     */
    private fun mainText(text: MNString) = TextComponent(TextModel().apply {
        this.text = text
        this.styleResourceId = model.style.mainTextStyle
        this.color = model.style.computeMainTextColor(themeContext)
    })

    private fun subtitleText(text: MNString) = TextComponent(TextModel().apply {
        this.text = text
        this.styleResourceId = model.style.subtitleTextStyle
        this.color = model.style.computeSubtitleTextColor(themeContext)
    })

    private fun titleText(text: MNString) = TextComponent(TextModel().apply {
        this.text = text
        this.styleResourceId = model.style.titleTextStyle
        this.color = model.style.computeTitleTextColor(themeContext)
    })

    /**
     * Nothing is laid out by hand here; the structure comes entirely from the containers attached
     * in onSetupComponents.
     */
    override fun onRenderLayout() { /* no op */ }

    override fun onPopulateView()
    {
        // Cleared first so that populating again does not append a second copy of every section.
        detailsCard.clearChildren()

        // Bundle
        detailsCard.addChild(titleText(MNString.fromStringRes(R.string.team)))

        detailsCard.addChild(ContainerComponent.create().apply {
            withTopPaddingRes(R.dimen.base_padding_large)
            withBottomPaddingRes(R.dimen.base_padding_tiny)

            addChild(mainText(MNString.fromString(bundle.name)))

            // Always show the subtitle, even if there's no products on this bundle
            addChild(subtitleText(MNString.fromStringRes(R.string.includes)))

            // The list is collected first so the external line and the product lines all share the
            // same bullet styling below.
            val bundleFeatures = mutableListOf<MNString>()

            // External bundles get an extra feature line, followed by one line per product
            if (bundle.isExternalBundle)
            {
                bundleFeatures.add(MNString.fromStringRes(R.string.external_bundle_feature))
            }

            bundle.products.forEach { product ->
                bundleFeatures.add(MNString.fromStringRes(R.string.bundle_product_format, product.name))

            }

            // Inside this apply block the receiver is the inner container, so the qualified this
            // is what reaches the composite's model and themeContext for the feature style.
            bundleFeatures.forEach { feature ->
                addChild(BulletTextComponent(BulletTextModel().setBulletAsDot()
                    .setText(feature))
                    .setStyle(this@ConfirmWalletComposite.model.style
                        .computeFeatureListStyle(this@ConfirmWalletComposite.themeContext)))
            }

            // If the bundle has more products than was displayed, show how many were truncated
            if (bundle.totalProductCount > bundle.productCount)
            {
                // This is the number of hidden products: for example, a totalProductCount of 7 and
                // a productCount of 3 give 4 for the format string, and the guard above keeps the
                // value positive.
                val productCount = (bundle.totalProductCount - bundle.productCount)

                addChild(TextComponent(TextModel().apply {
                    this.text = MNString.fromStringRes(R.string.other_space_plus_products_format, productCount)
                    this.styleResourceId = this@ConfirmWalletComposite.model.style.featureSeeMoreStyle
                    this.color = this@ConfirmWalletComposite.model.style.computeFeatureSeeMoreColor(themeContext)
                }).also { component ->
                    component.withTopMarginRes(R.dimen.base_margin_default)
                    component.withLeftPaddingRes(R.dimen.base_padding_default)

                    // Tapping this count calls the same handler as the see-other-buying-options
                    // button, but this line is not gated by shouldShowSeeOtherBuyingOptions; with
                    // a null handler the tap does nothing.
                    component.model.onClickHandler = {
                        this@ConfirmWalletComposite.model.onSeeOtherBuyingOptionsClickHandler?.run()
                    }
                })
            }
        })

        // The bundle, plan and wallet sections are separated by dividers coloured by the style.
        detailsCard.addChild(DividerComponent.separator(model.style.computeDividerColor(themeContext)))

        // Plan
        detailsCard.addChild(ContainerComponent.create().apply {
            withVerticalMarginRes(R.dimen.base_margin_medium)

            // Title
            addChild(titleText(MNString.fromStringRes(R.string.access_duration)))

            // Token amount and name
            val planDetails = this@ConfirmWalletComposite.model.plan
            // The cost line uses only the plan's token gate, filling the format string with the
            // amount followed by the token name.
            val tokenName = planDetails.tokenGate.tokenName
            val tokenAmount = planDetails.tokenGate.tokenAmount

            addChild(mainText(MNString.fromStringRes(R.string.confirm_wallet_cost_duration, tokenAmount, tokenName)))
        })

        detailsCard.addChild(DividerComponent.separator(model.style.computeDividerColor(themeContext)))

        // Wallet
        val walletDetails = model.wallet

        detailsCard.addChild(ContainerComponent.create().apply {
            withTopMarginRes(R.dimen.base_margin_medium)

            // The status row is created with the ok icon and the status style, then its model's
            // bullet is switched to the info drawable at the small spacing size, and it is added
            // as the section's last row.
            val statusComponent = BulletTextComponent.createIconBullet(
                R.string.ok_icon,
                this@ConfirmWalletComposite.model.style
                    .computeStatusStyle(this@ConfirmWalletComposite.themeContext))

            statusComponent.withMarginsRes(R.dimen.base_margin_tiny)

            statusComponent.model.apply {
                setBullet(R.drawable.ic_info)
                setBulletIconSize(MNDimen.fromDimensionRes(R.dimen.base_spacing_small))
            }

            // Title
            addChild(titleText(MNString.fromStringRes(R.string.confirm_wallet_wallet_connected_title, walletDetails.provider)))

            // Subtitle
            addChild(subtitleText(MNString.fromString(walletDetails.getShortAddress())))

            // Status
            addChild(statusComponent)
        })

        // Actions
        actionsContainer.clearChildren()

        // Confirm
        if (model.shouldShowConfirm)
        {
            // Inside this apply block, model refers to the button's own ButtonModel, so the click
            // goes to the composite's handler through the qualified this. The handler receives an
            // action that calls markEnabled(true) on this button, which it can run when it is
            // done.
            actionsContainer.addChild(ButtonComponent(ButtonModel()).apply {
                model.apply {
                    setThemeContext(themeContext)
                    buttonText = MNString.fromStringRes(R.string.confirm)

                    componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)

                    onClickHandler = {
                        this@ConfirmWalletComposite.model.onConfirmClickHandler?.accept { markEnabled(true) }
                    }
                }
            })
        }

        // See other buying options
        if (model.shouldShowSeeOtherBuyingOptions)
        {
            // This secondary button appears only when a handler exists and the network reports
            // multiple bundles, and it fires the same handler as the truncated-products line.
            actionsContainer.addChild(ButtonComponent(ButtonModel()).apply {
                withTopMarginRes(R.dimen.base_spacing_small)

                model.apply {
                    setThemeContext(themeContext)
                    buttonText = MNString.fromStringRes(R.string.confirm_wallet_see_other_buying_options)
                    componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)

                    onClickHandler = {
                        this@ConfirmWalletComposite.model.onSeeOtherBuyingOptionsClickHandler?.run()
                    }
                }
            })
        }

        // The row shows the current user's email, and tapping it logs out and opens login directly
        // instead of going through a model handler.
        if (model.shouldShowSignedInAs)
        {
            actionsContainer.addChild(ExternalSignedInAsComponent(ExternalSignedInAsModel().apply {
                componentStyle = model.style.signedInStyle
                email = User.current().email

                onClickHandler = { ContextHelper.logoutAndLaunchLogin() }
            }).also {
                it.withVerticalPaddingRes(R.dimen.base_padding_medium)
            })
        }

        // Footnote
        actionsContainer.addChild(TextComponent(TextModel().apply {
            // The footnote and the policy text are added unconditionally, so the actions area
            // still has content when every button is hidden.
            this.text = MNString.fromStringRes(R.string.confirm_wallet_footnote)
            this.styleResourceId = model.style.footnoteStyle
            this.color = model.style.computeFootnoteColor(themeContext)
            this.horizontalAnchor = HorizontalAlignment.CENTER
        }).also {
            it.withTopPaddingRes(R.dimen.base_padding_base)
        })

        // Policy language
        actionsContainer.addChild(TextComponent(TextModel().apply {
            // The terms text is HTML with links, which isHtmlText lets render, and link colouring
            // is not taken from the theme context; maxLines caps it at four lines.
            this.text = Network.intermediate(true).buildTermsWithLinks()
            this.styleResourceId = model.style.policyLanguageStyle
            this.color = model.style.computePolicyLanguageColor(themeContext)
            this.horizontalAnchor = HorizontalAlignment.CENTER

            this.isHtmlText = true
            this.isHtmlLinkUsingThemeContext = false
            this.maxLines = 4
        }).also {
            it.withTopMarginRes(R.dimen.base_margin_larger)
        })

        // Both containers are flagged dirty after their children are rebuilt, so the new content
        // is treated as changed.
        detailsCard.model.markDirty()
        actionsContainer.model.markDirty()
    }

    /**
     * Styles each container and then attaches them in order, with the details card above the
     * actions area.
     */
    override fun onSetupComponents()
    {
        detailsCard.apply {
            withTopPaddingRes(R.dimen.base_padding_default)
            withTopMarginRes(R.dimen.base_padding_default)
            withHorizontalPaddingRes(R.dimen.base_margin_medium)
            withBottomPaddingRes(R.dimen.base_margin_medium)

            val style = this@ConfirmWalletComposite.model.style

            model.apply {
                // The card's background and border colours come from the style, while the border
                // width is given as a dimension resource id.
                setCustomBackgroundColor(style.computeDetailsBackgroundColor(this@ConfirmWalletComposite.themeContext))
                borderColor = style.computeDetailsBorderColor(this@ConfirmWalletComposite.themeContext)
                borderWidth = R.dimen.base_viscosity
            }
        }

        actionsContainer.apply {
            withTopMarginRes(R.dimen.base_margin_xlarge)
            withBottomMarginRes(R.dimen.base_margin_super_super_huge)

            // The actions area uses background-colour mode with MNColor.black_alpha0 instead of
            // the card look.
            style = ContainerComponent.Style.BACKGROUND_COLOR
            backgroundColor = MNColor.black_alpha0
        }

        addComponent(detailsCard)
        addComponent(actionsContainer)
    }
}
