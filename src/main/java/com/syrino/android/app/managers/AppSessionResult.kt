/*
 * Turns failed commands into numeric session result codes while keeping the CommandError that
 * caused them. Each failure factory switches on the error's HTTP status, and signInFailure and
 * signUpFailure also on whether the user has a password or uses external authentication. Unlisted
 * statuses fall back to code 2, or to code 1 in muatFailure. Factories without a command, such as
 * success or invalidState, store CommandError.NONE.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError
import java.net.HttpURLConnection

// Result of a session operation as a numeric code; 0 means success
class AppSessionResult private constructor(
    val errorCode: Int,
    val originalError: CommandError)
{
    constructor(errorCode: Int) : this(errorCode, CommandError.NONE)

    /** A failed command: a general failure (code 1) that keeps the error. */
    constructor(originalError: CommandError) : this(1, originalError)

    companion object
    {
        // region Predefined Results
        fun cancelled() = AppSessionResult(3, CommandError.canceledOperation())
        fun generalFailure(error: CommandError) = AppSessionResult(1, error)
        fun invalidSession() = AppSessionResult(40)
        fun invalidState() = AppSessionResult(10)
        fun invalidArgument() = AppSessionResult(30)
        fun invalidPrecondition() = AppSessionResult(20)
        fun success() = AppSessionResult(0)

        // 401, 403 and 498 give code 40, the same code invalidSession uses, but with the error
        // kept. Any other status becomes a general failure with code 1.
        fun muatFailure(error: CommandError)                = when (error.status)
        {
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN,
            498                                                 -> AppSessionResult(40, error)
            else                                                -> generalFailure(error)
        }

        // Example: a 401 with isExternalAuth false and hasPassword true gives 142, and 141 without
        // a password. With isExternalAuth true the same 401 gives 2. 403, 417 and 432 map to fixed
        // codes whatever the flags.
        fun signInFailure(error: CommandError,
                          hasPassword: Boolean,
                          isExternalAuth: Boolean)              = when (error.status)
        {
            HttpURLConnection.HTTP_UNAUTHORIZED                  -> if (!isExternalAuth) {
                if (hasPassword)                           { AppSessionResult(142, error) }
                else                                       { AppSessionResult(141, error) }
            }
            else                                           { AppSessionResult(2, error) }
            HttpURLConnection.HTTP_FORBIDDEN                 -> AppSessionResult(131, error)
            HttpURLConnection.HTTP_PRECON_FAILED             -> if (!isExternalAuth) {
                AppSessionResult(140, error)
            }
            else                                           { AppSessionResult(2, error) }
            417                                              -> AppSessionResult(130, error)
            // 420 yields 143 only when a password exists and the sign-in is not external; every
            // other flag combination gives 2.
            420 ->
                if (hasPassword && !isExternalAuth)         { AppSessionResult(143, error) }
                else                                        { AppSessionResult(2, error) }
            432                                              -> AppSessionResult(120, error)
            else                                               -> AppSessionResult(2, error)
        }

        // Only 401 maps unconditionally. 403 gives 100 only for external auth, so a 403 on a
        // non-external sign-up falls through to 2 like any unlisted status.
        fun signUpFailure(error: CommandError,
                          isExternalAuth: Boolean) = when (error.status)
        {
            HttpURLConnection.HTTP_UNAUTHORIZED               -> AppSessionResult(110, error)
            HttpURLConnection.HTTP_FORBIDDEN                  -> if (isExternalAuth) AppSessionResult(100, error)
            else                                            { AppSessionResult(2, error) }
            else                                               -> AppSessionResult(2, error)
        }

        // Shares its mapping of 401, 403 and 498 to 200, and of 402 to 400, with userFetchFailure.
        // Only 404 differs, giving 300 here.
        fun networkFetchFailure(error: CommandError) = when (error.status)
        {
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN                  -> AppSessionResult(200, error)
            HttpURLConnection.HTTP_PAYMENT_REQUIRED           -> AppSessionResult(400, error)
            HttpURLConnection.HTTP_NOT_FOUND                  -> AppSessionResult(300, error)
            498                                                -> AppSessionResult(200, error)
            else                                               -> AppSessionResult(2, error)
        }

        fun userFetchFailure(error: CommandError)   = when (error.status)
        {
            HttpURLConnection.HTTP_UNAUTHORIZED,
            HttpURLConnection.HTTP_FORBIDDEN                  -> AppSessionResult(200, error)
            HttpURLConnection.HTTP_PAYMENT_REQUIRED           -> AppSessionResult(400, error)
            // 404 gives 301 instead of networkFetchFailure's 300, which keeps the two cases apart;
            // the mapping of 449 to 302 appears only in this function.
            HttpURLConnection.HTTP_NOT_FOUND                  -> AppSessionResult(301, error)
            498                                             -> AppSessionResult(200, error)
            449                                             -> AppSessionResult(302, error)
            else                                               -> AppSessionResult(2, error)
        }
        // endregion
    }

    // region Accessors
    fun isSuccess() = (errorCode == 0)
    // endregion
}
