/*
 * Renders the body of small dialogs about a person. The variants are a two-action menu, a reported
 * notice with one close button, or a confirm with cancel and a warning-styled confirm. Callbacks
 * are remembered so recomposition reuses them, and those that capture person are keyed on it.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Profile-action dialogs. The [variant] selects which shell to render
 * with the supplied [person].
 */
class ProfileDialogContent(
    @JvmField val person: Person,
    @JvmField val variant: Int,
) : @Composable (SmallDialogScope) -> Unit {

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        when (variant) {
            // DialogUtil.showProfileEventsListMoreMenu
            0 -> {
                scope.Action(MNString.fromStringRes(2131951709), remember { DismissCallback(19) })
                // The current user gets a fixed label; anyone else gets a label formatted with
                // their first name.
                val idx = if (person.isCurrentUser) {
                    MNString.fromStringRes(2131954379)
                } else {
                    MNString.fromStringRes(2131954358, person.firstName)
                }
                // remember(person) rebuilds the MemberActions whenever person changes, so the row
                // never holds an earlier person.
                @Suppress("UNCHECKED_CAST")
                scope.Action(idx, remember(person) { MemberActions(person, 3) as () -> Unit })
            }
            // DialogUtil.showMemberReportedConfirm
            1 -> {
                scope.Title(MNString.fromStringRes(2131953926, person.fullName))
                scope.Subtitle(MNString.fromStringRes(2131953925))
                // Only a close action is offered, and its callback is created once.
                scope.GutterActions(MNString.fromStringRes(2131953692), remember { DismissCallback(17) })
            }
            else -> {
                scope.Title(MNString.fromStringRes(2131953925))
                scope.Subtitle(MNString.fromStringRes(2131953924, person.fullName))
                // The confirm is rebuilt whenever person changes. The cancel callback has no
                // inputs, so it is never rebuilt.
                val cancelCb = remember { DismissCallback(18) }
                @Suppress("UNCHECKED_CAST")
                val confirmCb = remember(person) { MemberActions(person, 2) as () -> Unit }
                // The second action, built from the person-keyed callback, uses the warning style.
                scope.GutterActions(
                    MNString.fromStringRes(2131952245),
                    cancelCb,
                    MNString.fromStringRes(2131951821),
                    confirmCb,
                    SecondGutterStyle.Warning
                )
            }
        }
    }
}
