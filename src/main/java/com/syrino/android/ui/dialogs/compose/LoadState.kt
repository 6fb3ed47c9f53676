/*
 * States of a load: idle, loading, failed with a command error, or succeeded with a timestamp.
 */
package com.syrino.android.ui.dialogs.compose

import com.syrino.android.app.network.CommandError

sealed class LoadState {
    data class Success(val timestamp: Long) : LoadState()
    data class Error(val error: CommandError) : LoadState()
    data object Loading : LoadState()
    data object Idle : LoadState()
}
