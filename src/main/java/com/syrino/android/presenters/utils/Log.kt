package com.syrino.android.presenters.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.storage.DBPresenter
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/**
 * A Class structure for all Logging that occurs in the app.
 */
object Log
{
    /** Whether verbose messages are printed in debug builds. */
    var verboseLogsEnabled = false

    /** Used to configure which subsystems will log or not (see [LogSubsystem.shouldLog]). */
    var enabledLoggingSystems: MutableMap<LogSubsystem, Boolean> = LogSubsystem.entries
            .associate { it to it.enabledByDefault }
            .toMutableMap()

    /**
     * Used when logging what could be a very large block. The message is framed by rows of `#`
     * characters.
     */
    @JvmStatic
    @JvmOverloads
    fun largeLog(text: String, vararg args: Any? = arrayOf())
    {
        val delimiter = "#".repeat(80)
        val separator = "#".repeat(80)
        // Formatting runs even with no args, so a literal '%' in text has to be written as '%%'.
        val formattedText = String.format(text, *args)

        val s = "\n$delimiter\n$separator\n" +
                "#\n" +
                "# $formattedText\n" +
                "#\n" +
                "#".repeat(80) + "\n" +
                "#".repeat(80) + "\n"
        Timber.d(s)
    }

    @JvmStatic
    fun getStackTrace(throwable: Throwable): String
    {
        val sw = StringWriter()
        val pw = PrintWriter(sw, true)

        // The whole trace, with causes, is written into sw.
        throwable.printStackTrace(pw)

        return sw.buffer.toString()
    }

    @JvmStatic
    fun toServer(label: Label, message: String)
    {
        Timber.d("Logging to Server: '$label' - '$message'")
        // Fire and forget: both callbacks are empty, so the result of the request is ignored.
        NetworkPresenter.sendServerLog(
                null,
                ServerLogBody(label.value, message),
                { },
                { }
        )

        // The same text is also recorded as a non-fatal Crashlytics exception, so it arrives with
        // the caller's stack.
        val e = ServerLogException("'$label' - '$message'")

        if (e.stackTrace.isNotEmpty()) {
            // Drop the top frame so the recorded trace starts at the caller.
            e.setStackTrace(e.stackTrace.drop(1).toTypedArray())
        }

        try {
            // A Crashlytics failure is only logged locally and does not reach the caller.
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (fault: Exception) {
            Timber.e(fault, "Failed to log to Crashlytics")
        }
    }

    /**
     * Enables a stricter check on what kind of `Label` is used on Server logging.
     */
    enum class Label(val value: String)
    {
        /**
         * Each value is the label string sent to the server. Changing a value changes what the
         * server receives, but renaming a constant does not.
         */
        INCONSISTENT_NETWORK("inconsistent_network"),
        EMPTY_APP_CONFIG("empty_app_config"),
        DEEP_LINK_ERROR("deep_link_error"),
        USER_TOKEN("user_token"),
        UNEXPECTED_FAULT("unexpected_fault"),
        UNEXPECTED_LIVESTREAM_LOG_RESPONSE("unexpected_livestream_log_response"),
        LIVESTREAM_PREVIEW_RETRY_LIMIT_EXCEEDED("livestream_preview_retry_limit_exceeded"),
        DEPRECATED_DEEPLINK_ENCOUNTERED("deprecated_deeplink_encountered"),
        NETWORK_DISCOVERY_NOT_IMPLEMENTED("network_discovery_not_implemented"),
        UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS("unable_to_calculate_call_to_action_buttons"),
        WRONG_MAIN_FRAGMENT("wrong_main_fragment"),
        REALTIME_UNEXPECTED_DISCONNECT("realtime_unexpected_disconnect"),
        REALTIME_STALE_CHANNEL_AUTH("realtime_stale_channel_auth"),
        REALTIME_4009_REJECTION("realtime_4009_rejection"),
        COMMENT_THREAD_POST_CACHE_MISS("comment_thread_post_cache_miss")
    }

    class RetrofitLog : HttpLoggingInterceptor.Logger
    {
        override fun log(message: String)
        {
            Timber.d(message)
        }
    }

    class MNDebugTree : Timber.DebugTree()
    {
        public override fun log(priority: Int, tag: String?, message: String, t: Throwable?)
        {
            // Log a message to the local log view
            val maxLength = 65536
            // Only the copy stored locally is capped, and super.log still gets the full message.
            // For a 70000-char message, the first 65536 chars are kept plus "...[truncated 4464
            // chars]".
            val sizeAdjustedMessage = if (message.length > maxLength) {
                val truncatedCount = message.length - maxLength
                message.substring(0, maxLength) + "...[truncated $truncatedCount chars]"
            }
            else {
                message
            }

            // Every entry of every priority is stored locally, release builds included, before the
            // debug check below.
            val timestamp = DateTimeFormat.Fixed.LOGCAT_ENTRY.format.format(Date())
            DBPresenter.addLog(LogcatEntry("$timestamp $tag : $sizeAdjustedMessage", priority))

            // Release builds stop here, so nothing reaches the console.
            if (!Config.isDebug) {
                return
            }

            // Log a message to TTYs (e.g. ADB, Android Studio)
            if (priority == android.util.Log.VERBOSE && !verboseLogsEnabled) {
                // Verbose messages reach the console only when verboseLogsEnabled is set. They
                // were already stored locally above.
                return
            }

            super.log(priority, tag, message, t)
        }
    }
}
