package app.actions

/**
 * The acknowledge button of a live stream notice dialog; the dialog closes on the tap by itself,
 * so there is nothing more to do. [kind] names the call site (10: speaker invitation withdrawn,
 * 11: speaker moved back to the audience).
 */
class DialogAction(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
