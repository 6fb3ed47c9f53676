/*
 * Wraps another consumer so that delivering a list fetch result also clears the fragment's
 * fetch-in-progress flag. Kind 0 expects a list, and any other kind expects a CommandError.
 */
package app.leaderboard.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

class LoadingResetConsumer(
    @JvmField val consumer: MNConsumer<Any?>,
    @JvmField val fragment: LegacyBaseTabbedChildListFragment<*>,
    @JvmField val kind: Int,
) : MNConsumer<Any?>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val o = o as List<*>
                // The flag is cleared only after the wrapped consumer returns; if accept throws,
                // isFetchInProgress stays true.
                consumer.accept(o)
                fragment.isFetchInProgress = false
            }
            else -> {
                // Every kind other than 0 is treated as the error path.
                val o = o as CommandError
                consumer.accept(o)
                fragment.isFetchInProgress = false
            }
        }
    }
}
