/*
 * Handles the outcomes of session termination, role lookups, comment posting and membership
 * cancellation, updating local state before passing the value on to the wrapped consumer. Mode 0
 * cleans up the session and reports success when a termination error has status 498 or 404, and
 * reports a general failure otherwise. Modes 1 and 4 apply roles to the current user, modes 2 and
 * 3 set comment-activity flags, and any other mode logs and forwards a CommandError. Mode 0 goes
 * through MNCallback.safeInvoke, while every other mode dereferences consumer with !!, so there it
 * must be non-null.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.data.constants.UserRole
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import java.io.Serializable
import timber.log.Timber

class SessionResultConsumer(
        val userId: Long,
        val consumer: MNConsumer<Any?>?,
        private val mode: Int
    ): MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(value: Any?) {
        when (this.mode) {
            0 -> {
                val error = value as CommandError
                // An expired or missing session counts as already terminated
                if (error.isAnyOfStatus(498, 404)) {
                    Timber.d("Session Already Terminated!")
                    AppSession.cleanUpTerminatedSession(userId)
                    MNCallback.safeInvoke(this.consumer, AppSessionResult.success())
                } else {
                    Timber.d("Session Termination Failure: ${error.message}")
                    MNCallback.safeInvoke(this.consumer, AppSessionResult.generalFailure(error))
                }
            }

            1  -> {
                val data = value as ListData<SolmeBexMicroWithRoleData>
                var spaceId : Long
                var role: UserRole?

                if (User.current().id == userId) {
                    for (space in data.items) {
                        spaceId = space.id
                        role = space.role
                        User.current().toggleSolmeBexRole(
                            spaceId,
                            role
                        )
                    }
                }

                this.consumer!!.accept((value))
            }

            2 -> {
                // The cast fails before any flag is set if the result is not CommentData.
                var commentData = value as CommentData

                User.current().toggleCommentedOnPost(userId, true)
                this.consumer!!.accept(value)
            }

            3 -> {
                var commentData = value as CommentData

                User.current().toggleRepliedToComment(userId, true)
                this.consumer!!.accept(value)
            }

            4  -> {
                var solmeBexMicroData = value as UserData
                var role: UserRole? = solmeBexMicroData.membership.role

                // Mode 4 reads the role from the returned user's membership, applies it under
                // userId, and then forwards the whole UserData.
                User.current().toggleSolmeBexRole(userId, role)
                this.consumer!!.accept((value))
            }

            else -> {

                val error = value as CommandError
                Timber.e("Failed to cancel Internal Membership Status for bundleId: ${userId}")
                this.consumer!!.accept(error)
            }
        }
    }
}
