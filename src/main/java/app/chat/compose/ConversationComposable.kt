/*
 * Turns a conversation into one of two composable bodies, chosen by kind and run through the
 * generic three-argument function interface. Kind 0 draws a settings header inside a lazy list
 * item from the conversation's title and avatar URLs. Any other kind adds one action to a small
 * dialog, and the action's click handler is built from the conversation. The receiver, composer
 * and flags are cast to the types each branch expects without any check.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import app.compose.lambdas3.ConversationActionLambda
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.screens.ConversationSettingsHeader
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlin.jvm.functions.Function3

class ConversationComposable(val conversation : Conversation, val kind : Int) : Function3<Any, Any, Any, Any> {

    // p1 is the receiver scope, p2 the caller's composer and p3 its change flags;
    // each body runs as a composable lambda invoked with them.
    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        // Only kind 0 picks the header; every other value, such as 1 or -5, gives the dialog
        // action.
        when(kind) {
            0 -> {
                // If avatarUrls is empty, the header gets a one-element list holding
                // firstAvatarUrl, so it is never handed an empty list.
                val content: @Composable LazyItemScope.() -> Unit = {
                    val title: String = conversation.title
                    val urls: List<String> = conversation.avatarUrls
                    val list = if (urls.isEmpty()) listOf(conversation.firstAvatarUrl) else urls
                    ConversationSettingsHeader(title, list)
                }
                (content as Function3<LazyItemScope, Composer, Int, Unit>)(p1 as LazyItemScope, p2 as Composer, p3 as Int)
                // Both branches return Unit as Any to fit the interface's result type.
                val unit = Unit
                return (unit)
            }
            else -> {
                // remember keyed on conversation keeps the same click lambda across recompositions
                // until a different conversation is passed.
                val content: @Composable SmallDialogScope.() -> Unit = {
                    Action(
                        MNString.fromStringRes(2131952148),
                        remember(conversation) { ConversationActionLambda(conversation, 4) as () -> Unit }
                    )
                }
                (content as Function3<SmallDialogScope, Composer, Int, Unit>)(p1 as SmallDialogScope, p2 as Composer, p3 as Int)
                val unit = Unit
                return (unit)
            }
        }
    }
}
