/*
 * Rebuilds a row of badges each time the view is populated. It clears the container, adds an event
 * badge for event cards that call for one, and then adds one badge per tag that passes the
 * filters. Every badge is followed by a spacer. The component hides itself when nothing was added.
 */
package com.syrino.android.features.feed.components

import android.view.View
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.TagType
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.BadgeView

class TagComponent(model: TagModel) : BaseComponent<TagComponent, TagModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentTagBinding.bind(rootView) }

    override fun getLayoutResource() = R.layout.component_tag
    override fun onInitializeLayout(view: View) {
        // no-op
    }

    override fun onPopulateView() {
        // Clearing first keeps repeated populates from stacking duplicate badges.
        binding.tagContainer.removeAllViews()

        val card = model.card
        if (card is EventCard) {
            if (card.shouldShowBadge(model.isDetailMode)) {
                // The event badge gets an empty click action, so tapping it does nothing.
                addBadge(card.getEventBadge(), MNAction { })
            }
        }

        // Tags of article, poll, question and event type never get a badge, and hidden tags are
        // dropped.
        model.getTagList()
            .filter { it.type !in setOf(TagType.ARTICLE, TagType.POLL, TagType.QUESTION, TagType.EVENT) }
            .filter { it.isVisible() }
            .filter { model.composerMode || !it.isClientSideOnly } // only render client-side tags in composer mode
            .forEach { tag ->
                if (tag.isOwnableSpaceType) {
                    // Ownable space tags are marked as placeholders using the composer flag, and
                    // flex-space tags are also made read-only before their badge is built.
                    tag.markAsSpacePlaceholder(model.composerMode)
                    if (tag.isType(TagType.FLEX_SPACE)) {
                        tag.markAsReadOnly()
                    }
                }

                addBadge(
                    BadgeModel.createFeedCardTag(
                        tag,
                        0,
                        model.contrastStyle,
                        model.themeContext,
                        BadgeSize.SMALL
                    )
                ) {
                    // The tap goes to the model, which passes itself and this tag to its listener.
                    model.signalTagClick(tag)
                }
            }

        // Each badge adds two children (badge and spacer), so a count of zero means no badge at
        // all, for example a non-event card with every tag filtered out.
        model.toggleGone(binding.tagContainer.childCount <= 0)
    }

    override fun onRenderLayout() {
    }

    private fun addBadge(badge: BadgeModel?, onClick: MNAction?) {
        // event card needs nullable badge types
        if (badge == null) return

        // Nothing is added for a null badge, so neither a badge nor a spacer appears.
        val view = BadgeView(binding.tagContainer.context)
        view.setBadgeModel(badge)
        view.setOnClickListener { MNCallback.safeInvoke(onClick) }
        binding.tagContainer.addView(view)
        val space = Space(binding.tagContainer.context)
        // The spacer follows every badge, including the last, which leaves a trailing gap of
        // m_spacing.
        space.minimumWidth = resolveDimen(R.dimen.m_spacing)
        binding.tagContainer.addView(space)
    }
}
