/*
 * Tracks one livestream session at a time through a pending marker, made of three
 * SharedPreferences keys that outlive the process. beginSession writes the marker and logs a start
 * line and an environment line, and endSession reads the marker back and starts a log snapshot. On
 * a later launch, recoverPendingSession waits for an app token and then ships any marker left
 * behind. snapshotAndUpload reads the stored logcat entries, and shipLogs encodes them off the
 * main thread before requesting an upload URL. beginSession and endSession do nothing without a
 * current network that has the observability flag; recovery makes no such check.
 */
package com.syrino.android.features.live.logging.session

import android.os.Build

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.storage.DBPresenter

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Client-side observability for livestream sessions.
 *
 * Logs structured session lifecycle events that are visible in adb/logcat and
 * ships the captured log entries when a session ends.
 *
 * Log prefix: [livestream-session]
 */
object LivestreamSessionLogger
{
    // These three keys form the pending marker: beginSession writes all of them, and both
    // corruption guards remove all of them together.
    private const val PREF_PENDING_SESSION_ID = "pref_livestream_session_pending_id"
    private const val PREF_PENDING_STARTED_AT = "pref_livestream_session_pending_started_at"
    private const val PREF_PENDING_LIVE_SPACE_ID = "pref_livestream_session_pending_live_space_id"

    // These are the reason strings that show up in the session_ended log line and are passed on to
    // shipLogs.
    const val REASON_USER_LEFT = "user_left"
    const val REASON_PROCESS_DEATH_RECOVERED = "process_death_recovered"

    fun beginSession(liveSpaceId: Long)
    {
        if (!Network.hasCurrent()) return
        if (!Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SESSION_OBSERVABILITY)) return

        // Warn about a stale marker from a previous session that wasn't cleaned up
        val staleSessionId = SharedPrefUtil.getString(PREF_PENDING_SESSION_ID)
        // A stored id here came from an earlier beginSession and was never removed; it is only
        // logged and then overwritten below, so that earlier session is never shipped.
        if (staleSessionId.isNotEmpty())
        {
            Timber.w("[livestream-session] beginSession found stale pending marker | previousSessionId=%s, newLiveSpaceId=%s", staleSessionId, liveSpaceId)
        }

        // Each session gets a fresh random id, which links its start, environment, end and upload
        // log lines together.
        val sessionId = UUID.randomUUID().toString()
        val startedAt = TimeKeeper.getInstance().preciseServerTimeISO8601

        // Persist session context for process-death recovery
        SharedPrefUtil.putString(PREF_PENDING_SESSION_ID, sessionId)
        SharedPrefUtil.putLong(PREF_PENDING_LIVE_SPACE_ID, liveSpaceId)
        SharedPrefUtil.putString(PREF_PENDING_STARTED_AT, startedAt!!)

        // The start line and the environment line below share sessionId, so they can be matched in
        // logcat.
        Timber.i("[livestream-session] session_started | sessionId=%s, liveSpaceId=%s, startedAt=%s",
            sessionId, liveSpaceId, startedAt)

        // Environment context
        Timber.i("[livestream-session] environment | sessionId=%s, appVersion=%s, buildNumber=%s, versionCode=%s, " +
            "package=%s, isDebug=%b, isStaging=%b, server=%s, device=%s, osVersion=%s, sdkInt=%d, " +
            "appLocale=%s, deviceLocale=%s, networkId=%s, userId=%s",
            sessionId,
            AppUtil.getVersion(),
            AppUtil.getBuildNumber(),
            AppUtil.getVersionCode(),
            AppUtil.getPackageName(),
            Config.isDebug,
            false,
            Config.getServerUrl(),
            Build.MANUFACTURER + " " + Build.MODEL,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT,
            LocaleUtil.getEffectiveLanguageTag(MBApplication.getContext()),
            LocaleUtil.phoneLocaleTag,
            if (Network.hasCurrent()) Network.current().id.toString() else "none",
            if (User.hasCurrent()) User.current().id.toString() else "none")
    }

    /**
     * @param reason Why the session ended, e.g. [REASON_USER_LEFT].
     */
    fun endSession(reason: String)
    {
        if (!Network.hasCurrent()) return
        if (!Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.LIVESTREAM_SESSION_OBSERVABILITY)) return

        val sessionId = SharedPrefUtil.getString(PREF_PENDING_SESSION_ID)
        // An empty id means no marker is stored, either because beginSession never ran with the
        // flag on or because a guard cleared the marker.
        if (sessionId.isEmpty())
        {
            Timber.w("[livestream-session] endSession called without active session | reason=%s", reason)
            return
        }

        // If this value is -1 or below, the id is treated as missing.
        val liveSpaceId = SharedPrefUtil.getLong(PREF_PENDING_LIVE_SPACE_ID)

        // Guard against corrupted state where sessionId exists but liveSpaceId is missing
        if (liveSpaceId <= -1L)
        {
            Timber.w("[livestream-session] endSession missing liveSpaceId | sessionId=%s", sessionId)
            // All three keys are cleared, so neither endSession nor recoverPendingSession will
            // meet this marker again.
            SharedPrefUtil.removeValue(PREF_PENDING_SESSION_ID)
            SharedPrefUtil.removeValue(PREF_PENDING_LIVE_SPACE_ID)
            SharedPrefUtil.removeValue(PREF_PENDING_STARTED_AT)
            return
        }

        Timber.i("[livestream-session] session_ended | sessionId=%s, liveSpaceId=%s, reason=%s",
            sessionId, liveSpaceId, reason)

        snapshotAndUpload(sessionId, liveSpaceId, reason)
    }

    fun recoverPendingSession()
    {
        // No network or flag check is made here, so a marker left by any earlier process is picked
        // up.
        val sessionId = SharedPrefUtil.getString(PREF_PENDING_SESSION_ID)
        if (sessionId.isEmpty()) return

        val liveSpaceId = SharedPrefUtil.getLong(PREF_PENDING_LIVE_SPACE_ID)

        // Guard against corrupted state where sessionId exists but liveSpaceId is missing
        if (liveSpaceId <= -1L)
        {
            Timber.w("[livestream-session] recoverPendingSession missing liveSpaceId | sessionId=%s", sessionId)
            SharedPrefUtil.removeValue(PREF_PENDING_SESSION_ID)
            SharedPrefUtil.removeValue(PREF_PENDING_LIVE_SPACE_ID)
            SharedPrefUtil.removeValue(PREF_PENDING_STARTED_AT)
            return
        }

        // Runs on the application scope; if no app token arrives in time, the coroutine ends
        // without shipping and the marker stays stored.
        MBApplication.getScope().launch {
            if (waitForAppTokenReady())
            {
                snapshotAndUpload(sessionId, liveSpaceId, REASON_PROCESS_DEATH_RECOVERED)
            }
        }
    }

    fun snapshotAndUpload(sessionId: String, liveSpaceId: Long, reason: String)
    {
        // DBPresenter.getLogs returns the entries through a callback, so a coroutine is launched
        // inside it to call the suspend function shipLogs.
        DBPresenter.getLogs { entries ->
            MBApplication.getScope().launch {
                shipLogs(sessionId, liveSpaceId, reason, entries)
            }
        }
    }

    suspend fun shipLogs(sessionId: String, liveSpaceId: Long, reason: String, entries: List<LogcatEntry>)
    {
        // An empty snapshot returns before any encoding or network request is made.
        if (entries.isEmpty())
        {
            Timber.w("[livestream-session] snapshot empty \u2014 likely DB read failure; retaining pending marker for next-boot retry | sessionId=%s, reason=%s",
                sessionId, reason)
            return
        }

        // The encoding runs on the IO dispatcher; for example, messages "ab" and "c" become the
        // bytes of "ab\nc\n", which is 5 bytes, so bytes.size is 5.
        val bytes = withContext(Dispatchers.IO) { encodeEntries(entries) }

        Timber.d("[livestream-session] requesting upload URL | sessionId=%s, liveSpaceId=%s, reason=%s, entryCount=%d, bytes=%d",
            sessionId, liveSpaceId, reason, entries.size, bytes.size)

        NetworkPresenter.getLivestreamSessionLogUploadUrl(null, {}, {})
    }

    // Joins the entry messages one per line, encoded as UTF-8
    fun encodeEntries(entries: List<LogcatEntry>): ByteArray
    {
        val builder = StringBuilder()
        for (entry in entries)
        {
            builder.append(entry.message)
            // Every message gets a trailing newline, including the last one; multi-byte UTF-8
            // characters make the byte count larger than the character count.
            builder.append('\n')
        }
        return builder.toString().toByteArray(Charsets.UTF_8)
    }

    // Polls every 500 ms until an app token is available, giving up after 30 seconds
    suspend fun waitForAppTokenReady(): Boolean
    {
        // If a token already exists, the method returns true at once with no delay.
        if (AppConfig.hasAppToken()) return true

        // The deadline uses wall-clock time, which allows about 60 checks at 500 ms each; the
        // check after a delay still runs even when that delay went past the deadline.
        val deadline = System.currentTimeMillis() + 30000L
        while (System.currentTimeMillis() < deadline)
        {
            delay(500L)
            if (AppConfig.hasAppToken()) return true
        }
        // A false result tells recoverPendingSession to skip shipping.
        return false
    }
}
