/*
 * Handles plan-selection callbacks by index. Index 0 takes a consumer and requests bundles,
 * including external ones for the intermediate network's id. It wraps that one consumer in
 * IndexedConsumer 25 and 26 for the request's two callbacks. Any other index takes a scroll
 * direction and turns off body touch interception when the scroll is horizontal.
 */
package app.onboarding.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import app.dispatch9.IndexedConsumer
import java.io.Serializable

class PlanSelectionConsumer(
    private val fragment: InternalPlanSelectionFragment,
    private val index: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        when (index) {
            0 -> {
                // Because of type erasure, the type argument is not checked. Only the MNConsumer
                // interface is verified at runtime.
                val successConsumer = obj as MNConsumer<Any?>
                NetworkPresenter.legacyGetBundles(
                    fragment,
                    BundleQueryOptions().withExternalBundles(Network.intermediate(true).id),
                    IndexedConsumer(25, successConsumer),
                    IndexedConsumer(26, successConsumer)
                )
            }

            else -> {
                val direction = obj as Int
                // Vertical directions leave interception as it is, and nothing in this class turns
                // it back on.
                if (ScrollDirection.isHorizontal(direction)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
        }
    }
}
