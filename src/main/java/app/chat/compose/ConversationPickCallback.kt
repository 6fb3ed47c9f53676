/*
 * Two-stage consumer for the member picker. Kind 0 takes a fetched Conversation and starts a
 * detail screen, giving a kind 1 instance as its confirmation callback. Any other kind takes the
 * resulting detail fragment and passes it to dismissPopupThenLaunch.
 */
package app.chat.compose

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.CommentClickListener
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.screens.MemberPickerFragment
import java.io.Serializable

class ConversationPickCallback(
    val fragment: MemberPickerFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        when (kind) {
            // Each branch casts its argument, so a value of another type throws
            // ClassCastException.
            0 -> PairConversationDetailFragment.beginCreate(
                obj as Conversation,
                onConfirmed = ConversationPickCallback(fragment, 1)
            )
            else -> fragment.dismissPopupThenLaunch(CommentClickListener(obj as PairConversationDetailFragment, 0))
        }
    }
}
