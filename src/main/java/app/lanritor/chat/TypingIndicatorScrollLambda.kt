package app.lanritor.chat

import com.syrino.android.features.chat.data.ChatScrollIntent
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.ui.compose.components.lazylist.ScrollAnchor

private const val TYPING_INDICATOR_KEY = "chat_typing_indicator"

/**
 * Pede ao coordenador de scroll do chat que role ate o indicador de digitacao,
 * ancorado no fim. Com a lista invertida, o indice 0 acompanha o pedido.
 */
internal suspend fun LanritorConversationDetailFragment.typingIndicatorScrollLambda() {
    chatScrollCoordinator.send(
        ChatScrollIntent.ScrollToKey(
            TYPING_INDICATOR_KEY,
            ScrollAnchor.Bottom,
            if (isReversed()) 0 else null,
        ),
    )
}
