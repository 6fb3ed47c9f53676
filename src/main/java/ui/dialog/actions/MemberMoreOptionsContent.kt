package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : Function3<SmallDialogScope, Composer, Int, Unit> {
    /**
     * If the scope's bits in changed are unset, they become 4 when scope changed since the last
     * composition and 2 when it did not. When shouldExecute is false, skipToGroupEnd keeps the
     * earlier output.
     */
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        var dirty = changed
        when (variant) {
            0 -> {
                if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-491735476, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showPairConversationMoreMenu.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DialogUtil.kt:1430)")
                    }
                    // dirty and 14 keeps only the scope's change bits before the fixed flags are
                    // added.
                    DialogUtil.blockOrUnblockUserAction(scope, person, consumer, composer, dirty and 14 or 3072)
                    // A spaceId of zero or less reports the member without a space. The id and the
                    // name are always null together.
                    val reportSpaceId = if (spaceId > 0) spaceId else null
                    val spaceName = if (spaceId > 0) "Space" else null
                    DialogUtil.reportUserComposeAction(scope, person, reportSpaceId, spaceName, composer, dirty and 14 or 24576)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1376119704, dirty, -1, "com.syrino.android.ui.utils.DialogUtil.showMemberMoreOptions.<anonymous> (DialogUtil.kt:1652)")
                    }
                    DialogUtil.followOrUnfollowUserAction(scope, person, consumer, composer, dirty and 14 or 3072)
                    // Each optional entry opens a replace group even when it shows nothing, so
                    // entries after it keep the same group position either way.
                    if (person.canChatWithCurrentUser()) {
                        composer.startReplaceGroup(519522039)
                        val label = MNString.fromStringRes(2131951969)
                        val personChanged = composer.changedInstance(person)
                        // rememberedValue reads slots in call order. The Message, Profile and More
                        // callbacks must stay in this order, or each will read another's slot.
                        var onMessage = composer.rememberedValue()
                        if (personChanged || onMessage === Composer.Empty) {
                            onMessage = MemberMenuAction(person, 0)
                            composer.updateRememberedValue(onMessage)
                        }
                        // dirty shl 6 and 896 moves the scope bits up six places. Since 14 shl 6 =
                        // 896, nothing else gets through.
                        scope.Action(label, onMessage as () -> Unit, composer, dirty shl 6 and 896)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(452182506)
                        composer.endReplaceGroup()
                    }
                    if (!person.isCurrentUser) {
                        composer.startReplaceGroup(519901107)
                        val label = MNString.fromStringRes(2131953994)
                        val personChanged = composer.changedInstance(person)
                        var onProfile = composer.rememberedValue()
                        if (personChanged || onProfile === Composer.Empty) {
                            onProfile = MemberMenuAction(person, 1)
                            composer.updateRememberedValue(onProfile)
                        }
                        scope.Action(label, onProfile as () -> Unit, composer, dirty shl 6 and 896)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(452182506)
                        composer.endReplaceGroup()
                    }
                    val label = MNString.fromStringRes(2131953456)
                    val personChanged = composer.changedInstance(person)
                    // The More callback is rebuilt when spaceId, person or consumer changes.
                    // Message and Profile are rebuilt only when person changes.
                    val dependenciesChanged = composer.changed(spaceId) or personChanged or composer.changedInstance(consumer)
                    var onMore = composer.rememberedValue()
                    if (dependenciesChanged || onMore === Composer.Empty) {
                        onMore = MemberMoreMenu(person, spaceId, consumer)
                        composer.updateRememberedValue(onMore)
                    }
                    scope.Action(label, onMore as () -> Unit, composer, dirty shl 6 and 896)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
