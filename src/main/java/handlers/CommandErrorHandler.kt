package handlers

import com.syrino.android.app.network.CommandError

/**
 * Handles a failed request's error.
 */
fun interface CommandErrorHandler
{
    operator fun invoke(error: CommandError)
}
