/*
 * Feeds pagination callbacks back into a GifPickerPopup. Type 0 takes a page result, stops the
 * recycler's refresh indicator if it is running and redraws all adapter rows. Type 1 takes a
 * refresh error, stops the indicator the same way and shows an error dialog with
 * ScreenCommandAction(3). Any other type takes a load error, clears the popup's pendingLoad flag,
 * shows the message and logs it as a warning.
 */
package ui.recycler

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.utils.DialogUtil
import onboarding.actions.ScreenCommandAction
import timber.log.Timber
import java.io.Serializable

// [type] selects which callback this instance performs for the popup.
class GifPickerResultConsumer(
    @JvmField val popup: GifPickerPopup,
    @JvmField val type: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(consumedValue: Any?) {
        when (type) {
            0 -> {
                // The result is only cast, never read, yet the cast still throws if another type
                // arrives.
                consumedValue as PaginationResult
                if (popup.recyclerComponent.isRecyclerRefreshing) {
                    popup.recyclerComponent.toggleRecyclerRefreshing(false)
                }

                popup.adapter.notifyDataSetChanged()
            }
            1 -> {
                val error = consumedValue as CommandError
                if (popup.recyclerComponent.isRecyclerRefreshing) {
                    popup.recyclerComponent.toggleRecyclerRefreshing(false)
                }

                DialogUtil.showError(error, ScreenCommandAction(3))
            }
            else -> {
                val error = consumedValue as CommandError
                popup.pendingLoad = false

                // A null message falls back to an empty string.
                DialogUtil.showError(error.message ?: String.empty())

                Timber.w(error)
            }
        }
    }
}
