package app.previews

import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions

/**
 * Forwards a video JSON or a link URL to the feed card actions; [kind]
 * selects which callback receives it.
 */
class FeedLinkClickHandler(val actions: FeedCardActions, val kind: Int) : Function1<String, Any?> {
    /**
     * Kinds 0 and 1 go to onVideoClick; 2 and any other value go to onLinkClick. The result is
     * always Unit.
     */
    override fun invoke(p1: String): Any? = when (kind) {
        0 -> {
            actions.onVideoClick(p1); Unit
        }

        1 -> {
            actions.onVideoClick(p1); Unit
        }

        2 -> {
            actions.onLinkClick(p1); Unit
        }

        else -> {
            actions.onLinkClick(p1); Unit
        }
    }
}
