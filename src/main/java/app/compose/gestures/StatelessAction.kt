package app.compose.gestures

/**
 * A click action that captures nothing, picked by [kind]. Kinds 19 and 20 are the "back" buttons of
 * the quiz dismiss and submit alerts: the dialog closes itself on a gutter tap, so there is nothing
 * more to do. Every other kind does nothing as well.
 */
class StatelessAction(val kind: Int) : () -> Unit
{
    override fun invoke()
    {
    }
}
