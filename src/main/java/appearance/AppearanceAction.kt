package appearance

/**
 * An action of the appearance settings that the dispatcher runs on demand.
 */
fun interface AppearanceAction
{
    fun run()
}
