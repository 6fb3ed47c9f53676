/*
 * Renders the small card before its prompt is done, as a tappable row whose text and icon share
 * the card's incompleteTitleColor. populateFromPrompt wires the click, resolves the color once
 * against this view's context, and applies that one value to both the text and the image.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.actions2.ActionClickListener
import com.syrino.android.databinding.ProfilePromptViewSmallIncompleteBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

class SmallIncompletePromptView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
{
    private val binding = ProfilePromptViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        val spec = IndividualProfilePromptCard.getWidthMeasureSpec(this)
        super.onMeasure(spec, heightMeasureSpec)
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard)
    {
        // The whole row is the touch target. ActionClickListener receives this view, the card and
        // 22 as given.
        binding.root.setOnClickListener(ActionClickListener(this, card, 22))

        val color = card.incompleteTitleColor.get(context)

        binding.miniBuilderContentTextView.run {
            setTextColor(color)
            // The title is set as HTML from the card's incompleteTitleText, resolved with the same
            // context as the color.
            setTextAsHtml(card.incompleteTitleText.get(context), false)
        }

        binding.smallBuilderContentImageView.paintColor(color)
    }
}
