package app.compose.gestures

/**
 * A one-argument callback that captures nothing, picked by [kind]. Kind 25 is the default
 * drilldown row's selection-change callback where no model is captured, so a change is not
 * forwarded anywhere. Every other kind does nothing as well.
 */
class StatelessCallback(val kind: Int) : (Any?) -> Unit
{
    override fun invoke(value: Any?)
    {
    }
}
