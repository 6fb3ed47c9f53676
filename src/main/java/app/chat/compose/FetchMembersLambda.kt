/*
 * A suspending callable that ignores its coroutine scope and asks the fragment's view model to
 * fetch members, passing the fragment itself.
 */
package app.chat.compose

import com.syrino.android.features.chat.screens.ConversationSettingsFragment
import kotlinx.coroutines.CoroutineScope

class FetchMembersLambda(val fragment: ConversationSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.fetchMembers(fragment)
    }
}
