package app.compose2

/**
 * A dialog's cancel action that captures nothing, picked by [kind] (14 to 19 are the cancel
 * buttons of the live-space confirmation dialogs). Dialog actions dismiss the dialog on click, so
 * there is nothing more to do; every kind does nothing.
 */
class LambdaSwitch0(val kind: Int) : () -> Unit
{
    override fun invoke()
    {
    }
}
