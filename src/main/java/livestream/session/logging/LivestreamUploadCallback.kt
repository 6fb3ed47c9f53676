/*
 * An MNConsumer that holds one string and an integer kind, and uses the kind to choose how
 * acceptThrows handles its untyped input. Each branch casts the input to the type it expects:
 * CommandError for the failure branches, Boolean for the link and fragment branches, and
 * DeepLinkResult for the fallback. A wrong input type throws ClassCastException. The
 * upload-success branch clears the pending-session markers in SharedPrefUtil, but only while the
 * stored pending id still equals the captured id.
 */
package livestream.session.logging

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * MNConsumer callbacks that each capture a single string; [kind] selects
 * which callback body runs.
 */
class LivestreamUploadCallback(
    private val sessionId: String,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * acceptThrows has an expression body, so each branch ends in Unit (or a Timber call, which
     * also returns Unit) to keep the result type Unit.
     */
    override fun acceptThrows(input: Any?) = when (kind) {
        KIND_UPLOAD_SUCCESS -> {
            Timber.d("[livestream-session] S3 upload succeeded | sessionId=%s", sessionId)
            // This check covers the case where another session has since written its own id to the
            // pending key. Clearing the keys then would erase that newer session's recovery
            // marker.
            val current = SharedPrefUtil.getString("pref_livestream_session_pending_id")
            if (current != sessionId) {
                Timber.d(
                    "[livestream-session] skipping clearPendingMarker — upload sessionId=%s no longer owns prefs (current=%s)",
                    sessionId,
                    current
                )
            } else {
                // These three keys are removed together so that no partial marker is left behind.
                // Only the success path removes them; the failure branches leave them in place.
                SharedPrefUtil.removeValue("pref_livestream_session_pending_id")
                SharedPrefUtil.removeValue("pref_livestream_session_pending_live_space_id")
                SharedPrefUtil.removeValue("pref_livestream_session_pending_started_at")
            }
            Unit
        }
        KIND_UPLOAD_FAILURE -> Timber.w(
            "[livestream-session] S3 upload failed; pending marker retained for next-boot retry | sessionId=%s, status=%d",
            sessionId,
            (input as CommandError).status
        )
        KIND_URL_FAILURE -> Timber.w(
            "[livestream-session] upload URL request failed; pending marker retained | sessionId=%s, status=%d",
            sessionId,
            (input as CommandError).status
        )
        KIND_PROGRESS_LINK_AUTHED -> {
            // The browser opens only when the Boolean input is false. A true input does nothing.
            // The unauthed kind below behaves in exactly the same way.
            if (!(input as Boolean)) AppUtil.launchBrowser(sessionId)
            Unit
        }
        KIND_PROGRESS_LINK_UNAUTHED -> {
            if (!(input as Boolean)) AppUtil.launchBrowser(sessionId)
            Unit
        }
        KIND_FRAGMENT_RESULT -> {
            val success = input as Boolean
            // The result is posted under the captured string before the current fragment is asked
            // to refresh. A null current fragment skips the refresh.
            MBFragment.postResult(sessionId, success)
            FragmentNavigator.getCurrentFragment()?.updateViewWhenReady()
            Unit
        }
        KIND_POST_TOGGLE_BOOKMARK -> Timber.e(
            "Failed to toggle bookmark for card $sessionId: ${(input as CommandError).message}"
        )
        else -> {
            // Every kind value outside 0 to 6 reaches this branch. On failure it both logs the
            // error and shows an error dialog.
            input as DeepLinkResult
            if (!input.isSuccess) {
                Timber.d(
                    "TableOfContents: Navigation Failure for progress link $sessionId: ${input.originalError.message}"
                )
                DialogUtil.showError(input.originalError)
            } else {
                Timber.d("TableOfContents: Navigated to progress deeplink $sessionId")
            }
            Unit
        }
    }

    companion object {
        const val KIND_UPLOAD_SUCCESS = 1
        const val KIND_UPLOAD_FAILURE = 2
        /**
         * The numeric values are not in declaration order: URL failure is 0 and fragment result is
         * 6.
         */
        const val KIND_URL_FAILURE = 0
        const val KIND_PROGRESS_LINK_AUTHED = 3
        const val KIND_PROGRESS_LINK_UNAUTHED = 4
        const val KIND_FRAGMENT_RESULT = 6
        const val KIND_POST_TOGGLE_BOOKMARK = 5
    }
}
