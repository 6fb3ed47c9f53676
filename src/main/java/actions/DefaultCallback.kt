package actions

/**
 * A callback that does nothing when invoked; [kind] names the call site that remembers it (22: the
 * row click of the users-reactions list).
 */
class DefaultCallback(val kind: Int) : () -> Unit
{
    override fun invoke()
    {
    }
}
