package app.settings.handlers

import actions.EmptyCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Content of the small strict-privacy dialogs.
 *
 * Branch 0 asks to decline the account transfer, branch 1 asks to delete the account,
 * any other branch confirms the account deletion.
 */
class StrictPrivacyDialogContent(
    val model: ButtonModel?,
    val popup: StrictPrivacyPopup,
    val branch: Int,
) {

    /**
     * The two-argument form always builds branch 0, the decline-transfer dialog. Popup comes first
     * here, unlike in the primary constructor.
     */
    constructor(popup: StrictPrivacyPopup, model: ButtonModel?) : this(model, popup, 0)

    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        when (branch) {
            0 -> {
                scope.Title(MNString.fromStringRes(R.string.decline_account_transfer_header))
                scope.Subtitle(MNString.fromStringRes(R.string.decline_account_transfer_description), false)
                // The cancel callback has no inputs, so it is created once and reused for the
                // life of this group.
                val back = remember { EmptyCallback(20) }
                // The decline action captures popup and model, so it is rebuilt whenever
                // either instance changes.
                // Passing popup before model selects DeleteAccountAction's confirmation
                // branch. Swapping them would delete the account at once.
                // Declining the transfer leads to the account deletion confirmation
                val decline = remember(popup, model) { DeleteAccountAction(popup, model) }
                scope.GutterActions(
                    MNString.fromStringRes(R.string.global_cancel),
                    back, true,
                    MNString.fromStringRes(R.string.global_decline),
                    decline,
                    SecondGutterStyle.Warning, true
                )
            }
            1 -> {
                scope.Title(MNString.fromStringRes(R.string.delete_account_header))
                scope.Subtitle(MNString.fromStringRes(R.string.delete_account_description), false)
                val back = remember { EmptyCallback(19) }
                // Model comes first here, which selects DeleteAccountAction's branch 0, so
                // this button deletes the account directly without the confirmation
                // dialog.
                val delete = remember(model, popup) { DeleteAccountAction(model, popup) }
                scope.GutterActions(
                    MNString.fromStringRes(R.string.global_back),
                    back, true,
                    MNString.fromStringRes(R.string.delete_account_button),
                    delete,
                    SecondGutterStyle.Warning, true
                )
            }
            else -> {
                scope.Title(MNString.fromStringRes(R.string.delete_account_header))
                scope.Subtitle(MNString.fromStringRes(R.string.delete_account_description), false)
                // The busy flag is kept in remembered state so it survives recomposition. The
                // delete action receives the state, and its current value goes to
                // GutterActions as isBusy.
                val state = remember { mutableStateOf(false) }
                val isBusy = state.value
                val back = remember { EmptyCallback(21) }
                // The delete action also captures scope, so a changed scope forces a rebuild as
                // well.
                @Suppress("UNCHECKED_CAST")
                val delete = remember(model, popup, scope) { ActionDispatcher(5, model, popup, state, scope) as () -> Unit }
                scope.GutterActions(
                    MNString.fromStringRes(R.string.global_back),
                    back, true, false,
                    MNString.fromStringRes(R.string.delete_account_button),
                    delete,
                    SecondGutterStyle.Warning, false, isBusy
                )
            }
        }
    }
}
