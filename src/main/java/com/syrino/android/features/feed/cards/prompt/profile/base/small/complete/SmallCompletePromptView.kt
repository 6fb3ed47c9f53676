/*
 * Renders the small card once it is past the incomplete step, in two forms chosen by
 * card.isTransitionState(). In the transition form a spinner runs beside a title whose action does
 * nothing, and a callback calling card.completeTransition with this view goes to transitionAction
 * or is posted after 1000 ms. Otherwise the checked-circle animation plays and settles on the
 * completed circle. The title then congratulates the user and, when tapped, removes the card from
 * its set through showNextPrompt. showCompletedState skips the animation and sets the settled
 * circle directly.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SmallCompletePromptView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
{
    val binding = ProfilePromptViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    // The populator drives the included loading-button layout (image and spinner); this layout has no action button.
    private val buttonPopulator: ProgressButtonViewPopulator by lazy {
        ProgressButtonViewPopulator(binding.smallBuilderCompleteImageView.root)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        val spec = IndividualProfilePromptCard.getWidthMeasureSpec(this)
        super.onMeasure(spec, heightMeasureSpec)
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard)
    {
        // Shared setup for both forms. The spinner starts hidden, so only the transition branch
        // turns it on.
        buttonPopulator
            .setImageSize(R.dimen.prompt_set_small_button_size)
            .showProgressBar(false)
            .setProgressBarSize(R.dimen.prompt_set_small_progress)
            .setProgressBarColorId(R.color.prompt_set_progress)

        if (card.isTransitionState())
        {
            buttonPopulator.showProgressBar(true)
            // Title with an empty action, so taps during the transition do nothing.
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(
                    R.string.propose_next_skill,
                    MNAction { }
                )
            )
            binding.smallBuilderNextPrompt.gone()
            // Unlike the large view, no check animation runs here. The transition hands
            // completeTransition this view directly.
            val callback = MNAction { card.completeTransition(this) }
            // The card drives the transition when it provides one, else it starts after a short delay
            card.transitionAction?.accept(callback) ?: binding.root.safePost(
                1000,
                callback::invoke
            )

            // Returning here keeps the completed-state animation and title below from running
            // during the transition.
            return
        }

        // When the check animation finishes, the populator is left on the final completed circle.
        buttonPopulator
            .setCheckedCircleAnimation()
            .startImageAnimation(MNAction { buttonPopulator.setCompletedCheckedCircle() })
        binding.smallBuilderCompleteTextView.setActionWithTitle(
            ActionWithTitle(
                MNString.fromStringRes(R.string.x_completed_gratz, card.prompt.itemTypeText),
                MNAction { card.showNextPrompt() }
            )
        )
        // The next-prompt view is hidden in both forms.
        binding.smallBuilderNextPrompt.gone()
    }

    companion object
    {
        /** The completed look: the final checked circle, as left once the check animation has played. */
        @JvmStatic
        fun showCompletedState(view: SmallCompletePromptView)
        {
            view.buttonPopulator.setCompletedCheckedCircle()
        }
    }
}
