package app.profile

/**
 * Told when deleting (or declining to delete) the user's introduction post has finished.
 */
fun interface IntroductionDeleteListener : java.io.Serializable
{
    fun onIntroductionDeleteDone()
}
