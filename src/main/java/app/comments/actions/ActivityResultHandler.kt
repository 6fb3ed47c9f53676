/*
 * Routes one activity result to a stored handler, with the integer kind choosing among ten
 * branches. Kinds 0 to 4 turn a picked content Uri into a LocalFileInfo. Kinds 5 to 8 parse a
 * multiple-image result and wrap it in MNOptional. Any other kind forwards the raw result to a
 * three-argument handler. The three accept arguments arrive untyped and each branch casts them
 * itself, so the handler and kind given at construction must match the branch that casts them.
 * Both the handler and this object are Serializable, so the object can be serialized together with
 * the handler it wraps.
 */
package app.comments.actions

import android.app.Activity
import android.content.Intent

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.toStringOrNullText
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.LegacyExternalServiceHelper

import java.io.Serializable

import timber.log.Timber

/**
 * Activity-result callback shared by several screens. [kind] selects the behaviour and
 * [requestCode] is the request code it responds to; [handler] receives the outcome.
 */
internal class ActivityResultHandler(
    private val requestCode: Int,
    private val handler: Serializable,
    private val kind: Int,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    /**
     * p1, p2 and p3 are cast inside each branch, so a value of the wrong type makes the cast
     * throw. The non-null casts in kinds 7 and 8 and in the else branch also throw on null.
     */
    override fun accept(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            // CommentThreadFragment: picked-file handler
            0 -> {
                // This generic cast is unchecked: at run time only the MNConsumer interface is
                // checked, not the LocalFileInfo type argument.
                val handler = handler as MNConsumer<LocalFileInfo>
                // In kinds 0 to 4, p1 is the value compared with requestCode and p2 the value
                // compared with Activity.RESULT_OK.
                val resultCode = p1 as Int?
                val resultKey = p2 as Int?
                val data = p3 as Intent?
                if (resultCode == requestCode &&
                    resultKey == Activity.RESULT_OK && data != null
                ) {
                    // Nothing is delivered when the Intent has no Uri or LocalFileInfo.fromUri
                    // returns null. Example: p1 equals requestCode, p2 equals RESULT_OK and the
                    // Uri resolves, so the handler receives that LocalFileInfo.
                    data.data?.let { uri ->
                        LocalFileInfo.fromUri(uri)?.let { fileInfo ->
                            MNCallback.safeInvoke(handler, fileInfo)
                        }
                    }
                }
            }
            // BaseConversationDetailFragment: picked-file handler
            1 -> {
                // Same flow as kind 0, plus a debug log of all three values before the check,
                // written even when the result is then ignored.
                val handler = handler as MNConsumer<LocalFileInfo>
                val resultCode = p1 as Int?
                val resultKey = p2 as Int?
                val data = p3 as Intent?
                Timber.d("Got Activity Result: $resultCode, $resultKey, ${data.toDebugString()}")
                if (resultCode == requestCode &&
                    resultKey == Activity.RESULT_OK && data != null
                ) {
                    data.data?.let { uri ->
                        LocalFileInfo.fromUri(uri)?.let { fileInfo ->
                            MNCallback.safeInvoke(handler, fileInfo)
                        }
                    }
                }
            }
            // LegacyBaseConversationDetailFragment: picked-file handler
            2 -> {
                // Same logic as kind 1.
                val handler = handler as MNConsumer<LocalFileInfo>
                val resultCode = p1 as Int?
                val resultKey = p2 as Int?
                val data = p3 as Intent?
                Timber.d("Got Activity Result: $resultCode, $resultKey, ${data.toDebugString()}")
                if (resultCode == requestCode &&
                    resultKey == Activity.RESULT_OK && data != null
                ) {
                    data.data?.let { uri ->
                        LocalFileInfo.fromUri(uri)?.let { fileInfo ->
                            MNCallback.safeInvoke(handler, fileInfo)
                        }
                    }
                }
            }
            // LegacyPostDetailFragment: picked-file handler (logs when no file info could be created)
            3 -> {
                // Same as kind 1 up to the log, but the null-Intent test moves out of the
                // condition below.
                val handler = handler as MNConsumer<LocalFileInfo>
                val resultCode = p1 as Int?
                val resultKey = p2 as Int?
                val data = p3 as Intent?
                Timber.d("Got Activity Result: $resultCode, $resultKey, ${data.toDebugString()}")
                // Unlike kinds 0 to 2, a null Intent passes this check and then falls through to
                // the log below.
                if (resultCode == requestCode && resultKey == Activity.RESULT_OK) {
                    // Records whether a LocalFileInfo was delivered, which decides whether accept
                    // returns before the log.
                    var thumb: LocalFileInfo? = null
                    data?.data?.let { uri ->
                        LocalFileInfo.fromUri(uri)?.let { fileInfo ->
                            MNCallback.safeInvoke(handler, fileInfo)
                            thumb = fileInfo
                        }
                        // let is inline, so this return leaves accept itself and skips the log
                        // whenever a file info was delivered.
                        if (thumb != null) return
                    }
                    // Reached when data is null, when it carries no Uri, or when fromUri returns
                    // null.
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
            // PostDetailFragment: picked-file handler (logs when no file info could be created)
            4 -> {
                // Same logic as kind 3.
                val handler = handler as MNConsumer<LocalFileInfo>
                val resultCode = p1 as Int?
                val resultKey = p2 as Int?
                val data = p3 as Intent?
                Timber.d("Got Activity Result: $resultCode, $resultKey, ${data.toDebugString()}")
                if (resultCode == requestCode && resultKey == Activity.RESULT_OK) {
                    var thumb: LocalFileInfo? = null
                    data?.data?.let { uri ->
                        LocalFileInfo.fromUri(uri)?.let { fileInfo ->
                            MNCallback.safeInvoke(handler, fileInfo)
                            thumb = fileInfo
                        }
                        if (thumb != null) return
                    }
                    Timber.d("Cannot create LocalFileInfo from null Uri")
                }
            }
            // Image-picker result parsed by ExternalServiceHelper
            5 -> {
                // Kinds 5 and 6 read p1 as a key that must equal 1235 and p2 as the result code.
                // requestCode is not matched; it is passed to the parser as its fourth argument. A
                // null p1 or p2 simply skips the branch.
                val handler = handler as MNConsumer<Any?>
                val resultKey = p1 as Int?
                val resultCode = p2 as Int?
                val data = p3 as Intent?
                if (resultKey == 1235) {
                    // Only RESULT_OK reaches the handler. RESULT_CANCELED is ignored without a
                    // log, and any other code is logged as a warning.
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // The !! cannot fail here: resultKey equalled 1235 and resultCode
                            // matched RESULT_OK, so both are non-null.
                            val result = ExternalServiceHelper.parseMultipleImageResult(
                                resultKey!!,
                                resultCode!!,
                                data,
                                requestCode
                            )
                            // The parsed result goes through accept directly, wrapped in
                            // MNOptional, whereas kinds 0 to 4 call MNCallback.safeInvoke.
                            handler.accept(MNOptional(result))
                        }
                        Activity.RESULT_CANCELED -> {
                            // intentionally empty — user cancelled picker
                        }
                        else ->
                            Timber.w("Image picker returned unexpected result code: %d", resultCode)
                    }
                }
            }
            // Image-picker result parsed by ExternalServiceHelper
            6 -> {
                // Same logic as kind 5.
                val handler = handler as MNConsumer<Any?>
                val resultKey = p1 as Int?
                val resultCode = p2 as Int?
                val data = p3 as Intent?
                if (resultKey == 1235) {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            val result = ExternalServiceHelper.parseMultipleImageResult(
                                resultKey!!,
                                resultCode!!,
                                data,
                                requestCode
                            )
                            handler.accept(MNOptional(result))
                        }
                        Activity.RESULT_CANCELED -> {
                            // intentionally empty — user cancelled picker
                        }
                        else ->
                            Timber.w("Image picker returned unexpected result code: %d", resultCode)
                    }
                }
            }
            // Image-picker result parsed by LegacyExternalServiceHelper (non-null codes expected)
            7 -> {
                val handler = handler as MNConsumer<Any?>
                // These are non-null casts, so a null p1 or p2 throws here, before the 1235 check.
                // Kinds 5 and 6 instead skip nulls.
                val resultKey = p1 as Int
                val resultCode = p2 as Int
                val data = p3 as Intent?
                if (resultKey == 1235) {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // Same flow as kinds 5 and 6, but the result is parsed by
                            // LegacyExternalServiceHelper.getMultipleImageResults.
                            val result = LegacyExternalServiceHelper.getMultipleImageResults(
                                resultKey,
                                resultCode,
                                data,
                                requestCode
                            )
                            handler.accept(MNOptional(result))
                        }
                        Activity.RESULT_CANCELED -> {
                            // intentionally empty — user cancelled picker
                        }
                        else ->
                            Timber.w("Image picker returned unexpected result code: %d", resultCode)
                    }
                }
            }
            // Image-picker result parsed by LegacyExternalServiceHelper (non-null codes expected)
            8 -> {
                // Same logic as kind 7.
                val handler = handler as MNConsumer<Any?>
                val resultKey = p1 as Int
                val resultCode = p2 as Int
                val data = p3 as Intent?
                if (resultKey == 1235) {
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            val result = LegacyExternalServiceHelper.getMultipleImageResults(
                                resultKey,
                                resultCode,
                                data,
                                requestCode
                            )
                            handler.accept(MNOptional(result))
                        }
                        Activity.RESULT_CANCELED -> {
                            // intentionally empty — user cancelled picker
                        }
                        else ->
                            Timber.w("Image picker returned unexpected result code: %d", resultCode)
                    }
                }
            }
            // MainActivity: forwards a result with a matching request code to the wrapped handler
            else -> {
                // Reached for every kind outside 0 to 8, so the stored handler must be an
                // MNTriConsumer here.
                val handler = handler as MNTriConsumer<Any?, Any?, Any?>
                val resultCode = p1 as Int
                val resultKey = p2 as Int
                val data = p3 as Intent?
                if (resultCode == requestCode) {
                    Timber.d(
                        "Got Result from Activity: ${data.toDebugString()}, notifying handler: ${handler.toStringOrNullText()}"
                    )
                    // The handler receives requestCode, p2 and data. Example: with requestCode 7,
                    // p1 7 and p2 RESULT_OK, the handler gets (7, RESULT_OK, data); with p1 8 only
                    // the mismatch is logged.
                    MNCallback.safeInvoke(handler, requestCode, resultKey, data)
                } else {
                    // On a mismatch the result is only logged and the handler is not called.
                    Timber.d(
                        "Got Result from activity: ${data.toDebugString()}, for handler: $handler, but the request codes don't match: $requestCode, $resultCode"
                    )
                }
            }
        }
    }
}
