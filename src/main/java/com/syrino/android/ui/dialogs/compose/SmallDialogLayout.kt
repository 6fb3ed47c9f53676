/*
 * Wraps a small dialog fragment's content in a PopupLayout driven by the caller's
 * PopupLayoutState, stacking an optional drag handle, the header, a padded body column and the
 * footer. The body runs with a SmallDialogScopeImpl built from the dialog, the same popup state
 * and the body column. Its entries can therefore lay themselves out in that column and dismiss
 * through the state the popup itself uses. When the popup reports a dismissal, the caller's
 * onDismiss runs first and the fragment closes after it.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState

/**
 * Lays out a small dialog as a bottom popup: the optional drag handle and header, the body in a
 * column with the dialog's [SmallDialogScope] as receiver, then the optional footer. A tap on the
 * backdrop or back hides the popup, then [onDismiss] runs and the dialog closes.
 */
@Composable
fun BaseSmallDialog<*>.SmallDialog(
    popupLayoutState: PopupLayoutState,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    hasDragHandle: Boolean = true,
    onDismiss: () -> Unit = {},
    Body: @Composable SmallDialogScope.() -> Unit,
) {
    // Captured here because inside the nested Column lambdas `this` becomes a ColumnScope, not the
    // dialog.
    val dialog = this
    // The isAdded check skips dismissAllowingStateLoss when the fragment is no longer attached, so
    // a dialog already closed by another path is not closed again.
    PopupLayout(
        modifier = modifier,
        state = popupLayoutState,
        onDismiss = {
            onDismiss()
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        },
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            if (hasDragHandle) {
                // A centred 36 by 4 dp grey pill with 2 dp corners, padded from the top of the
                // popup.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = MNTheme.spaces.spacing100)
                        .size(width = 36.dp, height = 4.dp)
                        .background(Color.Gray.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                )
            }
            header?.invoke()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = MNTheme.spaces.spacing300),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The scope is built from the inner column's receiver, so body entries can use
                // ColumnScope modifiers such as align. It is rebuilt on each recomposition of this
                // column.
                val smallDialogScope = SmallDialogScopeImpl(dialog, popupLayoutState, this)
                smallDialogScope.Body()
            }
            footer?.invoke()
        }
    }
}
