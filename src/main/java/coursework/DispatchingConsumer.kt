/*
 * Handles results for several unrelated flows: quiz attempts, conversation members, log shipping,
 * progress, child comments and member paging. The case is picked by kind, and its inputs are
 * carried in arg0, arg1 and arg2. arg0 and arg1 are untyped and are cast to whatever the chosen
 * case expects, while arg2 is a Long that the case passes on. Callers must build an instance whose
 * kind matches the types they store, or the casts throw ClassCastException when the result
 * arrives.
 */
package coursework

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import members.MemberPageCallback
import com.syrino.android.features.members.screens.MemberPaging
import com.syrino.android.data.models.LogcatEntry
import livestream.session.logging.ShipLogsLambda
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.io.Serializable
import kotlin.jvm.internal.Ref
import timber.log.Timber

/** Consumer whose behaviour is selected by [kind]; [arg0], [arg1] and [arg2] hold the values that case works on. */
class DispatchingConsumer : MNConsumer<Any?>, Serializable {
    val kind: Int
    val arg2: Long
    val arg0: Any?
    val arg1: Any?

    constructor(arg2: Long, conversation: Conversation, consumer: MNConsumer<*>) {
        kind = 2
        this.arg2 = arg2
        arg0 = conversation
        arg1 = consumer
    }

    /**
     * The two general constructors store the same fields and differ only in parameter order, so
     * each call must match the order of the overload it picks.
     */
    constructor(arg0: Any?, arg2: Long, arg1: Any?, kind: Int) {
        this.kind = kind
        this.arg0 = arg0
        this.arg2 = arg2
        this.arg1 = arg1
    }

    constructor(arg0: Any?, arg1: Any?, arg2: Long, kind: Int) {
        this.kind = kind
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                arg0 as ActionCardModel
                val composite = arg1 as CourseworkComposite
                result as ActionCardModel
                // The card stays busy until QuizAttemptResultLoader marks it idle, which happens
                // on both success and failure. arg2 is passed to it as the quiz id.
                arg0.markBusy()
                // Launching in the composite's lifecycleScope means the suspend fetch is cancelled
                // if that lifecycle is destroyed.
                composite.lifecycleScope.launch {
                    QuizAttemptResultLoader(composite, arg2, arg0).load()
                }
            }
            1 -> {
                Conversation.removeMemberLocally(arg0 as Conversation, arg1 as MNAction, arg2, result as ConversationData)
            }
            2 -> {
                arg0 as Conversation
                arg1 as MNConsumer<CommandError>
                result as CommandError
                Timber.w("Failed to remove member $arg2 from conversation ${arg0.id}: ${result.message}")
                MNCallback.safeInvoke(arg1, result)
            }
            3 -> {
                arg0 as String
                arg1 as String
                // Shipping runs in the application-wide scope, so it is not tied to any screen.
                // The two strings and arg2 go to ShipLogsLambda together with the received
                // entries.
                MBApplication.scope.launch(block = ShipLogsLambda(arg0, arg2, arg1, result as List<LogcatEntry>))
            }
            4 -> {
                arg0 as MNConsumer<Any?>
                arg1 as Ref.ObjectRef<*>
                // The Int result is only type-checked. The progress is computed from the grant
                // data held in the ref, which is read when this runs rather than when the consumer
                // was built.
                result as Int
                arg0.accept((arg1.element as KalturaGrantData).computeOverallProgress(arg2))
            }
            5 -> {
                arg0 as PostDetail
                arg1 as MNAction
                result as ListData<*>
                Timber.d("Fetched ${result.size} children comments")
                arg0.setChildComments(arg2, result as ListData<CommentData>)
                // The action runs only after the child comments for arg2 have been stored.
                MNCallback.safeInvoke(arg1)
            }
            else -> {
                arg0 as SpaceMembersListFragment
                arg1 as MemberPaging
                result as Boolean
                val page = arg1.getPage()
                // The Boolean result is only type-checked. The current page from MemberPaging is
                // requested with a page size of 10 for arg2, and the outcome goes to two
                // MemberPageCallback instances of kinds 7 and 1.
                NetworkPresenter.getSpaceMembersNearYou(
                    arg0,
                    arg2,
                    page,
                    10,
                    MemberPageCallback(arg1, 7),
                    MemberPageCallback(arg1, 1)
                )
            }
        }
    }
}
