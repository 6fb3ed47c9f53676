/*
 * Starts one of two fetches for a network's About page, with kind choosing which, and forwards the
 * outcome to the consumer passed as the argument. Kind 0 asks for hosts and moderators and wraps
 * the consumer in ResponseHandler, so the caller gets the list items on success and an empty list
 * on failure. Any other kind asks for the bundles promoted on the About page and wraps the
 * consumer in ConsumerDispatch instances.
 */
package about.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.feed.screens.ConsumerDispatch
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import java.io.Serializable

class AboutNetworkCallback(
    val fragment: AboutNetworkFragment,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Each branch casts the argument to MNConsumer, so a non-consumer argument throws
     * ClassCastException. The same consumer is wrapped twice: once for the success path and once
     * for the failure path.
     */
    override fun acceptThrows(t: Any?) {
        when (kind) {
            // Loads the first page of hosts and moderators
            0 -> {
                NetworkPresenter.getSpaceAllMembers(
                    fragment,
                    fragment.space.id,
                    1,
                    10,
                    MemberQueryOptions.create(MemberQueryFilterId.HOSTS_MODERATORS),
                    null,
                    null,
                    ResponseHandler(0, t as MNConsumer<Any?>),
                    ResponseHandler(1, t as MNConsumer<Any?>)
                )
            }
            // Loads the bundles promoted on the network's about page
            else -> {
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions()
                        .withNetworkId(fragment.space.id)
                        .withPromotionSpaceAbout()
                        .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                    ConsumerDispatch(28, t as MNConsumer<Any?>),
                    ConsumerDispatch(29, t as MNConsumer<Any?>)
                )
            }
        }
    }
}
