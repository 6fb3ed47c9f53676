/*
 * Pairs an AppConfigError code with the CommandError that caused it, built only through the
 * companion factories or the one-argument constructor. Factories for failures that come from a
 * command keep that command's error, while the others store CommandError.NONE.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.AppConfigError

class AppConfigResult private constructor(
    val errorCode: AppConfigError,
    val originalError: CommandError)
{
    /**
     * Used by the factories that have no underlying command, such as emptyConfiguration, so
     * originalError is always filled in.
     */
    constructor(errorCode: AppConfigError) : this(errorCode, CommandError.NONE)

    // region Predefined Results
    companion object
    {
        fun authenticationFailure(error: CommandError) = AppConfigResult(AppConfigError.AUTHENTICATION_FAILURE, error)
        fun connectionFailure(error: CommandError)     = AppConfigResult(AppConfigError.CONNECTION_FAILURE, error)
        fun emptyConfiguration()                       = AppConfigResult(AppConfigError.CONFIG_EMPTY)
        fun generalFailure(error: CommandError)        = AppConfigResult(AppConfigError.GENERAL_FAILURE, error)
        fun missingNetwork()                           = AppConfigResult(AppConfigError.CONFIG_MISSING_NETWORK)
        // success() is the only factory whose result passes isSuccess(), because it alone stores
        // AppConfigError.NONE.
        fun success()                                  = AppConfigResult(AppConfigError.NONE)
        fun upgradeRequired()                          = AppConfigResult(AppConfigError.UPGRADE_REQUIRED)

    }
    // endregion

    // region Accessors
    fun isSuccess() = (errorCode == AppConfigError.NONE)
    // endregion
}
