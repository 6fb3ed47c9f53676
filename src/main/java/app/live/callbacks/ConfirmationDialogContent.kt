/*
 * Renders the body of one of five confirmation dialogs inside a small dialog scope, chosen by the
 * type code fixed at construction. Each branch follows the same path. It folds whether the scope
 * changed into the change flags and lets the composer decide whether to run or skip the group. It
 * then emits a title (and, for the invite branch, a subtitle) and a two-button gutter. The cancel
 * callback is remembered once, while the confirm callback, a ParticipantActionCallback bound to
 * the fragment and avatar with a branch-specific code, is rebuilt whenever either instance
 * changes.
 */
package app.live.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.compose2.LambdaSwitch0
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Body of the participant confirmation dialogs; [sendBundleType] selects which dialog is shown:
 * 0 exit speaking, 1 decline invite, 2 remove invite, 3 remove speaker, anything else invite speaker.
 */
class ConfirmationDialogContent(
    val avatar: LiveAttendeeAvatar,
    val fragment: LiveSpaceParticipantsFragment,
    val sendBundleType: Int
) : Function3<SmallDialogScope, Composer, Int, Unit> {

    /**
     * Secondary constructor that takes the fragment before the avatar; it only reorders the
     * arguments into the primary constructor, so both orders build the same instance.
     */
    constructor(
        fragment: LiveSpaceParticipantsFragment,
        avatar: LiveAttendeeAvatar,
        sendBundleType: Int
    ) : this(avatar, fragment, sendBundleType)

    /**
     * rememberedValue returns an untyped slot value, so the casts to () -> Unit further down are
     * unchecked; the suppression only silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: SmallDialogScope,
        composer: Composer,
        changed: Int
    ) {
        // The type code is a val, so a given instance always composes the same branch on every
        // recomposition.
        when (sendBundleType) {
            0 -> {
                var dirty = changed
                // Bits 1-2 (mask 6) carry what the caller knows about scope. When both are zero
                // the state is unknown, so the composer is asked and 4 (changed) or 2 (same) is
                // recorded. Example: changed = 0 with scope unchanged gives dirty = 2.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                // Skipping is possible only when the masked bits equal 18: bit 0 clear, scope
                // marked same (2) and bit 4 (16) set by the caller. With dirty = 2 the masked
                // value is 2, not 18, so the body runs; dirty and 1 is passed as the force flag.
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // Start and end are guarded by the same check so they stay paired; the key and
                    // label only identify this group in trace output.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            720135512, dirty, -1,
                            "com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.showExitSpeakingConfirmationDialog.<anonymous> (LiveSpaceParticipantsFragment.kt:487)"
                        )
                    }
                    // The shift moves scope's change bits from bits 1-3 into bits 4-6, the slot
                    // after the text in Title's flags; 0x70 masks exactly those three bits.
                    scope.Title(MNString.fromStringRes(2131952409), composer, (dirty shl 3) and 0x70)
                    val cancelText = MNString.fromStringRes(2131951890)
                    // On first composition the slot holds Composer.Empty, so a new cancel lambda
                    // is stored; later recompositions reuse it because it captures nothing that
                    // can change.
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Empty) {
                        cancelAction = LambdaSwitch0(17)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val confirmText = MNString.fromStringRes(2131954426)
                    // The non-short-circuit or evaluates both checks every time, so the composer's
                    // slot sequence stays the same across recompositions. A change in either
                    // instance forces a new confirm callback built from the current fragment and
                    // avatar.
                    val invalid = composer.changedInstance(fragment) or composer.changedInstance(avatar)
                    var confirmAction = composer.rememberedValue()
                    if (invalid || confirmAction === Composer.Empty) {
                        confirmAction = ParticipantActionCallback(fragment, avatar, 5)
                        composer.updateRememberedValue(confirmAction)
                    }
                    // In the flags, 0x30 is 3 shl 4 and marks the remembered cancel action in slot
                    // 1 as static. 0x6000 is 3 shl 13 and marks the enum style in slot 4 as
                    // static. Shifting by 15 moves scope's bits from 1-3 into slot 5 (bits 16-18).
                    scope.GutterActions(
                        cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit,
                        SecondGutterStyle.Primary, composer, ((dirty shl 15) and 0x70000) or 0x6030
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Taken when the composer allows skipping; it jumps past the group, so the
                    // previously emitted title and buttons stay as they were.
                    composer.skipToGroupEnd()
                }
            }
            // Same steps as branch 0 with a different title, cancel lambda selector and confirm
            // code 6. The cancel and confirm labels are the same resources as in branch 0.
            1 -> {
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1265479787, dirty, -1,
                            "com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.showDeclineInviteConfirmationDialog.<anonymous> (LiveSpaceParticipantsFragment.kt:505)"
                        )
                    }
                    scope.Title(MNString.fromStringRes(2131952195), composer, (dirty shl 3) and 0x70)
                    val cancelText = MNString.fromStringRes(2131951890)
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Empty) {
                        cancelAction = LambdaSwitch0(18)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val confirmText = MNString.fromStringRes(2131954426)
                    val invalid = composer.changedInstance(fragment) or composer.changedInstance(avatar)
                    var confirmAction = composer.rememberedValue()
                    if (invalid || confirmAction === Composer.Empty) {
                        confirmAction = ParticipantActionCallback(fragment, avatar, 6)
                        composer.updateRememberedValue(confirmAction)
                    }
                    scope.GutterActions(
                        cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit,
                        SecondGutterStyle.Primary, composer, ((dirty shl 15) and 0x70000) or 0x6030
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Like branch 0, but the title resource is formatted with the participant's first
            // name, read from avatar.person; the confirm code is 4.
            2 -> {
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1696024295, dirty, -1,
                            "com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.showRemoveInviteConfirmationDialog.<anonymous> (LiveSpaceParticipantsFragment.kt:403)"
                        )
                    }
                    // The first name is read on each run, so a new avatar instance both refreshes
                    // the title and, through changedInstance, rebuilds the confirm callback.
                    scope.Title(
                        MNString.fromStringRes(2131953907, avatar.person.firstName), composer,
                        (dirty shl 3) and 0x70
                    )
                    val cancelText = MNString.fromStringRes(2131951890)
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Empty) {
                        cancelAction = LambdaSwitch0(16)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val confirmText = MNString.fromStringRes(2131954426)
                    val invalid = composer.changedInstance(fragment) or composer.changedInstance(avatar)
                    var confirmAction = composer.rememberedValue()
                    if (invalid || confirmAction === Composer.Empty) {
                        confirmAction = ParticipantActionCallback(fragment, avatar, 4)
                        composer.updateRememberedValue(confirmAction)
                    }
                    scope.GutterActions(
                        cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit,
                        SecondGutterStyle.Primary, composer, ((dirty shl 15) and 0x70000) or 0x6030
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Remove-speaker branch: a name-formatted title with confirm code 3.
            3 -> {
                // Computes the same dirty value as the other branches in one expression. An
                // unknown scope state is resolved through the composer; otherwise the caller's
                // flags are kept as given.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1730685913, dirty, -1,
                            "com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.showRemoveSpeakerConfirmationDialog.<anonymous> (LiveSpaceParticipantsFragment.kt:428)"
                        )
                    }
                    scope.Title(
                        MNString.fromStringRes(2131953902, avatar.person.firstName), composer,
                        (dirty shl 3) and 0x70
                    )
                    val cancelText = MNString.fromStringRes(2131951890)
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Empty) {
                        cancelAction = LambdaSwitch0(15)
                        composer.updateRememberedValue(cancelAction)
                    }
                    val confirmText = MNString.fromStringRes(2131954426)
                    val invalid = composer.changedInstance(fragment) or composer.changedInstance(avatar)
                    var confirmAction = composer.rememberedValue()
                    if (invalid || confirmAction === Composer.Empty) {
                        confirmAction = ParticipantActionCallback(fragment, avatar, 3)
                        composer.updateRememberedValue(confirmAction)
                    }
                    scope.GutterActions(
                        cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit,
                        SecondGutterStyle.Primary, composer, ((dirty shl 15) and 0x70000) or 0x6030
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every code other than 0-3, negatives included, lands here. Only this branch adds
                // a subtitle and uses its own confirm label, with confirm code 7.
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1046918690, dirty, -1,
                            "com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.showInviteSpeakerConfirmationDialog.<anonymous> (LiveSpaceParticipantsFragment.kt:453)"
                        )
                    }
                    scope.Title(
                        MNString.fromStringRes(2131953077, avatar.person.firstName), composer,
                        (dirty shl 3) and 0x70
                    )
                    // Subtitle is called through its defaults helper, and scope's bits move by 6
                    // into slot 2 (bits 7-9, mask 0x380). The trailing mask 2 has bit 1 set, so
                    // the second argument takes its declared default rather than the false passed
                    // here.
                    SmallDialogScope.ComposeDefaultImpls.`Subtitle$default`(
                        MNString.fromStringRes(2131953076), false, scope, composer,
                        (dirty shl 6) and 0x380, 2
                    )
                    val cancelText = MNString.fromStringRes(2131951890)
                    var cancelAction = composer.rememberedValue()
                    if (cancelAction === Composer.Empty) {
                        cancelAction = LambdaSwitch0(19)
                        composer.updateRememberedValue(cancelAction)
                    }
                    // Unlike branches 0-3, the confirm button here uses a separate label resource.
                    val confirmText = MNString.fromStringRes(2131953074)
                    val invalid = composer.changedInstance(fragment) or composer.changedInstance(avatar)
                    var confirmAction = composer.rememberedValue()
                    // The cancel lambda is created only for an empty slot. The confirm callback is
                    // also rebuilt when the fragment or avatar changed, since it captures both.
                    if (invalid || confirmAction === Composer.Empty) {
                        confirmAction = ParticipantActionCallback(fragment, avatar, 7)
                        composer.updateRememberedValue(confirmAction)
                    }
                    scope.GutterActions(
                        cancelText, cancelAction as () -> Unit, confirmText, confirmAction as () -> Unit,
                        SecondGutterStyle.Primary, composer, ((dirty shl 15) and 0x70000) or 0x6030
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skip path for the invite branch; no trace events are emitted because the
                    // group did not run.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
