/*
 * Composable body of a group conversation's more-menu dialog, run inside a SmallDialogScope. When
 * it runs, it emits mark read, mark unread and bookmark actions through DialogUtil. When
 * showAdminActions is set it adds an archive action, plus a mute action for owners. It adds two
 * more actions when the group add/remove feature flag is on. The click lambdas for those two are
 * cached in the composer's remembered slots, so recomposition reuses them until their inputs
 * change.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

class GroupConversationMoreMenu(
    val conversationId: Long,
    val callback: MNConsumer<Any?>,
    val showAdminActions: Boolean,
    val isOwner: Boolean,
    val canRemoveMembers: Boolean
) : Function3<SmallDialogScope, Composer, Int, Unit> {
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        // These are the Compose change bits for the scope argument. If the caller left them unset
        // (0x6 clear), the composer compares the scope itself and records 0x4 for changed or 0x2
        // for unchanged.
        var dirty = changed
        if (changed and 0x6 == 0) {
            dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
        }
        // The body runs unless the scope is known to be unchanged and the composer may skip. When
        // it is skipped, skipToGroupEnd keeps the content emitted earlier.
        if (composer.shouldExecute(dirty and 0x13 != 0x12, dirty and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(-69943242, dirty, -1, "com.syrino.android.ui.utils.DialogUtil.showGroupConversationMoreMenu.<anonymous> (DialogUtil.kt:1472)")
            }
            // Only the scope's change bits are passed on to the DialogUtil actions, combined with
            // fixed flags for their other arguments.
            val scopeChanged = dirty and 0xe
            val actionChanged = scopeChanged or 0xc00
            with(DialogUtil) {
                scope.markAsReadAction(conversationId, callback, composer, actionChanged)
                scope.markAsUnreadAction(conversationId, callback, composer, actionChanged)
                scope.bookmarkOrUnbookmarkConversationAction(conversationId, callback, composer, actionChanged)
                // Each branch opens exactly one replace group, and the shared endReplaceGroup
                // after the block closes it. The distinct keys let Compose replace the admin
                // content cleanly when showAdminActions flips.
                if (showAdminActions) {
                    composer.startReplaceGroup(-619401556)
                    if (isOwner) {
                        composer.startReplaceGroup(-619294606)
                        scope.muteOrUnmuteConversationAction(
                            conversationId,
                            canRemoveMembers,
                            callback,
                            composer,
                            scopeChanged or 0x6000
                        )
                        composer.endReplaceGroup()
                    } else {
                        // Non-owners get an empty group in place of the mute action, so the group
                        // structure stays balanced.
                        composer.startReplaceGroup(-679946292)
                        composer.endReplaceGroup()
                    }
                    scope.archiveConversationAction(conversationId, callback, composer, actionChanged)
                } else {
                    composer.startReplaceGroup(-679946292)
                }
            }
            composer.endReplaceGroup()
            // Remembered values are read by position, so the two cached clicks below must keep
            // this order. Each one is rebuilt only when its keys change or its slot is still
            // empty.
            if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.GROUP_CHAT_ADD_REMOVE)) {
                composer.startReplaceGroup(-618692493)
                val firstActionText = MNString.Companion.fromStringRes(2131952139)
                val idChanged = composer.changed(conversationId)
                var firstClick = composer.rememberedValue()
                if (idChanged || firstClick === Composer.Empty) {
                    firstClick = ConversationIdAction(conversationId, 0)
                    composer.updateRememberedValue(firstClick)
                }
                val icon = IconModel(2131231304, contentDescription = MNString.EMPTY)
                val actionFlags = dirty shl 0xf and 0x70000
                scope.Action(firstActionText, firstClick as () -> Unit, false, null, icon, composer, actionFlags, 12)
                val secondActionText = MNString.Companion.fromStringRes(2131951996)
                // This click also captures the callback, so a new callback instance forces a fresh
                // ConversationConsumerAction.
                val idOrCallbackChanged = composer.changed(conversationId) or composer.changedInstance(callback)
                var secondClick = composer.rememberedValue()
                if (idOrCallbackChanged || secondClick === Composer.Empty) {
                    secondClick = ConversationConsumerAction(conversationId, callback, 0)
                    composer.updateRememberedValue(secondClick)
                }
                scope.Action(
                    secondActionText,
                    secondClick as () -> Unit,
                    false,
                    ActionStyle.WARNING,
                    null,
                    composer,
                    actionFlags or 0xc00,
                    20
                )
            } else {
                composer.startReplaceGroup(-679946292)
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
