/*
 * Forwards MainFragment events to its view model, with the action chosen by kind: 0 hides the
 * bottom tabs when given true and shows them on false, 1 rerenders the main tab on a network
 * refresh broadcast, and any other kind rerenders the tabs. The Bundles are cast but never read.
 */
package mainfragment

import android.os.Bundle

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment

import java.io.Serializable

import timber.log.Timber

// MainFragment consumers; kind selects bottom tab visibility, network refresh or tab rerender
class MainFragmentConsumer<T>(private val fragment: MainFragment, private val kind: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(p1: T) {
        when (kind) {
            0 -> fragment.viewModel.showBottomTabs = !(p1 as Boolean)
            1 -> {
                p1 as Bundle
                Timber.d("Got Network Refresh Broadcast!")
                fragment.viewModel.mainTab.rerenderView()
            }
            else -> {
                p1 as Bundle
                fragment.rerenderTabs(false)
            }
        }
    }
}
