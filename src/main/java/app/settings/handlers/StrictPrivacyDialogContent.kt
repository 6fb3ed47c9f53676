package app.settings.handlers

import actions.EmptyCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : (SmallDialogScope, Composer, Int) -> Unit {

    /**
     * The two-argument form always builds branch 0, the decline-transfer dialog. Popup comes first
     * here, unlike in the primary constructor.
     */
    constructor(popup: StrictPrivacyPopup, model: ButtonModel?) : this(model, popup, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        // Each branch must call Composer methods in the same order on every recomposition, because
        // remembered values are read back by position.
        when (branch) {
            0 -> /* kotlin.Unit */ run {
                val comp = StrictPrivacyPopup.Companion
                // When the caller passed no change info for scope (bits under 6 clear), scope is
                // checked here: 4 means changed, 2 means unchanged. For example, changed 0 with a
                // new scope gives dirty 4.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                // The body is skipped only when the bits under 19 equal exactly 18, that is, scope
                // reported unchanged and bit 1 clear.
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) traceEventStart(
                        -584487727, dirty, -1, "com.syrino.android.features.settings.fragments.StrictPrivacyPopup.showDecliningAccountTransferDialog.<anonymous> (StrictPrivacyPopup.kt:741)"
                    )
                    // This moves scope's change bits from mask 14 up to mask 112 for Title's
                    // parameter slot. For example, 4 becomes 32.
                    scope.Title(MNString.fromStringRes(R.string.decline_account_transfer_header), composer, dirty shl 3 and 112)
                    scope.Subtitle(MNString.fromStringRes(R.string.decline_account_transfer_description), false, composer, dirty shl 6 and 896)
                    // The cancel callback has no inputs, so it is created once and reused for the
                    // life of this group.
                    var back = composer.rememberedValue()
                    if (back == Composer.Empty) {
                        back = EmptyCallback(20)
                        composer.updateRememberedValue(back)
                    }
                    // The decline action captures popup and model, so it is rebuilt whenever
                    // either instance changes.
                    val invalid = composer.changedInstance(popup) or composer.changedInstance(model)
                    var decline = composer.rememberedValue()
                    // Passing popup before model selects DeleteAccountAction's confirmation
                    // branch. Swapping them would delete the account at once.
                    if (invalid || decline == Composer.Empty) {
                        // Declining the transfer leads to the account deletion confirmation
                        decline = DeleteAccountAction(popup, model)
                        composer.updateRememberedValue(decline)
                    }
                    scope.GutterActions(
                        MNString.fromStringRes(R.string.global_cancel),
                        back as () -> Unit, true,
                        MNString.fromStringRes(R.string.global_decline),
                        decline as () -> Unit,
                        SecondGutterStyle.Warning, true, composer, dirty shl 21 and 29360128 or 1769904
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else composer.skipToGroupEnd()
            }
            1 -> /* kotlin.Unit */ run {
                val comp = StrictPrivacyPopup.Companion
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) traceEventStart(
                        -1926833503, dirty, -1, "com.syrino.android.features.settings.fragments.StrictPrivacyPopup.addDeleteAccountButton.<anonymous>.<anonymous>.<anonymous> (StrictPrivacyPopup.kt:670)"
                    )
                    scope.Title(MNString.fromStringRes(R.string.delete_account_header), composer, dirty shl 3 and 112)
                    scope.Subtitle(MNString.fromStringRes(R.string.delete_account_description), false, composer, dirty shl 6 and 896)
                    var back = composer.rememberedValue()
                    if (back == Composer.Empty) {
                        back = EmptyCallback(19)
                        composer.updateRememberedValue(back)
                    }
                    val invalid = composer.changedInstance(model) or composer.changedInstance(popup)
                    var delete = composer.rememberedValue()
                    if (invalid || delete == Composer.Empty) {
                        // Model comes first here, which selects DeleteAccountAction's branch 0, so
                        // this button deletes the account directly without the confirmation
                        // dialog.
                        delete = DeleteAccountAction(model, popup)
                        composer.updateRememberedValue(delete)
                    }
                    scope.GutterActions(
                        MNString.fromStringRes(R.string.global_back),
                        back as () -> Unit, true,
                        MNString.fromStringRes(R.string.delete_account_button),
                        delete as () -> Unit,
                        SecondGutterStyle.Warning, true, composer, dirty shl 21 and 29360128 or 1769904
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else composer.skipToGroupEnd()
            }
            else -> /* kotlin.Unit */ run {
                val comp = StrictPrivacyPopup.Companion
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) traceEventStart(
                        474723509, dirty, -1, "com.syrino.android.features.settings.fragments.StrictPrivacyPopup.showDeleteAccountConfirmationDialog.<anonymous> (StrictPrivacyPopup.kt:766)"
                    )
                    scope.Title(MNString.fromStringRes(R.string.delete_account_header), composer, dirty shl 3 and 112)
                    scope.Subtitle(MNString.fromStringRes(R.string.delete_account_description), false, composer, dirty shl 6 and 896)
                    // The busy flag is kept in remembered state so it survives recomposition. The
                    // delete action receives the state, and its current value goes to
                    // GutterActions as isBusy.
                    var actualAccountDeclined = composer.rememberedValue()
                    if (actualAccountDeclined == Composer.Empty) {
                        actualAccountDeclined = mutableStateOf(false)
                        composer.updateRememberedValue(actualAccountDeclined)
                    }
                    val state = actualAccountDeclined as MutableState<Boolean>
                    val isBusy = state.value
                    var back = composer.rememberedValue()
                    if (back == Composer.Empty) {
                        back = EmptyCallback(21)
                        composer.updateRememberedValue(back)
                    }
                    // The delete action also captures scope, so a changed scope (bits under 14
                    // equal to 4) forces a rebuild as well.
                    val invalid = composer.changedInstance(model) or composer.changedInstance(popup) or ((dirty and 14) == 4)
                    var delete = composer.rememberedValue()
                    if (invalid || delete == Composer.Empty) {
                        delete = ActionDispatcher(5, model, popup, state, scope)
                        composer.updateRememberedValue(delete)
                    }
                    scope.GutterActions(
                        MNString.fromStringRes(R.string.global_back),
                        back as () -> Unit, true, false,
                        MNString.fromStringRes(R.string.delete_account_button),
                        delete as () -> Unit,
                        SecondGutterStyle.Warning, false, isBusy, composer, dirty shl 27 and 1879048192 or 14159280
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else composer.skipToGroupEnd()
            }
        }
    }
}
