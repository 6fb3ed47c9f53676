package com.syrino.android.ui.dialogs.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.lifecycle.lifecycleScope
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.launch

/**
 * Scope of a small dialog's body: the entries of [BaseSmallDialogScopeImpl] laid out in the
 * body's column. [dismiss] runs the dialog's onDismiss (a menu reports its chosen action then), slides the
 * popup out and then closes the dialog ([post]).
 */
class SmallDialogScopeImpl(
    override val dialog: BaseSmallDialog<*>,
    val popupLayoutState: PopupLayoutState,
    columnScope: ColumnScope,
) : BaseSmallDialogScopeImpl(), ColumnScope by columnScope {
    override fun dismiss() {
        dialog.onDismiss()
        dialog.lifecycleScope.launch { popupLayoutState.dismiss(::post) }
    }

    /** Runs once the popup is hidden: closes the dialog itself. */
    fun post() {
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
