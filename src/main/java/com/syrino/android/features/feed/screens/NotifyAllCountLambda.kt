/*
 * Suspend lambda that requests the notify-all count for a tag on the current network and leaves
 * the outcome to two callbacks that share the caller's count and loading states.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Tag
import kotlinx.coroutines.CoroutineScope

class NotifyAllCountLambda(
	private val tag: Tag,
	countState: MutableIntState,
	loadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
	private val countState = countState
	private val loadingState = loadingState

    override suspend fun invoke(scope: CoroutineScope) {
        // Both callbacks get the same state objects and differ only by index 0 and 1.
        NetworkPresenter.getNotifyAllCount(
			null,
            Network.current().id,
            tag.id,
            (NotifyAllCallback(countState, loadingState, 0)),
            (NotifyAllCallback(countState, loadingState, 1))
        )
    }
}
