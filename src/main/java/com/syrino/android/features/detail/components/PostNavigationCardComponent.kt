/*
 * Shows a navigation card in one of two modes: a message, or a post title with a subtitle and a
 * right arrow. onPopulateView picks the mode from whether the model's message is blank.
 * onRenderLayout paints the background, stroke, label colours and icons from the model's style.
 * onShowSpinner swaps the arrow for a spinner.
 */
package com.syrino.android.features.detail.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.visible
import com.syrino.android.features.detail.constants.PostNavigationCardStyle
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class PostNavigationCardComponent(model: PostNavigationCardModel)
    : BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_post_navigation_card

    /** The component's model; Java callers read it as getPostNavigationModel(). */
    val postNavigationModel: PostNavigationCardModel
        get() = model

    /**
     * Declared public, so the card's views can be reached from outside the component.
     */
    val b: ComponentPostNavigationCardBinding by AutoComponentViewBinding(this) {
        ComponentPostNavigationCardBinding.bind(it)
    }

    override fun onInitializeLayout(view: View) { }

    override fun onPopulateView() {
        with (model) {
            // A non-blank message takes priority: it hides the title, icon and arrow views even
            // when a title or subtitle is also set.
            when {
                hasMessage() -> {
                    b.rightIconImageview.gone()
                    b.textLayout.gone()
                    b.iconLayout.gone()

                    b.messageLayout.visible()
                    b.messageLabel.setText(message)
                }
                else -> {
                    b.messageLayout.gone()

                    b.rightIconImageview.visible()
                    b.textLayout.visible()
                    b.iconLayout.visible()

                    b.postTitle.visible(hasPostTitle())
                    // The title is rendered as HTML and is only set when not blank; a blank
                    // subtitle is likewise hidden and not set.
                    if (hasPostTitle()) {
                        b.postTitle.setTextAsHtml(postTitle)
                    }
                    b.subtitle.visible(hasSubtitle())
                    if (hasSubtitle()) {
                        b.subtitle.setText(subtitle)
                    }
                }
            }
        }
    }

    override fun onRenderLayout() {
        with(rootView) {
            setBackgroundResource(R.drawable.background_rounded_48)
            paintBackgroundStroke(R.dimen.stroke_width_minus, R.color.fill_tertiary)

            // Colours are applied to the views of both modes, whichever mode populate showed.
            when(model.style) {
                PostNavigationCardStyle.UNLOCKED -> {
                    paintBackground(R.color.foreground_active)

                    // UNLOCKED uses colour resources, while LOCKED builds disabled variants of
                    // MNColor values for the message, next label and title.
                    b.messageLabel.setTextColorRes(R.color.text_primary)
                    b.nextLabel.setTextColorRes(R.color.text_active)
                    b.postTitle.setTextColorRes(R.color.text_primary)
                    b.subtitle.setTextColorRes(R.color.text_active)

                    b.rightIconImageview.setImageResource(R.drawable.ic_arrow_right_small)
                }
                PostNavigationCardStyle.LOCKED -> {
                    paintBackground(R.color.foreground_active)

                    b.messageLabel.setTextColor(MNColor.textTertiaryColor.toDisabledColor())
                    b.nextLabel.setTextColor(MNColor.textTertiaryColor.toDisabledColor())
                    b.postTitle.setTextColor(MNColor.textPrimaryColor.toDisabledColor())
                    b.subtitle.setTextColorRes(R.color.text_tertiary)

                    b.rightIconImageview.setImageResource(R.drawable.ic_arrow_right_grey_light)
                }
                // LAST paints only the background, the message colour and the check icon; it
                // leaves the title, subtitle, next label and arrow untouched.
                PostNavigationCardStyle.LAST -> {
                    paintBackground(R.color.foreground_success)

                    b.messageLabel.setTextColorRes(R.color.text_tertiary)
                    b.messageIconImageview.setImageResource(R.drawable.ic_check_green)
                }
            }
        }
    }

    override fun onShowSpinner(show: Boolean) {
        super.onShowSpinner(show)
        b.spinner.visible(show)
        // The arrow comes back after the spinner only in title mode, matching the rule in
        // onPopulateView.
        b.rightIconImageview.visible(!show && !model.hasMessage())
    }
}
