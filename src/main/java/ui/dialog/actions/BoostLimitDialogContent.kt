/*
 * Renders the body of a small dialog shown when a boost limit is reached, in one of two layouts
 * chosen by variant, using the command error's message when it has one. invoke does Compose's
 * change checking by hand. It folds the scope's change state into dirty, then runs or skips the
 * body. It passes shifted flags to each child call and keeps the close callback in the composer's
 * remembered slot.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class BoostLimitDialogContent(
    @JvmField val variant: Int,
    @JvmField val error: CommandError,
) : Function3<SmallDialogScope, Composer, Int, Unit> {

    /**
     * Variant 0 puts the error message in the title over a fixed subtitle. Every other value shows
     * a fixed title and moves the message into the subtitle. Both end with a single close action.
     */
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Compose change flags: mark whether the scope changed, then skip when nothing did
                var dirty = changed
                if (dirty and 6 == 0) {
                    dirty = dirty or if (composer.changed(scope)) 4 else 2
                }
                // Bits 0, 1 and 4 of dirty decide the run. For example, changed = 16 with an
                // unchanged scope gives dirty = 18, and 18 and 0x13 is 18, so the first argument
                // is false and the composer may skip to the group end and keep the last output.
                if (composer.shouldExecute(dirty and 0x13 != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1937691006, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showBoostReachedLimitForMemberJoin.<anonymous> (DialogUtil.kt:346)"
                        )
                    }
                    val message = error.message
                    // A null message still opens a replace group under its own key, so both
                    // branches pair with the endReplaceGroup below and the slots for the two cases
                    // never mix.
                    if (message == null) {
                        composer.startReplaceGroup(-1392267591)
                    } else {
                        composer.startReplaceGroup(-1392267590)
                        // dirty shl 3 and 0x70 moves the scope's change bits from bits 1-3 to bits
                        // 4-6, where this call's flags hold the scope argument.
                        scope.Title(MNString.fromString(message), composer, dirty shl 3 and 0x70)
                    }
                    composer.endReplaceGroup()
                    val subtitleS = MNString.fromStringRes(2131952328)
                    SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(subtitleS, false, scope, composer, dirty shl 6 and 0x380, 2)
                    val closeS = MNString.fromStringRes(2131953692)
                    // The close callback is built only when the slot still holds Composer.Empty,
                    // on first composition. The same instance is reused on every later run,
                    // because nothing it is built from can change.
                    var closeCb = composer.rememberedValue()
                    if (closeCb == Composer.Empty) {
                        val newCb = DismissCallback(20)
                        composer.updateRememberedValue(newCb)
                        closeCb = newCb
                    }
                    scope.GutterActions(closeS, closeCb as Function0<Unit>, composer, dirty shl 6 and 0x380 or 0x30)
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
                // Same change check as variant 0, under a different trace key, so the two layouts
                // are traced apart.
                if (composer.shouldExecute(dirty and 0x13 != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            819757360, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showBoostReachedLimitToMember.<anonymous> (DialogUtil.kt:4231)"
                        )
                    }
                    val titleS = MNString.fromStringRes(2131952329)
                    scope.Title(titleS, composer, dirty shl 3 and 0x70)
                    val message = error.message
                    // The fixed title is already shown here, so a null message only drops the
                    // subtitle; the empty group keeps the group count balanced.
                    if (message == null) {
                        composer.startReplaceGroup(207582180)
                    } else {
                        composer.startReplaceGroup(207582181)
                        SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(MNString.fromString(message), false, scope, composer, dirty shl 6 and 0x380, 2)
                    }
                    composer.endReplaceGroup()
                    val closeS = MNString.fromStringRes(2131953692)
                    var closeCb = composer.rememberedValue()
                    if (closeCb == Composer.Empty) {
                        val newCb = DismissCallback(5)
                        composer.updateRememberedValue(newCb)
                        closeCb = newCb
                    }
                    scope.GutterActions(closeS, closeCb as Function0<Unit>, composer, dirty shl 6 and 0x380 or 0x30)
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
