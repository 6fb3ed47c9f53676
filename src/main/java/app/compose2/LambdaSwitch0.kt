package app.compose2

/**
 * A dialog's cancel action that captures nothing (the cancel buttons of the live-space
 * confirmation dialogs). Dialog actions dismiss the dialog on click, so there is nothing more to do.
 */
class LambdaSwitch0 : () -> Unit
{
    override fun invoke()
    {
    }
}
