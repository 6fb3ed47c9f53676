/*
 * Shows a post card's react, comment and more buttons, driven by an ActionBarModel, and sends taps
 * to handlers built on the model's FeedScreenHost. Click listeners are attached once when the
 * layout is set up. onPopulateView sets the enabled state and counts, and onRenderLayout sets
 * visibility, colors and icons. The react-count branch in onPopulateView reads the visibility that
 * onRenderLayout sets. While the card's post status is "processing", both buttons are disabled,
 * show zero and use muted icons.
 */
package com.syrino.android.features.feed.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.utils.DialogUtil

class ActionBarComponent(model: ActionBarModel) :
    BaseComponent<ActionBarComponent, ActionBarModel>(model) {
    /**
     * Built by ComponentActionBarBinding.bind on rootView, so reading it needs the inflated
     * component_action_bar view to exist.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentActionBarBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_action_bar
    override fun onInitializeLayout(view: View) {
        binding.reactButton.setOnClickListener { onReactClicked() }
        binding.commentButton.setOnClickListener { onCommentClicked() }
        binding.moreButton.setOnClickListener { onMoreClicked() }
    }

    override fun onPopulateView() {
        // Both buttons stay tappable only when the post is not processing; the more button is
        // never disabled here.
        binding.commentButton.isEnabled = !model.isPostProcessing
        binding.reactButton.isEnabled = !model.isPostProcessing
        // A processing post returns early with zero counts, so the real comment count is never
        // shown for it.
        if (model.isPostProcessing) {
            binding.commentButton.setCount(0)
            binding.reactButton.setCount(0)
            return
        }
        binding.commentButton.setCount(model.commentCount)
        // This visibility comes from the visible() call in onRenderLayout, which follows
        // reactingEnabled on the card.
        if (binding.reactButton.isVisible()) {
            // The react button never shows a count
            binding.reactButton.setCount(0)
        }
    }

    override fun onRenderLayout() {
        // The card's non-fillable color tints both button labels and the more button, and also the
        // react icon when the post is not processing.
        val mutedColor = model.postCardModel.nonFillableItemsColor

        binding.reactButton.visible(model.postCardModel.reactingEnabled)
        binding.commentButton.visible(model.postCardModel.commentsEnabled)
        binding.commentButton.setOverrideTextColor(mutedColor)
        binding.reactButton.setOverrideTextColor(mutedColor)
        binding.moreButton.paintColor(mutedColor)

        // Processing icons use the shared MNColor.iconMutedColor instead of the card's own muted
        // color, and only buttons left visible above get an icon.
        if (model.isPostProcessing) {
            if (binding.reactButton.isVisible()) {
                binding.reactButton.setIcon(R.drawable.icon_reaction_add)
                binding.reactButton.setIconColor(MNColor.iconMutedColor)
            }
            if (binding.commentButton.isVisible()) {
                binding.commentButton.setIcon(R.drawable.icon_reaction_comment)
                binding.commentButton.setIconColor(MNColor.iconMutedColor)
            }
        } else {
            if (binding.commentButton.isVisible()) {
                // For example, if the current user has commented, this shows
                // icon_reaction_comment_filled, and the color comes from
                // getFillableItemsColor(true).
                binding.commentButton.setIcon(
                    if (model.hasCommented()) R.drawable.icon_reaction_comment_filled
                    else R.drawable.icon_reaction_comment
                )
                binding.commentButton.setIconColor(
                    model.postCardModel.getFillableItemsColor(model.hasCommented())
                )
            }
            if (binding.reactButton.isVisible()) {
                binding.reactButton.setIcon(R.drawable.icon_reaction_add)
                binding.reactButton.setIconColor(mutedColor)
            }
        }
    }

    private fun onReactClicked() {
        clearReportErrorAnalyticsFlags()
        // toOnCardAddReactionClickedMethod yields null, so the host step is skipped and only the
        // model's onAddReactionClick runs, if it is set.
        model.feedHost.toOnCardAddReactionClickedMethod()?.invoke(model.postCardModel)
        model.onAddReactionClick?.invoke()
    }

    private fun onCommentClicked() {
        clearReportErrorAnalyticsFlags()
        // Selects this card in ContentController with a new comment started, then navigates with
        // go().
        model.feedHost.toOnCardCommentClickedMethod()?.invoke(model.postCardModel)
    }

    private fun onMoreClicked() {
        clearReportErrorAnalyticsFlags()
        // Passes both the card and this model, though the handler built below ignores the model.
        model.feedHost.toOnMediaCompositeMoreClickedMethod()?.invoke(model.postCardModel, model)
    }

    /** No report-error flags are kept by the analytics here, so there is nothing to clear before a tap. */
    private fun clearReportErrorAnalyticsFlags() {}

    // The host's handling of each tap: a reaction adds nothing beyond the bar's own picker, a comment
    // opens the post ready for a new comment, more shows the post's menu (a deleted or hidden post leaves the cached feed,
    // an edited one opens in the post editor).
    private fun FeedScreenHost.toOnCardAddReactionClickedMethod(): ((PostCard) -> Unit)? = null

    private fun FeedScreenHost.toOnCardCommentClickedMethod(): ((PostCard) -> Unit)? =
        { card -> ContentController.selectCard(card).withStartNewComment().go() }

    private fun FeedScreenHost.toOnMediaCompositeMoreClickedMethod(): ((PostCard, ActionBarModel) -> Unit)? =
        { card, _ ->
            DialogUtil.showRootMoreMenu(viewContext, card, hostContext, { result ->
                if (result.menuAction == MoreMenuAction.POST_DELETED || result.menuAction == MoreMenuAction.POST_BLACKLIST_TOGGLE)
                    Feed.removeCard(card)
                // This is checked apart from the removal, so an edit never removes the card, and
                // any other menu result does nothing here.
                if (result.menuAction == MoreMenuAction.POST_EDIT) PostFragment.fromPostCard(card).show()
            })
        }
}
