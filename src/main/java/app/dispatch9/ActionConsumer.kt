/*
 * Runs a stored action when a value arrives, picking per-case work by the integer caseId fixed at
 * construction. Each of the cases 0 to 28 and the fallback ends by running the action. Case 1
 * first stores saved post ids on the current user, and cases 3, 4, 7, 11 and 25 first cast the
 * value to an expected type. Being Serializable, an instance carries only the case number and the
 * action.
 */
package app.dispatch9

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import com.syrino.android.features.migration.json.response.EmailValidationData
import java.io.Serializable

/**
 * caseId is never checked against a range; any number outside 0 to 28 falls to else and just runs
 * the action.
 */
internal class ActionConsumer(
    private val caseId: Int,
    private val action: MNAction,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(o: Any) {
        when (caseId) {
            0 -> {
                action.run()
            }

            1 -> {
                // A value that is not SavedPostsData throws ClassCastException here, before the
                // user is updated or the action runs.
                val savedPostsData = (o as SavedPostsData)
                User.current().setSavedPosts(savedPostsData.savedPostIds)
                return action.run()
            }

            2 -> {
                action.run()
            }

            3 -> {
                // The cast is the only use of the value, so a payload of another type fails this
                // case with ClassCastException instead of running the action; the same holds for
                // cases 4, 7, 11 and 25.
                val postData = (o as PostData)
                action.run()
                return
            }

            4 -> {
                val postData = (o as PostData)
                action.run()
                return
            }

            5 -> {
                action.run()
            }

            6 -> {
                action.run()
            }

            7 -> {
                val emailValidationData = (o as EmailValidationData)
                action.run()
                return
            }

            8 -> {
                action.run()
            }

            9 -> {
                action.run()
            }

            10 -> {
                action.run()
            }

            11 -> {
                val commentData = (o as CommentData)
                action.run()
                return
            }

            12 -> {
                action.run()
            }

            13 -> {
                action.run()
            }

            14 -> action.run()
            15 -> action.run()
            16 -> action.run()
            17 -> action.run()
            18 -> action.run()
            19 -> action.run()
            20 -> action.run()
            21 -> action.run()
            22 -> action.run()
            23 -> action.run()
            24 -> action.run()
            25 -> {
                val listData = (o as ListData<*>)
                action.run()
                return
            }
            26 -> action.run()
            27 -> action.run()
            28 -> action.run()
            else -> action.run()
        }
    }
}
