/*
 * Shows the in-progress step of a large prompt card as one loading button: a spinner runs until
 * the transition fires, then gives way to a checked-circle animation. populateFromPrompt first
 * sets the button to spinner only, then builds one callback that is either handed to the card's
 * transitionAction or posted after 1000 ms. When the animation ends, the card's completeTransition
 * receives this view. onMeasure takes the width from IndividualProfilePromptCard, so this view
 * matches the other prompt views.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class LargeTransitionPromptView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
{
    val b = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    // Built on first use in populateFromPrompt. The nested run blocks only return a populator
    // wrapping the binding's root.
    private val buttonPopulator: ProgressButtonViewPopulator by lazy {
        b.run {
            run {
                return@lazy ProgressButtonViewPopulator(root)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // The incoming width spec is ignored and only the height spec passes through unchanged.
        val spec = IndividualProfilePromptCard.getWidthMeasureSpec(this)
        super.onMeasure(spec, heightMeasureSpec)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard)
    {
        // Before the transition the image is hidden and the spinner shown, both sized by
        // prompt_set_button_size.
        buttonPopulator
            .setImageSize(R.dimen.prompt_set_button_size)
            .setProgressBarSize(R.dimen.prompt_set_button_size)
            .setProgressBarColorId(R.color.prompt_set_progress)
            .showImage(false)
            .showProgressBar(true)

        // Swaps the spinner for the checked circle animation once the transition runs
        val callback = MNAction {
            // In this lambda `this` is the enclosing view, so completeTransition gets the view,
            // not the action.
            buttonPopulator
                .showProgressBar(false)
                .setCheckedCircleAnimation()
                .startImageAnimation(MNAction { card.completeTransition(this) })
        }

        // The card drives the transition when it provides one, else it starts after a short delay
        card.transitionAction?.accept(callback) ?: b.root.safePost(
            1000,
            callback::invoke
        )
    }
}
