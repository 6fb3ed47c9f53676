package com.syrino.android.features.profile.models

import androidx.compose.foundation.ScrollState
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Profile-edit counterpart of ProfileScrollTargetState. onScrolled must run in a coroutine.
 */
data class ScrollTargetState(
    val scrollTarget: ProfileEditScrollTarget,
    val onScrolled: suspend () -> Unit,
)
{
    companion object
    {
        /**
         * Called once the target's marker is laid out: reports the target as reached by running
         * the state's onScrolled in the screen's scope (the scroll position is left as it is).
         */
        fun onScrolled(scope: CoroutineScope, scrollState: ScrollState, state: ScrollTargetState)
        {
            scope.launch { state.onScrolled() }
        }
    }
}
