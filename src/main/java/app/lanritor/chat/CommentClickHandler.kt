package app.lanritor.chat

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import timber.log.Timber
import java.io.Serializable

/**
 * Trata falhas ao buscar dados do historico do Lanritor: registra o erro e
 * encerra o estado de carregamento. `failureKind` 0 indica a conversa pai;
 * qualquer outro valor, o historico.
 */
class CommentClickHandler(
    private val model: LanritorHistoryFragmentModel,
    private val failureKind: Int,
) : MNConsumer<CommandError>, Serializable {

    /**
     * Both branches clear the loading flag, so every failure ends loading; only the logged text
     * depends on failureKind.
     */
    override fun acceptThrows(error: CommandError) {
        // Any value other than 0, including negatives, takes the history branch.
        when (failureKind) {
            0 -> {
                Timber.e("Failed to fetch lanritor parent conversation: ${error.message}")
                model.mutableLoadingFlow.value = false
            }
            else -> {
                Timber.e("Failed to fetch lanritor history: ${error.message}")
                model.mutableLoadingFlow.value = false
            }
        }
    }
}
