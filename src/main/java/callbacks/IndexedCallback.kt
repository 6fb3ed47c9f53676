package callbacks

/**
 * Click handler of a dialog button whose only effect is closing the dialog, which the button does
 * by itself. [kind] names the call site (8: the acknowledge button of an information dialog).
 */
class IndexedCallback(val kind: Int) : () -> Unit
{
    override fun invoke()
    {
    }
}
