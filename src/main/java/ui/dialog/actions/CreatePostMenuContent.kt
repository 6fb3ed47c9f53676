/*
 * Builds a small dialog menu of up to five actions, each shown only when its flag is true, all
 * wired to the same callback. For each shown action, invoke reads a string resource and remembers
 * a CallbackInvokerFunction that pairs a fixed index with callback. It then adds an Action row.
 * The composer's change flags decide whether the whole body runs or is skipped.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class CreatePostMenuContent(
    @JvmField val showFirstAction: Boolean,
    @JvmField val callback: MNConsumer<Any?>,
    @JvmField val showSecondAction: Boolean,
    @JvmField val showThirdAction: Boolean,
    @JvmField val showFourthAction: Boolean,
    @JvmField val showFifthAction: Boolean,
) : Function3<SmallDialogScope, Composer, Int, Unit> {

    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        // Compose change flags: mark whether the scope changed, then skip when nothing did
        var dirty = changed
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // The body runs unless the scope is known to be unchanged and no recomposition is forced.
        // When it is skipped, skipToGroupEnd keeps the rows from the last run.
        if (composer.shouldExecute(dirty and 0x13 != 18, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2128823128, dirty, -1,
                    "com.syrino.android.ui.utils.DialogUtil.showCreatePostMenuDialog.<anonymous> (DialogUtil.kt:2216)"
                )
            }
            if (showFirstAction) {
                // Each action sits in its own replace group with a distinct key, so hiding one
                // action does not shift the remembered callbacks of the ones after it.
                composer.startReplaceGroup(-282600732)
                val s = MNString.fromStringRes(2131951679)
                // The remembered invoker is rebuilt when callback is a different instance than
                // last time or the slot is still empty. Otherwise the stored one is reused, so an
                // unchanged callback keeps the same function object across recompositions.
                val changedInstance = composer.changedInstance(callback)
                var cb = composer.rememberedValue()
                if (changedInstance || cb == Composer.Empty) {
                    // Each row passes its own index with the same callback, 8 to 12 in order from
                    // the first action to the fifth.
                    val newCb = CallbackInvokerFunction(8, callback)
                    composer.updateRememberedValue(newCb)
                    cb = newCb
                }
                // dirty shl 6 and 0x380 moves the scope's change bits from bits 1-3 to bits 7-9
                // for this call.
                scope.Action(s, cb as Function0<Unit>, composer, dirty shl 6 and 0x380)
            } else {
                // A hidden action still opens a group, under a key shared by all hidden actions,
                // so it pairs with the endReplaceGroup below.
                composer.startReplaceGroup(-372448838)
            }
            composer.endReplaceGroup()
            if (showSecondAction) {
                composer.startReplaceGroup(-282193144)
                val s = MNString.fromStringRes(2131951794)
                val changedInstance = composer.changedInstance(callback)
                var cb = composer.rememberedValue()
                if (changedInstance || cb == Composer.Empty) {
                    val newCb = CallbackInvokerFunction(9, callback)
                    composer.updateRememberedValue(newCb)
                    cb = newCb
                }
                scope.Action(s, cb as Function0<Unit>, composer, dirty shl 6 and 0x380)
            } else {
                composer.startReplaceGroup(-372448838)
            }
            composer.endReplaceGroup()
            if (showThirdAction) {
                composer.startReplaceGroup(-281790485)
                val s = MNString.fromStringRes(2131952169)
                val changedInstance = composer.changedInstance(callback)
                var cb = composer.rememberedValue()
                if (changedInstance || cb == Composer.Empty) {
                    val newCb = CallbackInvokerFunction(10, callback)
                    composer.updateRememberedValue(newCb)
                    cb = newCb
                }
                scope.Action(s, cb as Function0<Unit>, composer, dirty shl 6 and 0x380)
            } else {
                composer.startReplaceGroup(-372448838)
            }
            composer.endReplaceGroup()
            if (showFourthAction) {
                composer.startReplaceGroup(-281386617)
                val s = MNString.fromStringRes(2131952168)
                val changedInstance = composer.changedInstance(callback)
                var cb = composer.rememberedValue()
                if (changedInstance || cb == Composer.Empty) {
                    val newCb = CallbackInvokerFunction(11, callback)
                    composer.updateRememberedValue(newCb)
                    cb = newCb
                }
                scope.Action(s, cb as Function0<Unit>, composer, dirty shl 6 and 0x380)
            } else {
                composer.startReplaceGroup(-372448838)
            }
            composer.endReplaceGroup()
            if (showFifthAction) {
                composer.startReplaceGroup(-280989817)
                val s = MNString.fromStringRes(2131952171)
                val changedInstance = composer.changedInstance(callback)
                var cb = composer.rememberedValue()
                if (changedInstance || cb == Composer.Empty) {
                    val newCb = CallbackInvokerFunction(12, callback)
                    composer.updateRememberedValue(newCb)
                    cb = newCb
                }
                scope.Action(s, cb as Function0<Unit>, composer, dirty shl 6 and 0x380)
            } else {
                composer.startReplaceGroup(-372448838)
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped run leaves every row group, and the callbacks remembered in it, as it was.
            composer.skipToGroupEnd()
        }
    }
}
