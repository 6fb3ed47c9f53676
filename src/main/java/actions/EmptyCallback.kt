package actions

/**
 * The cancel action of the strict privacy popup's small dialogs: it does nothing itself, the dialog
 * closes on the tap. [kind] names the call site (19, 20, 21: the three dialogs of the popup).
 */
class EmptyCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
