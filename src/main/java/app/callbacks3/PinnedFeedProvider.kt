/*
 * Bundles zero-argument callbacks for the pinned feed fragment, selected by kind. Kind 0 opens the
 * host space's pinned-type settings web page. Kinds 1 and 2 read the space and pin_type arguments
 * with empty defaults. Every other kind builds the view model factory from the host space id and
 * the pin type.
 */
package app.callbacks3

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.extensions.empty
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedViewModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls

/**
 * Pinned feed callbacks; [kind] selects which one runs.
 */
class PinnedFeedProvider(
    val fragment: ComposePinnedFeedFragment,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The pin type is read from the "pin_type" argument, like kind 2.
                WebUiNavigator.inSpace(fragment.getHostSpace())
                    .custom(
                        fragment.getHostSpace().groupManagementTitle,
                        WebUrls.pinnedTypeSettings(fragment.getHostSpace(), fragment.getArgumentSafe<String>("pin_type", String.empty()))
                    )
                    .show()
                Unit
            }
            1 -> {
                fragment.getArgumentSafe<OwnableSpace>(
                    "space",
                    OwnableSpace.EMPTY
                )
            }
            2 -> {
                fragment.getArgumentSafe<String>("pin_type", String.empty())
            }
            else -> {
                // Each call of a kind above 2, or of a negative kind, builds a new Factory that
                // reads getHostSpace() and the pin_type argument afresh.
                ComposePinnedFeedViewModel.Factory(
                    fragment.getHostSpace().id,
                    fragment.getArgumentSafe<String>("pin_type", String.empty())
                )
            }
        }
    }
}
