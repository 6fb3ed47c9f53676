package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : Function3<SmallDialogScope, Composer, Int, Unit> {

    /**
     * Variant 0 shows a cancel action plus one person action. Variant 1 shows a single-button
     * confirmation. Any other variant shows cancel plus a warning-styled confirm.
     */
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Compose change flags: mark whether the scope changed, then skip when nothing did
                var dirty = changed
                // Bits 1–2 are 0 when the caller gave no change state for the scope. The composer
                // is then asked: 4 means changed, 2 means unchanged.
                if (dirty and 6 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                // The body is skipped only when the masked flags equal 18. For example, dirty=18
                // skips, while dirty=20 masks to 16 and runs.
                if (composer.shouldExecute(dirty and 0x13 != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1353659416, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showProfileEventsListMoreMenu.<anonymous> (DialogUtil.kt:1319)"
                        )
                    }
                    val cancelS = MNString.fromStringRes(2131951709)
                    // This callback has no inputs, so it is created once and reused on
                    // recomposition.
                    val cancelCb = composer.rememberedValue()
                    val cancelCb2 = if (cancelCb == Composer.Empty) {
                        val newCb = DismissCallback(19)
                        composer.updateRememberedValue(newCb)
                        newCb
                    } else cancelCb
                    scope.Action(cancelS, cancelCb2 as Function0<Unit>, composer, dirty shl 6 and 0x380 or 0x30)
                    // The current user gets a fixed label. Anyone else gets a label formatted with
                    // their firstName.
                    val idx = if (person.isCurrentUser()) {
                        MNString.fromStringRes(2131954379)
                    } else {
                        MNString.fromStringRes(2131954358, person.firstName)
                    }
                    // The action is rebuilt when the person instance changes, so it never acts on
                    // a previously shown person.
                    val actionCb = composer.changedInstance(person)
                    val cb2 = composer.rememberedValue()
                    val cb3 = if (actionCb || cb2 == Composer.Empty) {
                        val newCb = MemberActions(person, 3)
                        composer.updateRememberedValue(newCb)
                        newCb
                    } else cb2
                    scope.Action(idx, cb3 as Function0<Unit>, composer, dirty shl 6 and 0x380)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                var dirty = changed
                if (dirty and 6 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 0x13 != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            175811090, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showMemberReportedConfirm.<anonymous> (DialogUtil.kt:4176)"
                        )
                    }
                    // The title is formatted with fullName, and the subtitle is fixed.
                    scope.Title(MNString.fromStringRes(2131953926, person.fullName), composer, dirty shl 3 and 0x70)
                    val subtitleS = MNString.fromStringRes(2131953925)
                    SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(subtitleS, false, scope, composer, dirty shl 6 and 0x380, 2)
                    val cancelS = MNString.fromStringRes(2131953692)
                    val cancelCb = composer.rememberedValue()
                    val cancelCb2 = if (cancelCb == Composer.Empty) {
                        val newCb = DismissCallback(17)
                        composer.updateRememberedValue(newCb)
                        newCb
                    } else cancelCb
                    scope.GutterActions(cancelS, cancelCb2 as Function0<Unit>, composer, dirty shl 6 and 0x380 or 0x30)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                var dirty = changed
                if (dirty and 6 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(dirty and 0x13 != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -928044069, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showMemberReportedConfirm.<anonymous> (DialogUtil.kt:4187)"
                        )
                    }
                    scope.Title(MNString.fromStringRes(2131953925), composer, dirty shl 3 and 0x70)
                    val subtitleS = MNString.fromStringRes(2131953924, person.fullName)
                    SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(subtitleS, false, scope, composer, dirty shl 6 and 0x380, 2)
                    val cancelS = MNString.fromStringRes(2131952245)
                    val cancelCb = composer.rememberedValue()
                    val cancelCb2 = if (cancelCb == Composer.Empty) {
                        val newCb = DismissCallback(18)
                        composer.updateRememberedValue(newCb)
                        newCb
                    } else cancelCb
                    val confirmS = MNString.fromStringRes(2131951821)
                    val confirmCb = composer.changedInstance(person)
                    val confirmCb2 = composer.rememberedValue()
                    // This is rebuilt whenever person changes. The cancel callback has no inputs,
                    // so it is never rebuilt.
                    val confirmCb3 = if (confirmCb || confirmCb2 == Composer.Empty) {
                        val newCb = MemberActions(person, 2)
                        composer.updateRememberedValue(newCb)
                        newCb
                    } else confirmCb2
                    // This overload reads the scope's bits higher up: dirty=4 gives 131072
                    // (0x20000), which the 0x70000 mask keeps.
                    scope.GutterActions(cancelS, cancelCb2 as Function0<Unit>, confirmS, confirmCb3 as Function0<Unit>, SecondGutterStyle.Warning, composer, dirty shl 15 and 0x70000 or 0x6030)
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
