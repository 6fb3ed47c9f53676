/*
 * Builds the body of a small dialog in one of two modes chosen by kind, reporting user choices
 * through the single onActionNeeded callback. The argument type of that callback depends on the
 * mode: kind 0 reports the string "choose" from its action, plus whatever coverPhotoItems passes,
 * while the other mode reports a boolean.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class TypingDelayAction(
    private val onActionNeeded: (Any?) -> Unit,
    // 0: cover photo dialog content, otherwise: save confirmation dialog content
    private val kind: Int,
    ) {
    @Composable
    operator fun SmallDialogScope.invoke() {
        when (kind) {
        0 -> {
            val spaces = MNTheme.spaces
            // Shows a full-width horizontal list of cover photo items, spaced by spacing50 and
            // padded horizontally by spacing100. The items receive the dialog scope and the
            // callback.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spaces.spacing50),
                contentPadding = PaddingValues(horizontal = spaces.spacing100),
                content = { coverPhotoItems(this@invoke, onActionNeeded) },
            )

            Action(MNString.fromStringRes(R.string.media_picker_source_choose), {
                onActionNeeded.invoke("choose")
            }, false)

            // The cancel gutter action has an empty click handler, so it reports nothing to
            // onActionNeeded.
            GutterActions(
                MNString.fromStringRes(R.string.cancel),
                onClick = {}
            )
        }
        else -> {
            Title(MNString.fromStringRes(R.string.sign_out_dialog_title))

            // Cancel reports false and confirm reports true, with the confirm button styled as
            // primary.
            GutterActions(
                MNString.fromStringRes(R.string.general_cancel),
                { onActionNeeded.invoke(false) },
                MNString.fromStringRes(R.string.sign_out_dialog_confirm),
                { onActionNeeded.invoke(true) },
                SecondGutterStyle.Primary
            )
        }
        }
    }
}
