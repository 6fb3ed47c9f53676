package app.feed.member

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.MemberProfileHeader
import com.syrino.android.ui.compose.components.title.NavigationMode
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent

/**
 * Composable slot content for [ComposeMemberFeedFragment].
 *
 * Slot kind 0 (TitleComponent): the top navigation bar with back navigation.
 * The title is the current user's own one, or one built from the person's
 * first name otherwise.
 *
 * Any other slot kind (Screen content): composes the [MemberProfileHeader]
 * with the person's full name and avatar, forwarding the tap to
 * [ComposeMemberFeedFragment.navigateToCurrentPersonProfile].
 */
internal class MemberFeedSlots(
    private val kind: Int,
    private val fragment: ComposeMemberFeedFragment,
) {
    /**
     * Every branch reads fragment.person, so it must be available whenever this slot composes.
     */
    @Composable
    operator fun invoke() {
        // Only kind 0 yields the title bar; any other value renders the profile header instead of
        // nothing.
        when (kind) {
            0 -> {
                // Title: own title for the current user, first-name title otherwise
                NavigationTitleComponent(
                    string =
                        if (fragment.person.isCurrentUser) {
                            MNString.fromStringRes(R.string.your_events)
                        } else {
                            // The person's first name is the format argument of xs_events. The
                            // current user gets the fixed your_events string with no name.
                            MNString.fromStringRes(R.string.xs_events, fragment.person.firstName)
                        },
                    mode =
                        NavigationMode.Back,
                )
            }
            else -> {
                // Content: MemberProfileHeader with avatar and name
                MemberProfileHeader(
                    name = fragment.person.fullName,
                    avatarUrl = fragment.person.avatarUrl,
                    onAvatarTap = { fragment.navigateToCurrentPersonProfile() },
                )
            }
        }
    }
}
