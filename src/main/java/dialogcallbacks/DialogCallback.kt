package dialogcallbacks

/**
 * Click handler of a small dialog's gutter button whose only effect is closing the dialog, which
 * the button does by itself. [kind] names the call site (25 to 28: the acknowledge, cancel and
 * confirm buttons of ComposeLambdaFunction's dialogs).
 */
class DialogCallback(val kind: Int) : () -> Unit
{
    override fun invoke()
    {
    }
}
