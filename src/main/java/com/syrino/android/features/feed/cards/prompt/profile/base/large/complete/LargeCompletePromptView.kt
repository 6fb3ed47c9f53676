/*
 * Fills in the "complete" state of a large profile prompt card from a LargeIndividualPromptCard.
 * populateFromPrompt sets the title and optional subtitle, hides the checked-circle image, the
 * suggested-members bar and the primary button, then reveals at most one of them based on the
 * card's suggested-members model and secondary action. The secondary button is shown or hidden
 * separately, so it can appear next to any of those three. The view's width always comes from
 * IndividualProfilePromptCard.getWidthMeasureSpec, whatever its parent asks for.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ProfilePromptViewLargeCompleteBinding
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.hideViews
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

/**
 * The "complete" view state for large profile prompt cards.
 */
class LargeCompletePromptView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // Inflating with attachToParent set to true makes the layout this FrameLayout's child as soon
    // as the view is built, so populateFromPrompt can reach every view through the binding.
    private val binding =
        ProfilePromptViewLargeCompleteBinding.inflate(LayoutInflater.from(context), this, true)

    // Lazy, so the populator is only built the first time the checked-circle branch runs.
    private val buttonPopulator by lazy { ProgressButtonViewPopulator(binding.builderCompleteImageView.root) }

    // A single component is kept for the view's lifetime; each populate that has members
    // re-attaches it and overwrites its model fields.
    private val avatarBarComponent = AvatarBarComponent(AvatarBarModel())

    // The incoming width spec is dropped and replaced; the height spec passes through unchanged.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            IndividualProfilePromptCard.getWidthMeasureSpec(this),
            heightMeasureSpec
        )
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        with(binding) {
            // Primary text
            builderCompletePrimaryTextView.setTextAsHtml(card.completeTitle.get(context))

            // Secondary text
            builderCompleteSecondaryTextView.toggleVisibilityWithAction(card.completeSubtitle.isNotBlank(), {
                it.setTextAsHtml(card.completeSubtitle.get(it.context))
            })
            // Starting with all three hidden means a reused view never keeps a branch left over
            // from an earlier card, since the code below makes at most one of them visible again.
            hideViews(
                builderCompleteImageView.root,
                suggestedMembers.root,
                primaryButton
            )

            // If there is a suggested members model, show either those members or a button when there are none.
            // Else, if there is a secondary action, show the checked circle animation.
            val suggestedMembersModel = card.getCompleteSuggestedMembersModel()
            if (suggestedMembersModel != null) {
                // A model that exists but holds no members gets the invite button instead of an
                // empty avatar bar.
                if (suggestedMembersModel.isSourceEmpty) {
                    // There are no suggested members, so we only show a button that opens the invite screen.
                    primaryButton.visible()
                    primaryButton.setButtonFromStyle(LegacyButtonStyle.FILL_NETWORK)
                    primaryButton.setActionWithTitle(ActionWithTitle(2131953074, MNAction { ExternalServiceHelper.invite() }))
                } else {
                    suggestedMembers.root.visible()
                    avatarBarComponent.attachRootView(suggestedMembers.root)
                    (avatarBarComponent.model as AvatarBarModel).apply {
                        dataSource = suggestedMembersModel
                        showSideScrollArrows = true
                        onAvatarClickListener = MNBiConsumer { _, _ -> }
                    }
                    avatarBarComponent.renderAndPopulate()
                }
            } else if (card.completeSecondaryAction != null) {
                // Reached only when the card has no suggested-members model, for example a card
                // whose completeSecondaryAction keeps its default "done" action, which shows the
                // 24dp checked circle without a progress bar.
                buttonPopulator
                    .setImageSize(R.dimen.width_24dp)
                    .showProgressBar(false)
                    .setCheckedCircleAnimation()
                    .visible()
            }

            // Secondary button
            secondaryButton.toggleVisibilityWithAction(card.completeSecondaryAction != null, {
                it.setActionWithTitle(card.completeSecondaryAction)
            })
            // The next button.
            nextButton.setOnClickListener { }
        }
    }
}
