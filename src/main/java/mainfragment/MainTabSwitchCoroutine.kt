/*
 * Suspending block that switches the MainFragment's view model to its main tab; the scope argument
 * is unused.
 */
package mainfragment

import com.syrino.android.app.navigation.bottom.MainFragment

import kotlinx.coroutines.CoroutineScope

class MainTabSwitchCoroutine(
    private val fragment: MainFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.viewModel.switchToMainTab()
    }
}
