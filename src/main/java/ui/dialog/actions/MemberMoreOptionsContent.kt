/*
 * Builds the body of a member's more-options dialog as a composable function object, and the
 * variant chooses between a block-and-report menu and a follow, message, profile and more menu.
 * Each entry is added to the given SmallDialogScope in the order shown.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

// Variant 0 renders the pair conversation menu, any other variant the member options menu.
class MemberMoreOptionsContent(
    val person: Person,
    val consumer: MNConsumer<Any?>,
    val spaceId: Long,
    val variant: Int
) : @Composable (SmallDialogScope) -> Unit {
    @Composable
    override fun invoke(scope: SmallDialogScope) {
        when (variant) {
            // DialogUtil.showPairConversationMoreMenu
            0 -> with(DialogUtil) {
                scope.BlockOrUnblockUserAction(person, consumer)
                // Unlike the boolean flag in MemberMoreMoreOptionsContent, a space is passed only
                // for a positive id, so spaceId 0 or -1 reports with a null id and a null name.
                val reportSpaceId = if (spaceId > 0) spaceId else null
                val spaceName = if (spaceId > 0) "Space" else null
                scope.reportUser(person, reportSpaceId, spaceName)
            }
            // DialogUtil.showMemberMoreOptions
            else -> {
                with(DialogUtil) { scope.FollowOrUnfollowUserAction(person, consumer) }
                // Only follow/unfollow and More are always shown; the other two entries depend on
                // chat permission and on the person not being the current user.
                if (person.canChatWithCurrentUser()) {
                    // Message and Profile are rebuilt only when person changes.
                    @Suppress("UNCHECKED_CAST")
                    scope.Action(MNString.fromStringRes(2131951969), remember(person) { MemberActions(person, 0) as () -> Unit })
                }
                if (!person.isCurrentUser) {
                    @Suppress("UNCHECKED_CAST")
                    scope.Action(MNString.fromStringRes(2131953994), remember(person) { MemberActions(person, 1) as () -> Unit })
                }
                // The More callback is rebuilt when spaceId, person or consumer changes.
                @Suppress("UNCHECKED_CAST")
                scope.Action(MNString.fromStringRes(2131953456), remember(spaceId, person, consumer) { MemberMoreMenu(person, spaceId, consumer) as () -> Unit })
            }
        }
    }
}
