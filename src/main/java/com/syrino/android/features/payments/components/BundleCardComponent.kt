/*
 * Renders one bundle card from a BundleCardModel: header image, stacked avatars, title, sales
 * pitch, price or details button, action button and purchased badge. Fixed styling and click
 * wiring are set up once in onInitializeLayout. onPopulateView then copies the current model
 * values into the bound views. Clicks are never handled here; they go back to the model's signal
 * methods, which log analytics and notify listeners.
 */
package com.syrino.android.features.payments.components

import android.view.View

import com.bumptech.glide.Glide
import com.syrino.android.R
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.PriceView

class BundleCardComponent(model: BundleCardModel): BaseComponent<BundleCardComponent, BundleCardModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_bundle_card

    /**
     * The binding is built lazily from rootView, so it should only be read after the layout
     * resource has been inflated.
     */
    val binding by AutoComponentViewBinding(this) { ComponentBundleCardBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        binding.apply {
            // The background takes a raw integer resource id rather than an R constant; the stroke
            // after it uses the light thickness and faded gray.
            root.paintBackground(2131100724)
            root.paintBackgroundStroke(R.dimen.stroke_thickness_light, R.color.faded_gray)

            // Only the corner size is replaced, giving 16dp rounded corners while the rest of the
            // image's existing shape appearance is kept.
            image.setShapeAppearanceModel(
                image.shapeAppearanceModel.withCornerSize(resolveDimen(R.dimen.dp16).toFloat()),
            )
            avatars.size = StackedAvatarSize.EXTRA_SMALL

            moreDetailsButton.apply {
                setButtonFromStyle(LegacyButtonStyle.SECONDARY)
                setSize(ButtonSize.WRAP)
                // Listeners are set once here and read the component's model when clicked, so
                // re-populating the card does not need to re-register them.
                setOnClickListener { model.signalMoreDetailsButtonClick() }
            }

            price.size = PriceView.Size.BUNDLE_CUSTOM

            actionButton.apply {
                setButtonFromStyle(LegacyButtonStyle.FILL_INTERMEDIATE)
                setSize(ButtonSize.WRAP)
                setOnClickListener { model.signalPrimaryButtonClick() }
            }
        }
    }

    /**
     * Intentionally empty: all model-dependent work happens in onPopulateView.
     */
    override fun onRenderLayout() {}

    override fun onPopulateView() {
        binding.apply {
            // The header-visibility condition and the Glide load into the image are handed to
            // toggleVisibilityWithAction together, so a blank headerImage hides the container.
            headerContainer.toggleVisibilityWithAction(model.hasHeader(), {
                Glide.with(image).load(model.headerImage).into(image)
            })

            avatars.apply {
                spacing = StackedAvatarSpacing.LOOSE
                shape = SingleAvatarShape.SQUARE
                // The leading avatar string is resolved against this view's context before
                // loading.
                loadLeadingAvatar(model.leadingAvatar.get(rootView.context))
                setAvatarUrls(
                    avatars = model.avatarUrls,
                    borderStyle = StackedAvatarBorderStyle.SURFACE
                )
                // The true total is set after the URL list, which may hold fewer entries than the
                // count shown.
                originalAvatarCount = model.totalAvatarCount
            }

            title.text = model.title
            salesPitch.toggleVisibilityWithAction(model.hasSalesPitch(), {
                salesPitch.text = model.salesPitch
            })

            // The model sets this flag true for unpaid plans and false for paid ones. So a paid
            // plan hides the price and shows the more-details button instead, and the two views
            // are never visible together.
            if (model.canPurchaseDigitalPlans) {
                price.apply {
                    visible()
                    showStartingAtText(model.showStartingAtText)
                    showTokenRequiredText(model.showTokenNeededText)
                    setAmountColor(model.priceColor)
                    setAmount(model.price)
                }

                moreDetailsButton.gone()
            } else {
                price.gone()
                moreDetailsButton.apply {
                    visible()
                }
            }

            // Example: a non-blank button text, no purchased badge and a plan that is not token
            // gated shows the button. A badge or a token-gated plan hides it.
            actionButton.toggleVisibilityWithAction(model.hasButton() && !model.isTokenGatedPlanCard, {
                actionButton.setText(model.primaryButtonText)
            })

            // The null check stays even though hasPurchasedBadge already tested for a badge,
            // because purchasedBadge is a mutable var.
            purchasedBadge.toggleVisibilityWithAction(model.hasPurchasedBadge(), {
                model.purchasedBadge?.let { badge -> purchasedBadge.setBadgeModel(badge) }
            })
        }
    }

    companion object
}
