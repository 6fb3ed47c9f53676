/*
 * Wraps a DeepLinkError code with an optional CommandError to describe how a deep-link attempt
 * ended. The companion factories are the only callers of the private constructor and fix which
 * error accompanies each code.
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkError
import com.syrino.android.extensions.isEqualAny

class DeepLinkResult private constructor(
    val errorCode: DeepLinkError,
    val originalError: CommandError
) {

    /**
     * Codes that carry no underlying failure are paired with CommandError.NONE.
     */
    constructor(errorCode: DeepLinkError) : this(errorCode, CommandError.NONE)

    /**
     * Deferred links count as successful, as well as links handled immediately.
     */
    val isSuccess: Boolean
        get() = errorCode.isEqualAny(DeepLinkError.NONE, DeepLinkError.DEFERRED)

    val isDeferred: Boolean
        get() = errorCode == DeepLinkError.DEFERRED

    companion object {

        fun appError(): DeepLinkResult {
            return DeepLinkResult(DeepLinkError.APP_ERROR)
        }

        fun busy(): DeepLinkResult {
            // The busy result carries a localized message resolved from resources, so it can be
            // shown to the user.
            val error = CommandError.deepLinkFailure(
                TechDebt.resolveString(R.string.deep_link_busy)
            )
            return DeepLinkResult(DeepLinkError.BUSY, error)
        }

        fun nothingDeferred(): DeepLinkResult {
            return DeepLinkResult(DeepLinkError.NOTHING_DEFERRED)
        }

        fun deferred(): DeepLinkResult {
            return DeepLinkResult(DeepLinkError.DEFERRED)
        }

        fun success(): DeepLinkResult {
            return DeepLinkResult(DeepLinkError.NONE)
        }

        fun unresolved(): DeepLinkResult {
            // Unresolved links carry a generic deep-link failure rather than CommandError.NONE.
            return DeepLinkResult(DeepLinkError.UNRESOLVED, CommandError.deepLinkFailure())
        }

        fun endpointError(error: CommandError): DeepLinkResult {
            return DeepLinkResult(DeepLinkError.ENDPOINT_FAILED, error)
        }
    }
}
