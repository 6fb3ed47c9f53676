package ui.dialog.actions

import java.io.Serializable

/**
 * A dialog gutter button with nothing to do beyond closing the dialog, which the dialog does itself
 * on a gutter tap: [kind] 9 the delete confirmation's cancel, 11 the report confirmation's OK.
 */
class DialogButtonAction(private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
    }
}
