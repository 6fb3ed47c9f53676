package app.compose.gestures

/**
 * A one-argument callback that captures nothing: the default drilldown row's selection-change
 * callback where no model is captured, so a change is not forwarded anywhere.
 */
class StatelessCallback : (Any?) -> Unit {
    override fun invoke(value: Any?) {
    }
}
