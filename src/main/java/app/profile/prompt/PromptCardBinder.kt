/*
 * Fills one area of a prompt card onto a view given as Any; each branch casts that view, so
 * passing a view of the wrong type throws ClassCastException before anything is set.
 */
package app.profile.prompt

import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds one part of a [LargeIndividualPromptCard] to its view, chosen by [binding]:
 * 0 = complete subtitle, 1 = complete secondary action,
 * 2 = incomplete subtitle, anything else = incomplete secondary action button.
 */
class PromptCardBinder(
    private val card: LargeIndividualPromptCard,
    private val binding: Int,
) : (Any) -> Unit {

    override fun invoke(view: Any) {
        when (binding) {
            0 -> {
                val view = view as CustomTextView
                view.setText(card.completeSubtitle.get(view.context))
            }
            1 -> {
                val view = view as CustomTextView
                // Throws NullPointerException when the card has no complete secondary action.
                view.setActionWithTitle(card.completeSecondaryAction!!)
            }
            2 -> {
                val view = view as CustomTextView
                view.setText(card.incompleteSubtitle.get(view.context))
                // Only this branch sets a text color; the complete subtitle keeps whatever color
                // the view already had.
                view.setTextColor(card.incompleteSubtitleTextColor)
            }
            else -> {
                val view = view as ButtonView
                view.setButtonFromStyle(LegacyButtonStyle.PROFILE_PROMPT_SECONDARY)
                // Also throws NullPointerException when the incomplete secondary action is null.
                view.setActionWithTitle(card.incompleteSecondaryAction!!)
            }
        }
    }
}
