/*
 * Sends a list fragment's load results and pull-to-refresh events to that fragment. Kind 0 takes a
 * loaded list and kind 1 takes a load error; both end the fetch before handing over the result.
 * Every other kind starts a forced refresh.
 */
package app.leaderboard.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import timber.log.Timber
import java.io.Serializable

class ListFragmentCallback(
    @JvmField val fragment: LegacyBaseTabbedChildListFragment<Any>,
    // Selects which of the list callbacks this instance performs.
    @JvmField val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // Only the List type is checked; element types are not.
                val o = o as List<Any>
                // finishFetch is called before onLoadSuccess or onLoadFailed in both kinds, so the
                // fetch is already closed when those run.
                fragment.finishFetch()
                fragment.onLoadSuccess(o)
            }
            1 -> {
                val o = o as CommandError
                fragment.finishFetch()
                fragment.onLoadFailed(o)
            }
            else -> {
                // The cast only checks the type; the model itself is not used. refreshList is
                // passed true for this pull-to-refresh path.
                val o = o as RecyclerModel
                Timber.d("Refreshing List (Pull To Refresh)")
                fragment.refreshList(true)
            }
        }
    }
}
