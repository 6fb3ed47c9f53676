/*
 * Renders an action card from an ActionCardModel: a picture that is an image or an emoji, a title,
 * a subtitle, an optional button and a divider line. onPopulateView copies model state into the
 * views, one populate step per area. onRenderLayout, onEnableChanged and onShowSpinner then adjust
 * colours and visibility. Button colours come from one helper that both population and enable
 * changes call, so the button repaints whenever either happens. Every step reads its views from a
 * binding that AutoComponentViewBinding creates from the inflated layout.
 */
package com.syrino.android.features.detail.components

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.removePaint
import com.syrino.android.extensions.visible
import com.syrino.android.features.detail.components.ActionCardModel.PictureSize
import com.syrino.android.features.detail.components.ActionCardModel.PictureType
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ActionCardComponent(model: ActionCardModel) : BaseComponent<ActionCardComponent, ActionCardModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_action_card

    /**
     * Binds the layout named by getLayoutResource; every populate and render step below reaches
     * its views through this binding.
     */
    private val binding: ComponentActionCardBinding by AutoComponentViewBinding(this) {
        ComponentActionCardBinding.bind(it)
    }

    override fun onInitializeLayout(view: View) {
        // Clicks on a disabled card are dropped here, so the model is signalled only while
        // isEnabled is true.
        binding.buttonLayout.setOnClickListener { if (model.isEnabled) model.signalClick() }
    }

    override fun onPopulateView() {
        // Each step owns its own set of views and sets both their visibility and their content.
        populatePicture()
        populateTitle()
        populateSubtitle()
        populateButton()
        populateDivider()
    }

    private fun populatePicture() {
        //if we have a picture object, it's possible the size changed
        //we don't wnat to view-recycle, so change bounds
        if (model.hasPicture()) {
            val size: PictureSize = model.pictureSize

            // Only one of the two picture views is sized: the emoji text view for EMOJI, the image
            // view for every other type.
            val targetView = if (model.pictureType == PictureType.EMOJI) binding.actionEmoji else binding.actionImage
            // size.value is a dimension resource id, so the pixel size comes from resources; for
            // example, DEFAULT resolves component_action_card_picture_size.
            val pictureDimen = resolveDimen(size.value)
            //for emoji, expand the width
            val dimenWidth = if (model.pictureType == PictureType.EMOJI) ViewGroup.LayoutParams.WRAP_CONTENT else pictureDimen

            val params = targetView.layoutParams as FrameLayout.LayoutParams
            // New layout params are assigned only when the stored width differs from the target,
            // and the height is written together with the width.
            if (params.width != dimenWidth) {
                params.width = dimenWidth
                params.height = pictureDimen
                targetView.layoutParams = params
            }
        }

        // Every type sets the visibility of both picture views, so a card that switches types
        // hides the view of its previous type.
        when (model.pictureType) {
            // NONE
            PictureType.NONE -> {
                binding.actionEmoji.gone()
                binding.actionImage.gone()
            }
            PictureType.SERVER_IMAGE -> {
                binding.actionEmoji.gone()
                binding.actionImage.visible()
                // Clears the tint that a resource image left on the reused view.
                binding.actionImage.removePaint()
                binding.actionImage.load(model.pictureUrl)
            }
            PictureType.RESOURCE_IMAGE -> {
                binding.actionEmoji.gone()
                binding.actionImage.visible()
                binding.actionImage.setImageResource(model.pictureResId)
                // The resource image is tinted with text_button; the SERVER_IMAGE branch removes
                // this tint before loading.
                binding.actionImage.paint(R.color.text_button)
            }
            PictureType.EMOJI -> {
                binding.actionImage.gone()
                binding.actionEmoji.visible()
                binding.actionEmoji.text = model.pictureEmoji
            }
        }
    }
    private fun populateTitle() {
        // The title is shown only when not blank, but its text is set even when it is hidden.
        binding.actionTitle.visible(model.hasTitleText())
        binding.actionTitle.setText(model.titleText)
    }

    private fun populateSubtitle() {
        binding.actionSubtitle.visible(model.hasSubTitleText())
        binding.actionSubtitle.setText(model.subTitleText)
        // subTitleColor is an MNColor resolved against the subtitle view; the model defaults it to
        // textTertiaryColor.
        binding.actionSubtitle.setTextColor(model.subTitleColor.get(binding.actionSubtitle))
    }

    private fun populateButton() {
        // A button exists when it has non-blank text or an image id; with neither, the whole
        // button layout is gone.
        if (model.hasButton()) {
            updateButtonColors()
            binding.buttonLayout.visible()
            // An image wins over text when both are set, so buttonText is then not shown.
            if (model.hasButtonImage()) {
                binding.buttonText.gone()
                binding.buttonImage.visible()
                model.buttonImage?.let {
                    binding.buttonImage.setImageResource(it)
                }
            } else {
                binding.buttonText.visible()
                binding.buttonImage.gone()
                binding.buttonText.setText(model.buttonText)
            }
        } else {
            binding.buttonLayout.gone()
        }
    }

    private fun populateDivider() {
        binding.line.visible(model.showDivider)
    }

    override fun onRenderLayout() {
        // The divider colour is applied at render time, while its visibility stays with
        // populateDivider.
        binding.line.setBackgroundColor(resolveColor(R.color.fill_tertiary))
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        super.onEnableChanged(isEnabled)
        // Repaints the button so its colours follow the new enabled state; the GREYED style
        // ignores that state.
        updateButtonColors()
    }
    override fun onShowSpinner(show: Boolean) {
        super.onShowSpinner(show)
        // While spinning, both button contents are hidden so the spinner takes their place. On
        // hide, the same image-over-text rule as populateButton picks what returns.
        if (show) {
            binding.buttonText.gone()
            binding.buttonImage.gone()
            binding.spinner.visible()
        } else {
            if (model.hasButtonImage()) {
                binding.buttonImage.visible()
            } else {
                binding.buttonText.visible()
            }
            binding.spinner.gone()
        }
    }

    private fun updateButtonColors() {
        // DEFAULT uses the theme's button colours, switching to their toDisabledColor variants
        // while disabled. GREYED uses fixed fill and text colours whatever the enabled state.
        when (model.buttonStyle) {
            ActionCardModel.ButtonStyle.DEFAULT -> {
                if (model.isEnabled) {
                    binding.buttonLayout.paintBackground(themeContext.buttonColor)
                    binding.buttonText.setTextColor(themeContext.textOnButtonColor)
                    binding.buttonImage.paintColor(themeContext.textOnButtonColor)
                } else {
                    binding.buttonLayout.paintBackground(themeContext.buttonColor.toDisabledColor())
                    binding.buttonText.setTextColor(themeContext.textOnButtonColor.toDisabledColor())
                    binding.buttonImage.paintColor(themeContext.textOnButtonColor.toDisabledColor())
                }
            }
            ActionCardModel.ButtonStyle.GREYED -> {
                binding.buttonLayout.paintBackground(MNColor.fillSecondaryColor)
                binding.buttonText.setTextColor(MNColor.textPrimaryColor)
                binding.buttonImage.paintColor(MNColor.textPrimaryColor)
            }
        }
    }
}
