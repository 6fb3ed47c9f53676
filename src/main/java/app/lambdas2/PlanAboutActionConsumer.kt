/*
 * Handles clicks on the internal plan about screen of the captured fragment. Kind 0 requests the
 * bundle's members and routes the responses to the callback it receives. Every other kind opens
 * the bundle's product list popup for the selected plan.
 */
package app.lambdas2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup

import about.callbacks.ResponseHandler

import java.io.Serializable

class PlanAboutActionConsumer(
    val fragment: InternalPlanAboutFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        val kind=kind
        val fragment=fragment
        when (kind) {
            0 ->  { val callback : MNConsumer<Any?> =value as MNConsumer<Any?>
            // Passes fixed arguments 1 and 10 and the fragment's presence filter. Both response
            // handlers wrap the same callback, with codes 13 and 14.
            NetworkPresenter.getBundlesMembers(fragment,fragment.bundle.id,1,
                        10,MemberQueryOptions.create(fragment.presenceFilterID),ResponseHandler(13,callback),ResponseHandler(14,callback)) }
            else ->  { val model : ProductListItemSeeMoreModel=value as ProductListItemSeeMoreModel
            ProductListPopup.forBundle(fragment.bundle,fragment.selectedPlan).show()
            }
        }
    }
}
