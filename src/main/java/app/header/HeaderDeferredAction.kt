/*
 * Zero-argument function whose caseIndex selects one deferred action on receiver. It can bind an
 * avatar header's or a dynamic title header's root view, dismiss one of three dialog kinds, or
 * read an image viewer's image count.
 */
package app.header

import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.BaseSmallDialogScopeImpl
import com.syrino.android.ui.dialogs.compose.ImageViewerState
import com.syrino.android.ui.dialogs.compose.SmallDialogScopeImpl

class HeaderDeferredAction(
    val receiver: Any,
    val caseIndex: Int,
) : () -> Any? {
    /**
     * The receiver must match the type cast in the chosen case, otherwise the call throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // Cases 0 and 1 return the view binding built from the component's root view.
        0 -> ComponentAvatarHeaderBinding.bind((receiver as AvatarHeaderComponent).getRootView())

        1 -> ComponentDynamicTitleHeaderBinding.bind((receiver as DynamicTitleHeaderComponent).getRootView())

        // Invoke the dialog's callback, then dismiss
        2 -> {
            val dialog = receiver as BaseSmallDialog<*>
            // The dialog's own dismiss callback runs before the dialog is actually dismissed.
            dialog.onDismiss()
            dialog.dismiss()
        }

        3 -> (receiver as BaseSmallDialogScopeImpl).dismiss()

        // Here the result is the image count, not a dismissal.
        4 -> (receiver as ImageViewerState).images.size

        else -> (receiver as SmallDialogScopeImpl).dialog.dismiss()
    }
}
