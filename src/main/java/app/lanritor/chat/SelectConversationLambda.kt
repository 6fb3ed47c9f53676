package app.lanritor.chat

import com.syrino.android.app.navigation.commands.SelectLanritorConversationCommand
import com.syrino.android.contexts.MBApplication

/**
 * Envia pelo barramento de navegacao o comando que seleciona a conversa
 * do Lanritor indicada.
 */
internal suspend fun selectConversationLambda(conversationId: Long) {
    // The conversation is selected by whatever receives this command from the bus, not here.
    MBApplication.navigationBus.send(SelectLanritorConversationCommand(conversationId))
}
