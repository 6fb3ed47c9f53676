package actions

/** A callback that does nothing when invoked (the row click of the users-reactions list). */
class DefaultCallback : () -> Unit {
    override fun invoke() {
    }
}
