/*
 * Routes one callback from ContextualFeedFragment by callbackId, working on the fragment's members
 * through with. Id 0 takes a tapped title gutter and scrolls the feed to the top. Any other id
 * takes a badge and opens the about popup for whichever of the fragment's two space contexts has
 * the badge's id.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel

import java.io.Serializable

/**
 * Handles the callbacks of [ContextualFeedFragment], selected by [callbackId].
 */
class ContextualFeedConsumer<T>(
    val feedFragment: ContextualFeedFragment,
    val callbackId: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(t: T) {
        with(feedFragment) {
            when (callbackId) {
                0 -> {
                    t as TextGutterModel
                    // canScrollVertically(-1) is true only when the list is scrolled down, so a
                    // tap while already at the top does nothing.
                    if (feedComponent.canScrollVertically(-1)) {
                        feedComponent.scrollToTop()
                    }
                }

                else -> (t as BadgeModel).run {
                    // The primary context is checked first, so if both contexts share the badge id
                    // only its popup opens; a badge matching neither is ignored.
                    if (id == primarySpaceContext.id) {
                        ContentController.selectSpaceForAboutPopup(primarySpaceContext).go()
                    } else if (id == secondarySpaceContext.id) {
                        ContentController.selectSpaceForAboutPopup(secondarySpaceContext).go()
                    }
                }
            }
        }
    }
}
