package app.compose.gestures

/**
 * A click action that captures nothing: the "back" buttons of the quiz dismiss and submit alerts.
 * The dialog closes itself on a gutter tap, so there is nothing more to do.
 */
class StatelessAction : () -> Unit {
    override fun invoke() {
    }
}
