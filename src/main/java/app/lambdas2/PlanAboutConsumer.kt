/*
 * Dispatches on the type fixed at construction. Type 0 treats its argument as a consumer. It
 * starts a member request for the fragment's bundle, filtered with HOSTS_MODERATORS options. Two
 * ResponseHandlers, 11 and 12, forward to that same consumer. Any other type reads only the
 * fragment's bundle and selected plan.
 */
package app.lambdas2

import about.callbacks.ResponseHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import java.io.Serializable

// type 0 loads the bundle's hosts and moderators, anything else shows the product list
class PlanAboutConsumer(
    val fragment: ExternalPlanAboutFragment,
    val type: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(target: Any?) {
        when (type) {
            0 -> {
                // An unchecked cast: a non-consumer argument fails only when a handler later calls
                // it.
                val callback = target as MNConsumer<Any?>
                NetworkPresenter.getBundlesMembers(
                    fragment,
                    fragment.bundle.id,
                    1,
                    10,
                    MemberQueryOptions.create(MemberQueryFilterId.HOSTS_MODERATORS),
                    ResponseHandler(
                        11,
                        callback,
                    ),
                    ResponseHandler(12, callback),
                )
            }
            else -> {
                // The argument is cast but not otherwise read; the popup is built solely from
                // fragment state.
                val bundleMembers = target as ProductListItemSeeMoreModel

                ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
            }
        }
    }
}
