package ui.dialog.actions

/**
 * The cancel, OK or dismiss handler of a dialog button that needs nothing beyond closing the
 * dialog; the dialog already closes itself when the button is tapped, so every [kind] does
 * nothing more.
 */
class DismissCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
