/*
 * Renders the rows of a small chooser dialog, picking a layout from the integer kind: kind 1 and
 * kind 0 each show two actions, and every other value shows five. Each layout wraps the shared
 * shown flag and consumer in a single DismissingConsumer. Every row's click handler gets that
 * wrapper plus its own position index, so the handler type and the index together tell the rows
 * apart.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlin.jvm.internal.Ref

/**
 * Holds what each layout needs. shown is a mutable boolean reference held by object, so the caller
 * and this content see the same flag, and kind selects the layout on every composition.
 */
class ChooserDialogContent(
    val shown: Ref.BooleanRef,
    val consumer: MNConsumer<Any?>,
    val kind: Int,
) {

    /**
     * An extension on SmallDialogScope, so inside the body this is the dialog scope; that scope is
     * passed to DismissingConsumer and to every click handler.
     */
    @Composable
    operator fun SmallDialogScope.invoke() {
        // Any kind other than 0 or 1, negatives included, falls through to the five-row layout;
        // for example, kind 2 shows the rows indexed 0 through 4.
        when (kind) {
            // video picker
            1 -> {
                // The last argument differs per layout (3, 1, 0), so each layout builds its own
                // DismissingConsumer instead of sharing one.
                val idx = DismissingConsumer(shown, consumer, this, 3)
                // remember is keyed on the scope and the wrapper, so the handler object is reused
                // across recompositions only while both keys compare equal to their previous
                // values. Index 0 here and 1 below are the only difference between the two rows'
                // handlers.
                Action(
                    text = MNString.fromStringRes(2131953892),
                    onClick = remember(this, idx) { PermissionOrGalleryAction(this, idx, 0) },
                    false,
                )
                Action(
                    text = MNString.fromStringRes(2131953772),
                    onClick = remember(this, idx) { PermissionOrGalleryAction(this, idx, 1) },
                    false,
                )
            }
            // image chooser
            0 -> {
                val idx = DismissingConsumer(shown, consumer, this, 1)
                // Same pattern as the two-row layout above, but with PhotoCaptureOrGalleryAction;
                // the indices are again 0 and 1.
                Action(
                    text = MNString.fromStringRes(2131954213),
                    onClick = remember(this, idx) { PhotoCaptureOrGalleryAction(this, idx, 0) },
                    false,
                )
                Action(
                    text = MNString.fromStringRes(2131953769),
                    onClick = remember(this, idx) { PhotoCaptureOrGalleryAction(this, idx, 1) },
                    false,
                )
            }
            // full media chooser
            else -> {
                val idx = DismissingConsumer(shown, consumer, this, 0)
                // The five rows pass indices 0 to 4 in display order, so inserting or reordering a
                // row means renumbering the later indices to keep each label paired with the same
                // index.
                Action(
                    text = MNString.fromStringRes(2131954213),
                    onClick = remember(this, idx) { DialogMediaPickerLambda(this, idx, 0) },
                    false,
                )
                Action(
                    text = MNString.fromStringRes(2131953892),
                    onClick = remember(this, idx) { DialogMediaPickerLambda(this, idx, 1) },
                    false,
                )
                Action(
                    text = MNString.fromStringRes(2131953769),
                    onClick = remember(this, idx) { DialogMediaPickerLambda(this, idx, 2) },
                    false,
                )
                Action(
                    text = MNString.fromStringRes(2131953772),
                    onClick = remember(this, idx) { DialogMediaPickerLambda(this, idx, 3) },
                    false,
                )
                Action(
                    text = MNString.fromStringRes(2131951840),
                    onClick = remember(this, idx) { DialogMediaPickerLambda(this, idx, 4) },
                    false,
                )
            }
        }
    }
}
