package com.syrino.android.features.lanritor.data

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.lanritor.services.LanritorServiceImpl
import com.syrino.android.features.lanritor.usecases.GetLanritorIndicatorUseCaseImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared state of the AI host (Lanritor) tab: whether the tab is selected, whether the host is
 * composing an answer, and the unread count shown on the tab.
 */
object LanritorIndicatorState
{
    private val _isTabSelected = MutableStateFlow(false)
    val isTabSelected: StateFlow<Boolean> = _isTabSelected.asStateFlow()

    private val _isLanritorThinking = MutableStateFlow(false)
    val isLanritorThinking: StateFlow<Boolean> = _isLanritorThinking.asStateFlow()

    var unreadCount: Int = 0
        private set

    fun setTabSelected(selected: Boolean)
    {
        _isTabSelected.value = selected
    }

    fun setLanritorThinking(thinking: Boolean)
    {
        _isLanritorThinking.value = thinking
    }

    /** Fetches the indicator again; on failure the last count stays. */
    suspend fun refresh()
    {
        val result = GetLanritorIndicatorUseCaseImpl(LanritorServiceImpl()).invoke()
        if (result is SimpleResult.Success) {
            unreadCount = result.data.unreadCount
        }
    }
}
