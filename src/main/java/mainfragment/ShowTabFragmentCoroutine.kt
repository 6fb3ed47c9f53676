/*
 * Suspending block that asks MainFragment's view model to show a content fragment in the tabs. It
 * passes the child fragment manager, which is read when the block runs rather than when the block
 * is built.
 */
package mainfragment

import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.ui.fragments.MBFragment

import kotlinx.coroutines.CoroutineScope

class ShowTabFragmentCoroutine(
    private val fragment: MainFragment,
    private val contentFragment: MBFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val mainViewModel = fragment.viewModel
        val childFragmentManager = fragment.childFragmentManager
        mainViewModel.showFragmentInTabs(childFragmentManager, contentFragment)
    }
}
