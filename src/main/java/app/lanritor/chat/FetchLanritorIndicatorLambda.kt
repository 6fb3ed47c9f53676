package app.lanritor.chat

import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel

/**
 * Consulta o indicador do Lanritor e devolve o resultado do caso de uso.
 */
internal suspend fun LanritorHistoryFragmentModel.fetchLanritorIndicatorLambda(): Any? = lanritorIndicatorUseCase(true)
