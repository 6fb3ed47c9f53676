/*
 * Holds and loads the state of a badge detail popup. State lives in a MutableStateFlow that starts
 * from a default BadgeDetailPopupModel and is exposed read-only. loadBadge fetches the segment
 * through GetBadgeUseCase on the injected dispatcher, then writes its title and avatar into that
 * state. A failed fetch is only logged, so the popup keeps showing its defaults. Factory builds
 * this model only when asked for exactly this class.
 */
package com.syrino.android.features.badges.viewmodels

import com.syrino.android.features.badges.extensions.toAvatarModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.features.badges.usecases.GetBadgeUseCase
import com.syrino.android.ui.dialogs.compose.BaseComposePopupModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class BadgeDetailPopupFragmentModel(
    private val getBadgeUseCase: GetBadgeUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseComposePopupModel() {

    class Factory(
        private val getBadgeUseCase: GetBadgeUseCase,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The check is exact class equality, so a request for any other class, even a
            // subclass, reaches the exception.
            if (modelClass == BadgeDetailPopupFragmentModel::class.java) {
                @Suppress("UNCHECKED_CAST")
                return BadgeDetailPopupFragmentModel(
                    getBadgeUseCase,
                    ioDispatcher,
                ) as T
            }
            throw UnsupportedOperationException("$modelClass is not ${BadgeDetailPopupFragmentModel::class.java}")
        }
    }

    /**
     * Observers see the default model until a load succeeds.
     */
    private val mutableBadgeDetailPopupModel =
        MutableStateFlow(BadgeDetailPopupModel())

    val badgeDetailPopupModel: StateFlow<BadgeDetailPopupModel> =
        mutableBadgeDetailPopupModel.asStateFlow()

    /**
     * Each call launches its own coroutine, and earlier loads are not cancelled. If two loads
     * overlap, the one that finishes last decides the title and image.
     */
    fun loadBadge(segmentId: Long) {
        viewModelScope.launch {
            // withContext runs only the use case on ioDispatcher. The when branches and the state
            // update resume in viewModelScope's context.
            when (val result = withContext(ioDispatcher) { getBadgeUseCase(segmentId) }) {
                is SimpleResult.Success -> {
                    val badge = result.data
                    // Only the title and the badge image are replaced. copy keeps every other field as it was.
                    mutableBadgeDetailPopupModel.update { model ->
                        model.copy(
                            badgeTitle = badge.title,
                            badgeModel = badge.toAvatarModel()
                        )
                    }
                }

                is SimpleResult.Failure -> {
                    // No error state is written, so a failure never changes what observers see.
                    Timber.e("Failed to load badge details - $segmentId - ${result.error}")
                }
            }
        }
    }
}
