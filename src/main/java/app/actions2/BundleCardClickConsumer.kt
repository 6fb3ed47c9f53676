/*
 * Handles a click on a bundle card by passing the captured bundle, not the clicked
 * BundleCardModel, to the holder's onCardClickListener. Every action value, 0 or any other, leads
 * to that same call, so the switch never changes the outcome.
 */
package app.actions2

import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

class BundleCardClickConsumer(private val holder: DiscoveryCardAdapter.BundleViewHolder, val bundle: BundleThinData, val action: Int) : MNConsumer<BundleCardModel>,Serializable {
    override fun acceptThrows(it: BundleCardModel) {
        when (action) {
            0 -> {
                holder.onCardClickListener(bundle)
            }
            else -> {
                holder.onCardClickListener(bundle)
            }
        }
    }
}
