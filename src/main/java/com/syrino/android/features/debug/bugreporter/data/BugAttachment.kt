/*
 * Holds one named, typed file body for a bug report and builds the kinds the reporter attaches:
 * JPEG images and screenshots, plain-text logcat and stack trace dumps, and database logs. The
 * constructor is private, so attachments are created only through the companion factories, and
 * each factory sets a matching MIME type.
 */
package com.syrino.android.features.debug.bugreporter.data

import android.graphics.Bitmap

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.legacy.AppModel

import java.io.ByteArrayOutputStream

import timber.log.Timber

class BugAttachment private constructor(
        val fileName: String,
        val mimeType: String,
        val fileData: ByteArray)
{
    companion object
    {
        const val FILE_DB_LOGS = "DB_Logs.txt"

        fun createImage(name: String, imageData: Bitmap): BugAttachment
        {
            // Compresses to JPEG at quality 100. On OutOfMemoryError the attachment is still
            // created, but with an empty body, so the report can still be filed.
            val imageBytes = try
            {
                ByteArrayOutputStream()
                        .apply { imageData.compress(Bitmap.CompressFormat.JPEG, 100, this) }
                        .toByteArray()
            }
            catch (ignored: OutOfMemoryError)
            {
                Timber.w("Could not attach image to bug. Out of memory while handling image data!")
                byteArrayOf()
            }

            return BugAttachment(name, "image/jpeg", imageBytes)
        }

        fun createLogfile(): BugAttachment = createTextFile("Logcat.txt", DebugHelper.logs)

        fun createLogfileFromDB(onSuccess: MNConsumer<BugAttachment>)
        {
            // The database logs arrive through DebugHelper's callback, so the attachment is passed
            // to onSuccess instead of being returned.
            DebugHelper.logsFromDB { logs -> onSuccess.accept(createTextFile(FILE_DB_LOGS, logs)) }
        }

        fun createScreenshot(): BugAttachment
        {
            val screenshot = AppModel.getInstance().screenShot
            return createImage("Screenshot.jpg", screenshot)
        }

        fun createStackTrace(): BugAttachment = createTextFile("StackTrace.txt", DebugHelper.stackTrace)

        fun createTextFile(name: String, text: String): BugAttachment
        {
            // Encodes the text as UTF-8, Kotlin's default for toByteArray.
            return BugAttachment(name, "text/plain", text.toByteArray())
        }
    }
}
