/*
 * Composable bodies for two livestream error dialogs, chosen by kind. Kind 0 shows a title, a
 * subtitle and two gutter actions, and any other kind shows only a title with two gutter actions.
 * In both, primaryAction and secondaryAction are wrapped in ActionRunnerFunction click lambdas.
 * These are cached in the composer, so recomposition reuses them until the wrapped action instance
 * changes. The two kinds share the same skip logic and differ in strings, trace keys and the first
 * argument passed to ActionRunnerFunction.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.dialogs.ActionRunnerFunction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class LivestreamErrorDialogContent(
    val primaryAction: MNAction,
    val secondaryAction: MNAction,
    val kind: Int
) : Function3<SmallDialogScope, Composer, Int, Unit> {
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                var dirty = changed
                // If the caller gave no change bits for the scope (0x6 clear), the scope is
                // compared now: 0x4 marks it changed and 0x2 unchanged.
                if (dirty and 0x6 == 0) dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
                // Skips the whole body when the scope is unchanged and skipping is allowed, and
                // keeps the last output through skipToGroupEnd.
                if (composer.shouldExecute(dirty and 0x13 != 0x12, dirty and 0x1)) {
                    if (isTraceInProgress()) traceEventStart(1948339429, dirty, -1, "com.syrino.android.ui.utils.DialogUtil.showFailedReconnectLivestream.<anonymous> (DialogUtil.kt:3165)")
                    // The scope's change bits are shifted into the position each callee reads for
                    // its scope argument; for Title that is shl 3 masked to 0x70, so a dirty of
                    // 0x4 becomes 0x20.
                    scope.Title(MNString.Companion.fromStringRes(2131952474), composer, (dirty shl 0x3) and 0x70)
                    scope.Subtitle(MNString.Companion.fromStringRes(2131952473), false, composer, (dirty shl 0x6) and 0x380, 2)
                    val primaryText = MNString.Companion.fromStringRes(2131951890)
                    val primaryChanged = composer.changedInstance(primaryAction)
                    // rememberedValue reads the next slot by position, so the primary slot must be
                    // read before the secondary one on every pass. changedInstance makes sure a
                    // new MNAction does not reuse a stale wrapper.
                    var primaryClick = composer.rememberedValue()
                    if (primaryChanged || primaryClick === Composer.Empty) {
                        primaryClick = ActionRunnerFunction(11, primaryAction)
                        composer.updateRememberedValue(primaryClick)
                    }
                    val secondaryText = MNString.Companion.fromStringRes(2131954136)
                    val secondaryChanged = composer.changedInstance(secondaryAction)
                    var secondaryClick = composer.rememberedValue()
                    if (secondaryChanged || secondaryClick === Composer.Empty) {
                        secondaryClick = ActionRunnerFunction(12, secondaryAction)
                        composer.updateRememberedValue(secondaryClick)
                    }
                    val scaffold = scope
                    // Both actions share one GutterActions row, and the second one uses
                    // SecondGutterStyle.Primary.
                    scaffold.GutterActions(
                        primaryText,
                        primaryClick as () -> Unit,
                        secondaryText,
                        secondaryClick as () -> Unit,
                        SecondGutterStyle.Primary,
                        composer,
                        ((dirty shl 0xf) and 0x70000 or 0x6000)
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                var dirty = changed
                if (dirty and 0x6 == 0) dirty = dirty or (if (composer.changed(scope)) 0x4 else 0x2)
                if (composer.shouldExecute(dirty and 0x13 != 0x12, dirty and 0x1)) {
                    // Same flow as kind 0 but without a subtitle. Its primary button text matches
                    // kind 0, while the title, secondary text and trace key differ.
                    if (isTraceInProgress()) traceEventStart(-237698320, dirty, -1, "com.syrino.android.ui.utils.DialogUtil.showUnableStartLivestream.<anonymous> (DialogUtil.kt:3146)")
                    scope.Title(MNString.Companion.fromStringRes(2131952475), composer, (dirty shl 0x3) and 0x70)
                    val primaryText = MNString.Companion.fromStringRes(2131951890)
                    val primaryChanged = composer.changedInstance(primaryAction)
                    var primaryClick = composer.rememberedValue()
                    if (primaryChanged || primaryClick === Composer.Empty) {
                        primaryClick = ActionRunnerFunction(5, primaryAction)
                        composer.updateRememberedValue(primaryClick)
                    }
                    val secondaryText = MNString.Companion.fromStringRes(2131953954)
                    val secondaryChanged = composer.changedInstance(secondaryAction)
                    var secondaryClick = composer.rememberedValue()
                    // Rebuilt only when secondaryAction is a different instance; otherwise the
                    // cached wrapper from an earlier composition is reused.
                    if (secondaryChanged || secondaryClick === Composer.Empty) {
                        secondaryClick = ActionRunnerFunction(6, secondaryAction)
                        composer.updateRememberedValue(secondaryClick)
                    }
                    val scaffold = scope
                    scaffold.GutterActions(
                        primaryText,
                        primaryClick as () -> Unit,
                        secondaryText,
                        secondaryClick as () -> Unit,
                        SecondGutterStyle.Primary,
                        composer,
                        ((dirty shl 0xf) and 0x70000 or 0x6000)
                    )
                    if (isTraceInProgress()) traceEventEnd()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
