/*
 * Puts one of fourteen unrelated blocking jobs behind a Callable so an executor can run it. Each
 * taskType casts payload to the type its job needs and returns that job's result. The jobs include
 * running a lambda, checking for a previous Crashlytics crash, fetching Crashlytics settings, and
 * reading a Process's output. Others load a Bitmap from a Uri or bytes, delete a Firebase
 * installation, or read Remote Config. A payload that does not match its taskType throws
 * ClassCastException, and exceptions from a job propagate out of call.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.media3.common.util.Assertions
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.`_access$nextId`

import com.datadog.android.rum.RumMonitor
import com.google.common.io.ByteStreams
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsException
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigStorageClient

import crashsettings.SettingsSpiCall
import holders.ObjectHolder

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable

import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableCallable
import org.json.JSONObject

/** Runs the task selected by [taskType] on [payload]. */
class TaskCallable(
    @JvmField val payload: Any?,
    @JvmField val taskType: Int,
) : Callable<Any?> {
    /**
     * The annotation lets Java callers catch these checked exceptions. IOException can come from
     * branches 3 and 5, and from branch 2 only if parsing throws it outside the caught block.
     */
    @Throws(FirebaseInstallationsException::class, IOException::class)
    override fun call(): Any? = when (taskType) {
        0 -> (payload as () -> Any?)()
        1 -> {
            val crashlyticsCore = payload as CrashlyticsCore
            val controller = crashlyticsCore.h
            CrashlyticsWorkers.checkBackgroundThread()
            val crashFileMarker = controller.c
            val fileStore = crashFileMarker.target as FileStore
            val markerName = crashFileMarker.name as String
            // A marker file left by an earlier run counts as a previous crash. It is deleted once
            // found, so the next check no longer sees it, and the branch returns true.
            if (fileStore.getCommonFile(markerName).exists()) {
                Logger.getLogger().v("Found previous crash marker.")
                (crashFileMarker.target as FileStore).getCommonFile(markerName).delete()
                true
            } else {
                // Without a marker, the result is true only when f gives a non-null session id
                // that has crash data; a null id gives false.
                val sessionId = controller.f()
                sessionId != null && controller.j_2.hasCrashDataForSession(sessionId)
            }
        }
        2 -> {
            val settingsController = (payload as ObjectHolder).target as SettingsController
            val spiCall = settingsController.f
            val settingsRequest = settingsController.b_2
            val url = spiCall.url
            val logger = spiCall.logger
            CrashlyticsWorkers.checkBlockingThread()
            var settingsJson: JSONObject? = null
            // Only IOException is caught. A failed request is logged and the branch returns null
            // instead of throwing, while other exception types still propagate.
            try {
                val queryParams = SettingsSpiCall.buildQueryParams(settingsRequest)
                val request = spiCall.requestFactory.buildHttpGetRequest(url, queryParams)
                    .header("User-Agent", "Crashlytics Android SDK/" + CrashlyticsCore.getVersion())
                    .header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN")
                SettingsSpiCall.applyHeaders(request, settingsRequest)
                logger.d("Requesting settings from $url")
                logger.v("Settings query params were: $queryParams")
                settingsJson = spiCall.parseResponse(request.execute())
            } catch (e: IOException) {
                logger.e("Settings request failed.", e)
            }
            settingsJson
        }
        3 -> {
            // Reads the process's standard output as UTF-8 until it closes, blocking meanwhile.
            // Each line gets a separator appended, and the trim then drops the final one, e.g.
            // lines "a" and "b" give "a\nb".
            val reader = BufferedReader(InputStreamReader((payload as Process).inputStream, StandardCharsets.UTF_8))
            val output = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                output.append(line)
                output.append(System.lineSeparator())
            }
            // Same trimming rule as java.lang.String.trim()
            output.toString().trim { it <= ' ' }
        }

        4 -> payload
        5 -> {
            val uri = payload as Uri
            val bitmap: Bitmap?
            if ("file" == uri.scheme) {
                val path = uri.path ?: throw IllegalArgumentException("Could not read image from file")
                bitmap = BitmapFactory.decodeFile(path)
                if (bitmap == null) {
                    throw IllegalArgumentException("Could not read image from file")
                }
            } else {
                val connection = FirebasePerfUrlConnection.instrument(URL(uri.toString()).openConnection()) as URLConnection
                if (connection !is HttpURLConnection) {
                    throw UnsupportedOperationException("Unsupported scheme: " + uri.scheme)
                }
                connection.connect()
                val responseCode = connection.responseCode
                // Only 200 is accepted, so e.g. 204 or 304 throws IOException before the body is
                // read.
                if (responseCode != 200) {
                    throw IOException("Invalid response status code: $responseCode")
                }
                // use closes the stream even when decoding fails. checkArgument throws
                // IllegalArgumentException when the bytes are not a decodable image.
                bitmap = connection.inputStream.use { inputStream ->
                    val bytes = ByteStreams.toByteArray(inputStream)
                    val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    Assertions.checkArgument(decoded != null, "Could not decode image data")
                    decoded
                }
            }
            bitmap
        }
        6 -> {
            val bytes = payload as ByteArray
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            Assertions.checkArgument(bitmap != null, "Could not decode image data")
            bitmap
        }
        7 -> {
            val installations = payload as FirebaseInstallations
            synchronized(installations) { installations.j = null }
            val prefsWithGeneratedIdMultiProcess = installations.c()
            // The server-side delete is attempted only for a registered installation. Any
            // exception from it propagates and leaves d uncalled. Unregistered entries go straight
            // to the local reset without a generated id, and the branch returns null.
            if (prefsWithGeneratedIdMultiProcess.isRegistered()) {
                installations.b
                    .deleteFirebaseInstallation(
                        installations.a.options.apiKey,
                        prefsWithGeneratedIdMultiProcess.firebaseInstallationId,
                        installations.a.options.projectId,
                        prefsWithGeneratedIdMultiProcess.refreshToken
                    )
            }
            installations.d(prefsWithGeneratedIdMultiProcess.withNoGeneratedFid())
            null
        }

        8 -> `_access$nextId`((payload as IdGenerator).a, "next_alarm_manager_id")
        // The cast fails here, not in the caller, when payload is not a RumMonitor.
        9 -> payload as RumMonitor

        // Branches 10 and 11 run a failable callable through commons-lang3. Its call helpers
        // rethrow checked throwables as unchecked exceptions, so a failing callable surfaces as a
        // runtime exception.
        10 -> Failable.call(payload as FailableCallable<Any?, Throwable>)
        11 -> Functions.call(payload as Functions.FailableCallable<Any?, Throwable>)
        // Every taskType above 12, not only 13, falls to the last branch, which reads from
        // ConfigStorageClient.
        12 -> (payload as RemoteConfigComponent).get("firebase")
        else -> (payload as ConfigStorageClient).read()
    }
}
