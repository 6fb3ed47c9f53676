/*
 * Reacts either to a resolved user token or to a fetched comment page, with mode choosing which,
 * and with payload, handler and callback cast to different types in each mode. Mode 0 receives the
 * UserTokenData resolved from a MUAT. It then activates the stored session directly, terminates a
 * different stored session first, or saves and activates a new one. When termination is needed it
 * builds a second instance through the secondary constructor, and that instance runs in mode 1
 * after termination to save the token and activate it. Other modes append a page of child comments
 * to a PostDetail and then invoke the callback action.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import timber.log.Timber

class SessionActivationConsumer(
    private val payload: Any?,
    private val handler: Any?,
    private val userId: Long,
    private val callback: Any?,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * This constructor stores the token as payload and the SubscriptionHandler as handler, and
     * fixes mode to 1, so an instance built here always runs the termination follow-up branch.
     */
    constructor(
        userId: Long,
        userTokenData: UserTokenData,
        handler: SubscriptionHandler,
        action: ((AppSessionResult?) -> Unit)?
    ) : this(userTokenData, handler, userId, action, 1)

    @Throws(Exception::class)
    override fun acceptThrows(t: Any?) {
        when (this.mode) {
            0 -> {
                val request = this.payload as String
                val handler = this.handler as SubscriptionHandler
                val action = this.callback as ((AppSessionResult?) -> Unit)?
                val userToken = t as UserTokenData
                val bundleId = this.userId

                Timber.d("Resolved User Token from MUAT. MFA required? ${userToken.mfaRequired}, MFA Setup Required? ${userToken.mfaTotpSetup.isNotEmpty()}")

                // The code makes three checks on the stored token for this user id. If it matches
                // the resolved token, the session is activated without rewriting the token. If a
                // different token is stored, that session is terminated first. If none is stored,
                // the token is saved and then activated.
                if (AppSession.hasUserToken(bundleId) && AppSession.getUserToken(bundleId) == userToken.tokenString) {
                    Timber.d("User session identical to MUAT-resolved session. Switching to Session...")
                    // A null action is replaced with an empty lambda so activateSession always
                    // receives a callback.
                    AppSession.activateSession(handler, bundleId, action ?: {}, userToken.mfaRequired, userToken.mfaTotpSetup)
                } else if (AppSession.hasUserToken(bundleId)) {
                    Timber.d("Terminating existing session...")
                    // Once the old session is gone, inject and activate the resolved one
                    AppSession.terminateSession(
                        handler,
                        bundleId,
                        true,
                        SessionActivationConsumer(bundleId, userToken, handler, action)
                    )
                } else {
                    Timber.d("Injecting new session and activating...")
                    AppSession.saveUserToken(bundleId, userToken.tokenString)
                    AppSession.activateSession(handler, bundleId, action ?: {}, userToken.mfaRequired, userToken.mfaTotpSetup)
                }
            }
            1 -> {
                val userToken = this.payload as UserTokenData
                val handler = this.handler as SubscriptionHandler
                val action = this.callback as ((AppSessionResult?) -> Unit)?
                val result = t as AppSessionResult

                Timber.d("Injecting new session and activating...")
                AppSession.saveUserToken(this.userId, userToken.tokenString)
                AppSession.activateSession(handler, this.userId, action ?: {}, userToken.mfaRequired, userToken.mfaTotpSetup)
            }
            else -> {
                val postDetail = this.payload as PostDetail
                val paginationDirection = this.handler as PaginationDirection
                val action = this.callback as MNAction?
                val listData = t as ListData<CommentData>

                Timber.d("Fetched ${listData.size} children comments")
                // In this mode the userId field carries the first argument addChildPage takes, and
                // the handler field carries the PaginationDirection the page was fetched in.
                postDetail.addChildPage(this.userId, paginationDirection, listData)

                // safeInvoke receives the nullable action as it is, so a null callback is not
                // dereferenced here.
                MNCallback.safeInvoke(action)
            }
        }
    }
}
