package com.syrino.android.app.network

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.JsonData
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.JsonConverter
import retrofit2.Response
import timber.log.Timber

/**
 * A failed command: the HTTP [status] (0 when the failure never reached the server), the
 * [code] the app sorts it by, a user-facing message and, for payment errors, the space that asked
 * for the payment.
 *
 * A message given as a string resource is resolved when it is read.
 */
class CommandError private constructor(
    val status: Int,
    val code: ErrorCode,
    private val text: String?,
    @StringRes private val textRes: Int,
    val originatingSpaceId: Long,
    cause: Throwable?,
) : Exception(text, cause)
{
    /** A blank error: no status, no code and no message. */
    constructor() : this(0, ErrorCode.NONE, "", 0, JsonData.DEFAULT_LONG, null)

    /** Wraps an unexpected failure; its message becomes this error's message. */
    constructor(throwable: Throwable) : this(0, ErrorCode.UNKNOWN, throwable.message, 0, JsonData.DEFAULT_LONG, throwable)

    constructor(code: ErrorCode, message: String?) : this(0, code, message, 0, JsonData.DEFAULT_LONG, null)

    constructor(code: ErrorCode, @StringRes messageRes: Int) : this(0, code, null, messageRes, JsonData.DEFAULT_LONG, null)

    constructor(status: Int, code: ErrorCode, message: String?) : this(status, code, message, 0, JsonData.DEFAULT_LONG, null)

    override val message: String?
        get()
        {
            if (textRes == 0)
            {
                return text
            }
            return StringUtil.getString(textRes, MBApplication.context)
        }

    fun isStatus(status: Int): Boolean = this.status == status

    fun isAnyOfStatus(vararg statuses: Int): Boolean = statuses.contains(status)

    fun isCode(code: ErrorCode): Boolean = this.code == code

    fun hasOriginatingSpaceId(): Boolean = originatingSpaceId > JsonData.DEFAULT_LONG

    /** True when the space that raised the error is the network the user is in now. */
    fun isOriginatingSpaceCurrentNetwork(): Boolean
    {
        return hasOriginatingSpaceId() && Network.hasCurrent() && Network.current().id == originatingSpaceId
    }

    override fun toString(): String = "CommandError(status=$status, code=$code, message=$message)"

    companion object
    {
        /** Stands for "no error" in results that carry one. */
        @JvmField
        val NONE = CommandError()

        /**
         * Builds the error for an HTTP failure: the status comes from the response, the message
         * and the originating space from its JSON body ("error", "space_id").
         */
        @JvmStatic
        fun fromResponse(code: ErrorCode, response: Response<*>?): CommandError
        {
            // An HTTP failure without a response (the translator's else branch) has nothing to read.
            if (response == null) return genericError(code)
            var message: String? = null
            var spaceId = JsonData.DEFAULT_LONG
            try
            {
                val body = response.errorBody()?.string()
                if (!body.isNullOrBlank())
                {
                    val data = JsonConverter.deserializeErrorMessage(body)
                    message = data.error
                    spaceId = data.spaceId
                }
            }
            catch (e: Exception)
            {
                Timber.w(e, "Unreadable error body (HTTP ${response.code()})")
            }
            if (message.isNullOrBlank())
            {
                message = response.message()
            }
            return CommandError(response.code(), code, message, 0, spaceId, null)
        }

        @JvmStatic
        @JvmOverloads
        fun genericError(code: ErrorCode = ErrorCode.UNKNOWN): CommandError =
            CommandError(code, R.string.sorry_something_went_wrong)

        @JvmStatic
        fun genericClientError(message: String?): CommandError = CommandError(ErrorCode.GENERIC_CLIENT_ERROR, message)

        @JvmStatic
        fun networkError(): CommandError = CommandError(ErrorCode.NETWORK_ERROR, R.string.app_error_network)

        @JvmStatic
        fun retrofitError(): CommandError = CommandError(ErrorCode.RETROFIT_ERROR, R.string.sorry_something_went_wrong)

        @JvmStatic
        fun badResponse(): CommandError = CommandError(ErrorCode.BAD_RESPONSE, R.string.sorry_something_went_wrong)

        @JvmStatic
        fun badApplicationState(): CommandError =
            CommandError(ErrorCode.BAD_APPLICATION_STATE, R.string.sorry_something_went_wrong)

        @JvmStatic
        fun canceledOperation(): CommandError = CommandError(ErrorCode.CANCELED_OPERATION, "")

        @JvmStatic
        fun ssoFailure(): CommandError = CommandError(ErrorCode.SSO_FAIL, R.string.sorry_something_went_wrong)

        @JvmStatic
        @JvmOverloads
        fun deepLinkFailure(message: String? = null): CommandError
        {
            return if (message == null) CommandError(ErrorCode.DEEP_LINK_FAIL, R.string.sorry_something_went_wrong)
            else CommandError(ErrorCode.DEEP_LINK_FAIL, message)
        }

        @JvmStatic
        @JvmOverloads
        fun fileSizeExceeded(isVideo: Boolean = false): CommandError
        {
            val kind = if (isVideo) "video" else "file"
            return CommandError(ErrorCode.FILE_SIZE_EXCEEDED, "The $kind is too large to upload.")
        }

        @JvmStatic
        fun imageLimitExceeded(maximum: Int): CommandError =
            CommandError(ErrorCode.IMAGE_LIMIT_EXCEEDED, "You can add up to $maximum images.")

        @JvmStatic
        fun unknown(message: String?): CommandError = CommandError(ErrorCode.UNKNOWN, message)

        @JvmStatic
        fun internalOnboardingLaunchWithBadBundle(): CommandError =
            CommandError(ErrorCode.UNPURCHASABLE_BUNDLE, R.string.sorry_something_went_wrong)
    }
}
