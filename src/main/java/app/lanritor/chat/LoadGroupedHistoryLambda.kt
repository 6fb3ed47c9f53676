package app.lanritor.chat

import com.syrino.android.features.lanritor.screens.LanritorHistoryFragmentModel
import kotlinx.coroutines.Deferred

/**
 * Enriquece as mensagens com as contagens de nao lidas, publica as secoes
 * agrupadas por data e encerra o estado de carregamento.
 */
internal suspend fun LanritorHistoryFragmentModel.loadGroupedHistoryLambda(items: kotlin.collections.List<app.lanritor.models.entity.LanritorMessageItem>, unreadCounts: Deferred<*>) {
    val enriched = this.enrichWithUnreadCounts(
        items,
        unreadCounts,
    )
    // Sections are set before loading is cleared, so the list is already filled when the loading
    // state ends.
    mutableSectionsFlow.value = this.groupByDate(enriched)
    mutableLoadingFlow.value = false
}

/** Launch block that runs [loadGroupedHistoryLambda] for [model]. */
class LoadGroupedHistoryLambda(
    private val model: LanritorHistoryFragmentModel,
    private val items: kotlin.collections.List<app.lanritor.models.entity.LanritorMessageItem>,
    private val unreadCounts: Deferred<*>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = model.loadGroupedHistoryLambda(items, unreadCounts)
}
