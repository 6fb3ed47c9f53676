package app.solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import java.io.Serializable

/**
 * Takes a space's conversation once it is fetched, by [kind]. Kind 5: [adapter] binds its pages
 * again, so the chat page (a placeholder while the conversation was missing) shows the chat.
 */
class ConversationCallback(
    val kind: Int,
    val fragment: SolmeBexFragment,
    val adapter: SolmeBexAdapter,
) : MNConsumer<Conversation>, Serializable {
    override fun acceptThrows(value: Conversation) {
        adapter.notifyDataSetChanged()
    }
}
