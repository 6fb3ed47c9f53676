/*
 * A compact dialog whose body is a caller-given composable run in SmallDialogScope, with its state
 * in a SmallDialogModel. Body draws that content first. Unless told not to, it then adds a Cancel
 * action when the content declared neither actions nor gutter actions. The companion helpers build
 * and show such dialogs for errors and info. When there is no text to show, they call onDismiss
 * directly instead of showing anything.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.popups.PopupLayoutState

class SmallDialog @JvmOverloads constructor(
    popupLayoutState: PopupLayoutState? = null,
    private val modifier: Modifier = Modifier,
    private val onDismiss: () -> Unit = {},
    private val cancelIfGutterEmpty: Boolean = true,
    private val content: @Composable SmallDialogScope.() -> Unit
) : BaseSmallDialog<SmallDialogModel>(
    popupLayoutState,
    modifier,
    onDismiss
) {
    /** A dialog that back and a tap outside close only when [isCancelable]. */
    constructor(isCancelable: Boolean, content: @Composable SmallDialogScope.() -> Unit) : this(
        PopupLayoutState(true, dismissOnBackPress = isCancelable, dismissOnClickOutside = isCancelable),
        content = content
    )

    override val viewModel = SmallDialogModel()

    @Composable
    override fun SmallDialogScope.Body() {
        content(this)
        // Checked after content(this) has run. When cancelIfGutterEmpty is false, no Cancel is
        // added even if the content declared no actions.
        if (cancelIfGutterEmpty && !hasGutterActions && !hasActions) {
            Cancel()
        }
    }

    companion object {
        fun showError(
            commandError: CommandError,
            onDismiss: () -> Unit = {}
        ) {
            // A null or blank message shows nothing: onDismiss runs at once, as though a dialog
            // had opened and closed.
            val message = commandError.message

            if (message.isNullOrBlank()) {
                onDismiss.invoke()
                return
            }

            showError(message.toMNString(), onDismiss)
        }

        fun showError(
            message: MNString,
            onDismiss: () -> Unit = {}
        ) {
            // The error dialog has only the message as its title. Having no actions, it gets
            // Cancel from Body by default.
            SmallDialog(
                onDismiss = onDismiss,
                content = {
                    Title(message)
                }
            ).show()
        }

        fun showInfo(
            title: MNString = MNString.EMPTY,
            subtitle: MNString = MNString.EMPTY,
            leftGutterText: MNString,
            leftGutterClick: () -> Unit,
            rightGutterText: MNString = MNString.EMPTY,
            rightGutterClick: () -> Unit = {},
            onDismiss: () -> Unit = {}
        ) {
            // Skipped only when both title and subtitle are blank. If one is blank and the other
            // is not, the blank one is still passed to Title or Subtitle.
            if (title.isBlank() && subtitle.isBlank()) {
                onDismiss.invoke()
                return
            }
            SmallDialog(
                onDismiss = onDismiss,
                content = {
                    Title(title)
                    Subtitle(subtitle)
                    GutterActions(leftGutterText, leftGutterClick)
                    if (!rightGutterText.isBlank()) {
                        // The right-hand text becomes a plain action, added only when it is not
                        // blank. The left gutter action is always added.
                        Action(rightGutterText, rightGutterClick)
                    }
                }
            ).show()
        }
    }
}
