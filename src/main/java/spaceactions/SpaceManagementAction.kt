package spaceactions

/**
 * An action of the space management screen that the dispatcher runs on demand.
 */
fun interface SpaceManagementAction
{
    fun run()
}
