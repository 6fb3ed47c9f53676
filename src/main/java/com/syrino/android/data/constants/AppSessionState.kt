package com.syrino.android.data.constants

/**
 * The session states AppSession moves through (AppSession.changeState): 1 a user token was found,
 * 10 no network, 11 no user token, 100 active, 999 failed.
 */
object AppSessionState
{
    const val HAS_USER_TOKEN = 1
    const val NO_NETWORK = 10
    const val NO_USER_TOKEN = 11
    const val ACTIVE = 100
    const val FAILED = 999

    /** The state's name for the logs; unknown values give their number. */
    @JvmStatic
    fun getDisplayString(state: Int): String = when (state)
    {
        HAS_USER_TOKEN -> "Has User Token"
        NO_NETWORK -> "No Network"
        NO_USER_TOKEN -> "No User Token"
        ACTIVE -> "Active"
        FAILED -> "Failed"
        else -> "Unknown ($state)"
    }
}
