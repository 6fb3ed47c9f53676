/*
 * Fills in the "incomplete" state of a large profile prompt card: icon, icon border, title,
 * optional subtitle, themed primary button and optional secondary button. Cards whose prompt item
 * is "segment" get a white icon and no border, while every other card tints the icon and strokes
 * the border with the theme's link color. The width is measured the same way as in the complete
 * view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.actions2.ActionClickListener
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ProfilePromptViewLargeIncompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.paintDrawableStroke
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

/**
 * The "incomplete" view state for large profile prompt cards.
 */
class LargeIncompletePromptView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // Inflated straight into this view; the binding is public, so code outside the class can reach
    // the inner views too.
    val b =
        ProfilePromptViewLargeIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    // Whatever width the parent offers, this view always measures with the width from
    // getWidthMeasureSpec.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            IndividualProfilePromptCard.getWidthMeasureSpec(this),
            heightMeasureSpec
        )
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        // For example, an item of "segment" sets isSegment to true, which gives a white icon and a
        // hidden border; any other item value gives the link color and a visible border.
        val isSegment = card.prompt.item == "segment"
        with(b) {
            // Icon
            iconImageview.setImageResource(card.incompleteIconResId)
            iconImageview.paintColor(if (isSegment) MNColor.white else card.theme.linkColor)

            // Icon border, which is only used for non-segments
            if (isSegment) {
                // gone rather than invisible, so the hidden border takes up no space in the
                // layout.
                iconImageviewBorder.gone()
            } else {
                iconImageviewBorder.paintDrawableStroke(
                    R.dimen.stroke_standard,
                    card.theme.linkColor
                )
                iconImageviewBorder.visible()
            }

            // Primary text
            builderTextview.let {
                it.setTextAsHtml(card.incompleteTitle.get(it.context))
                it.setTextColor(card.incompleteTitleTextColor)
            }

            // Secondary text
            builderSecondaryTextview.toggleVisibilityWithAction(
                card.incompleteSubtitle.isNotBlank(),
                {
                    it.setTextAsHtml(card.incompleteSubtitle.get(it.context))
                    it.setTextColor(card.incompleteSubtitleTextColor)
                }
            )

            // Primary button
            primaryButton.paintBackground(card.theme.buttonColor)
            // The background and text colors both come from the card's theme, so the button text
            // stays set against the button color.
            primaryButton.setTextColor(card.theme.textOnButtonColor)
            primaryButton.setActionWithTitle(card.incompletePrimaryAction)
            // A View keeps only one click listener, so setting this after setActionWithTitle makes
            // ActionClickListener the listener that handles taps.
            primaryButton.setOnClickListener(ActionClickListener(this@LargeIncompletePromptView, card, 20))

            // Secondary button
            secondaryButton.toggleVisibilityWithAction(card.incompleteSecondaryAction != null, {
                it.setActionWithTitle(card.incompleteSecondaryAction!!)
            })
        }
    }
}
