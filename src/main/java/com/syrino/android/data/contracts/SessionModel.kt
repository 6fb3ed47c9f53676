package com.syrino.android.data.contracts

/**
 * A model kept for the signed-in session, told when the session starts, pauses and ends.
 */
interface SessionModel {
    fun onSessionInitialize()

    fun onSessionShutdown()

    fun onSessionTerminate()
}
