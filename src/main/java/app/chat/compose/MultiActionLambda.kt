// Some branches reach members that the libraries keep internal or private.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.compose

import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import app.dispatch5.CompositeAction
import app.completion.ProfileEditCompletionCallback
import app.profile.ProfileEditStateAction
import app.settings.handlers.SettingsRootActionConsumer
import app.tasks.ProfileFetchTask
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.presenters.utils.ParallelExecutor
import kotlin.jvm.internal.Ref

/**
 * A zero-argument callable returning Any?, where actionId chooses what the three untyped slots
 * hold and what flag means. Side-effect branches return Unit, and one branch returns a TextStyle.
 */
class MultiActionLambda(val first: Any?, val second: Any?, val third: Any?, val flag: Boolean, val actionId: Int) : () -> Any? {

    /**
     * Reorders the pull-refresh arguments: threshold goes to second, refreshingOffset to third,
     * refreshing to flag, and the selector is 1.
     */
    constructor(state: PullRefreshState, refreshing: Boolean, threshold: Ref.FloatRef, refreshingOffset: Ref.FloatRef): this(state, threshold, refreshingOffset, refreshing, 1)

    constructor(value: MutableState<ExposedDropdownMenuAnchorType>, text: String, onDismissRequest: (Boolean) -> Unit, expanded: Boolean): this(value, text, onDismissRequest, expanded, 2)

    override fun invoke(): Any? {
        // Only 0, 1 and 3 have their own branches, and any other id reaches the final profile-edit
        // branch.
        return when (actionId) {
            0 -> {
                val conversation = first as Conversation
                val fragment = second as ConversationSettingsFragment
                val person = third as PersonThinData
                with(ConversationSettingsFragment.Companion) {
                    // flag selects between leaving the whole conversation and removing just the
                    // given person by id.
                    if (flag)
                        conversation.leaveConversation(fragment, CompositeAction(24), SettingsRootActionConsumer(16))
                    else
                        conversation.removeMember(fragment, person.id, onError = SettingsRootActionConsumer(17))
                }
                Unit
            }

            1 -> {
                val state = first as PullRefreshState
                val threshold = second as Ref.FloatRef
                val refreshingOffset = third as Ref.FloatRef
                // The Ref.FloatRef values are read when the lambda runs, so the state receives
                // their latest elements rather than the values at construction.
                state.setRefreshing(flag)
                state.setThreshold(threshold.element)
                state.setRefreshingOffset(refreshingOffset.element)
                Unit
            }

            // case 2: library-internal lambda body (material3 exposed-dropdown anchor, private constructor), never constructed by the app

            3 -> {
                val color = first as TextStyle
                val backgroundColor = second as TextStyle
                val animation = third as State<*>
                // Returns the first style only while flag is set and the animation value is below
                // 0.5. With flag true, 0.3 picks color and 0.7 picks backgroundColor. With flag
                // false, backgroundColor is always returned.
                if (flag && (animation.value as Number).toFloat() < 0.5f) {
                    color
                } else {
                    backgroundColor
                }
            }

            // case 4: library-internal lambda body (Intercom survey block), never constructed by the app

            else -> {
                val fragmentModel = first as ProfileEditFragmentModel
                val state = second as MutableState<*>
                val highlight = third as ProfileEditScrollTarget
                val executor = ParallelExecutor()
                // Personal links are fetched when flag forces it or when the current user has not
                // fetched them yet.
                var fetchRequired = flag
                if (!fetchRequired) {
                    fetchRequired = User.current().hasFetchedPersonalLinks.not()
                }
                if (fetchRequired) {
                    executor.addTask(ParallelExecutor.ParallelTask("Fetch personal links", true, ProfileFetchTask(13)))
                }
                // Custom fields are fetched when flag forces it or the current list is empty.
                // User.current() is read again here rather than reused.
                val customFieldsEmpty = User.current().customFields.items.isEmpty()
                if (flag || customFieldsEmpty) {
                    executor.addTask(ParallelExecutor.ParallelTask("Fetch Custom Fields", true, ProfileFetchTask(14)))
                }
                // Tasks must be added before execute. The state action and completion callback
                // both receive fragmentModel, and the callback also gets flag and the scroll
                // target.
                executor.execute(
                    ProfileEditStateAction(fragmentModel, state, 20),
                    ProfileEditCompletionCallback(fragmentModel, flag, highlight, 9)
                )
                Unit
            }
        }
    }
}
