/*
 * Handles taps on the pinned feed's title gutters, with mode choosing the action. Mode 0 expects a
 * text gutter and scrolls the feed to the top. Any other mode expects an icon gutter and opens the
 * pinned type settings web page inside the fragment's space, titled with the space's group
 * management title.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

// Title gutter callbacks of the pinned feed, picked by mode.
class PinnedFeedActionConsumer(
    private val fragment: PinnedFeedFragment,
    private val mode: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        when (mode) {
            0 -> {
                // The cast only checks the type, throwing ClassCastException on a mismatch; the
                // model itself is never read.
                value as TextGutterModel
                fragment.feedComponent.scrollToTop()
            }

            else -> {
                value as IconGutterModel
                WebUiNavigator.inSpace(fragment.space)
                    .custom(
                        fragment.space.groupManagementTitle,
                        WebUrls.pinnedTypeSettings(fragment.space, fragment.pinType)
                    )
                    .show()
            }
        }
    }
}
