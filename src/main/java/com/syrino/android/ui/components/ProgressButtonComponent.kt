/*
 * Draws a progress-button row from a ProgressButtonModel: an optional image or completion check, a
 * title and subtitle, a progress bar, a right icon or spinner, and a more-menu button.
 * onRenderLayout applies fonts, colours, gravity and spacing for the current Style. onPopulateView
 * decides from the model and the style which child views are visible and what they show. setStyle
 * only stores the style, or also calls renderAndPopulate when asked, so both passes see the same
 * value. Clicks on the more-menu button are passed back to the model.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removePaint
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.removePadding
import com.syrino.android.extensions.setHorizontalMarginRes
import com.syrino.android.extensions.setHorizontalPaddingRes
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalMarginRes
import com.syrino.android.extensions.setVerticalPaddingRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ProgressButtonComponent(
    model: ProgressButtonModel) :
    BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_progress_button

    enum class Style {
        REGULAR, COMPLETE, NO_CONTENT
    }

    /**
     * Every child view is reached through this binding, which is bound to rootView.
     */
    private val getBinding: ComponentProgressButtonBinding by AutoComponentViewBinding(this) {
        ComponentProgressButtonBinding.bind(rootView)
    }

    /**
     * Both dimensions are resolved once, on first use, and then reused on each populate.
     */
    private val cornerRadius by lazy { resolveDimen(R.dimen.corner_radius_card).toFloat() }
    private val iconSize by lazy { resolveDimen(R.dimen.icon_size) }
    /**
     * Both onRenderLayout and onPopulateView read this value, so changing it has no visible effect
     * until those methods run again.
     */
    private var style: Style = Style.REGULAR

    /**
     * Busy shows the spinner's container but not-busy never hides it here. The right icon is
     * hidden while busy and afterwards comes back only under the same rule onPopulateView uses.
     */
    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        if (busy) {
            getBinding.iconSpinnerLayout.visible()
        }
        getBinding.spinner.visible(busy)
        getBinding.rightIconImageview.visible(!busy && model.hasRightIcon() && style != Style.NO_CONTENT)
    }

    @JvmOverloads
    fun setStyle(style: Style, rerender: Boolean = false): ProgressButtonComponent {
        this.style = style
        if (rerender) renderAndPopulate()
        return this
    }

    override fun onInitializeLayout(view: View) {
        getBinding.moreMenuButton.setOnClickListener { model.signalClick() }
    }

    override fun onPopulateView() {
        // NO_CONTENT always hides the image area. Otherwise a missing image URL hides it too,
        // except under COMPLETE, which draws a check icon that needs no URL.
        if (style == Style.NO_CONTENT || (!model.hasImage() && style != Style.COMPLETE)) {
            getBinding.imageLayout.visible(false)
        } else {
            getBinding.imageLayout.visible()
            getBinding.playIcon.gone()

            getBinding.progressButtonImage.apply {
                visible()

                if (style == Style.COMPLETE) {
                    getBinding.imageLayout.setBackgroundResource(R.drawable.ic_circle_white)

                    setImageResource(R.drawable.ic_check_alt_18dp)

                    // Pads the check icon so it sits centred in the image box. For example, a box
                    // 48 wide with a 24 icon gives (48 - 24) / 2 = 12 on each side. An odd
                    // difference is truncated by integer division.
                    val horizontalPadding = (resolveDimen(R.dimen.progress_button_image_width) - iconSize) / 2
                    val verticalPadding = (resolveDimen(R.dimen.progress_button_image_height) - iconSize) / 2
                    alterPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

                    this.paint(R.color.progress_button_complete)
                } else if (model.hasImage()) {
                    getBinding.imageLayout.background = null
                    this.removePaint()
                    removePadding()
                    load(model.imageUrl)
                    getBinding.playIcon.visible(model.hasVideoIcon)
                }
                // Only REGULAR or COMPLETE reach this point. The third radius becomes 0 exactly
                // when the progress bar below is shown (REGULAR with hasProgress), so that corner
                // meets the bar square.
                setCornerRadius(cornerRadius, 0f,
                    if (model.hasProgress() && style != Style.COMPLETE) 0f else cornerRadius, 0f)
            }
        }
        getBinding.titleTextview.setText(model.title)
        getBinding.subtitleTextview.also {
            // Under COMPLETE the subtitle is hidden even when set. Otherwise the text is applied
            // as HTML.
            if (model.hasSubTitle() && style != Style.COMPLETE) {
                it.visible(true)
                it.setTextAsHtml(model.subTitle)
            } else {
                it.visible(false)
            }
        }

        getBinding.progressBar.also {
            // hasProgress needs both a positive value and the show flag. NO_CONTENT and COMPLETE
            // never show the bar.
            if (model.hasProgress() && style == Style.REGULAR) {
                it.visible(true)
                it.setProgress(model.progress)
            } else {
                it.visible(false)
            }
        }
        getBinding.rightIconImageview.also {
            if (model.hasRightIcon() && style != Style.NO_CONTENT) {
                getBinding.iconSpinnerLayout.visible(true)
                it.visible(true)
                it.setImageResource(model.rightIconResId)
            } else {
                // The container stays visible while the model is busy, so the spinner inside it
                // can show even with no right icon.
                getBinding.iconSpinnerLayout.visible(model.isBusy)
                it.visible(false)
            }
        }

        getBinding.moreMenuButton.also {
            // Both flags must be on. A tap calls model.signalClick, set up in onInitializeLayout.
            it.visible(model.shouldShowProgressBar && model.isResetProgressOn)
        }


    }

    /**
     * Gravity is reset to LEFT first because NO_CONTENT switches both texts to CENTER. Without the
     * reset, a later switch back to another style would keep them centred.
     */
    override fun onRenderLayout() {
        getBinding.titleTextview.gravity = Gravity.LEFT
        getBinding.subtitleTextview.gravity = Gravity.LEFT
        when (style) {
            Style.REGULAR -> {
                rootView.paintBackground(R.color.component_background)

                getBinding.titleTextview.also {
                    it.setTextAppearance(R.style.TextXsBold)
                    it.setTextColor(MNColor.textTertiaryColor)
                    it.setAllCaps(true)
                }

                getBinding.subtitleTextview.also {
                    it.setTextAppearance(R.style.TextMdMedium)
                    it.setTextColor(MNColor.textPrimaryColor)
                    it.setAllCaps(false)
                }
            }
            Style.COMPLETE -> {
                rootView.paintBackground(R.color.component_background)

                getBinding.titleTextview.also {
                    it.setTextAppearance(R.style.TextMdBold)
                    it.setTextColor(MNColor.textPrimaryColor)
                    it.setAllCaps(false)
                }

                getBinding.subtitleTextview.also {
                    it.setTextAppearance(R.style.TextMdMedium)
                    it.setTextColor(MNColor.textTertiaryColor)
                    it.setAllCaps(false)
                }
            }
            Style.NO_CONTENT -> {
                rootView.paintBackground(R.color.component_background)

                // Only this branch centres the text block and sets padding and margins on the
                // outer layout. The other branches leave those untouched.
                getBinding.textLayout.addRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)
                getBinding.progressButtonComponent.apply {
                    setHorizontalPaddingRes(R.dimen.progress_button_padding_horizontal)
                    setHorizontalMarginRes(R.dimen.progress_button_margin_horizontal)
                    setVerticalPaddingRes(R.dimen.progress_button_padding_vertical)
                    setVerticalMarginRes(R.dimen.progress_button_margin_vertical)
                }
                getBinding.titleTextview.also {
                    it.setTextAppearance(R.style.TextMdBold)
                    it.setTextColor(MNColor.textPrimaryColor)
                    it.setMarginsRes(bottom = R.dimen.spacing_small)
                    it.setAllCaps(false)
                    it.gravity = Gravity.CENTER
                }

                getBinding.subtitleTextview.also {
                    it.setTextAppearance(R.style.TextMdReg)
                    it.setTextColor(MNColor.textSecondaryColor)
                    it.setAllCaps(false)
                    it.gravity = Gravity.CENTER
                }
            }
        }
    }
}
