package app.lanritor.chat

import com.syrino.android.app.navigation.commands.ResetLanritorTabCommand
import com.syrino.android.contexts.MBApplication

/**
 * Envia pelo barramento de navegacao o comando que reinicia a aba do Lanritor.
 */
internal suspend fun resetLanritorTabLambda() {
    // Each call sends a new command, so repeated calls each request a reset.
    MBApplication.navigationBus.send(ResetLanritorTabCommand())
}
