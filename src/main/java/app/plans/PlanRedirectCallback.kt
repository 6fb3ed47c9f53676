package app.plans

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import timber.log.Timber
import java.io.Serializable

/**
 * Gets the refreshed network after the selected plan turned out to be no longer valid; [kind] 16
 * redirects the member to the membership status strategy.
 */
class PlanRedirectCallback(val model: InternalNonpaidPlanBuyFragmentModel, val kind: Int) : MNConsumer<Any?>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Any?)
    {
        value as NetworkData
        Timber.d("Refreshed Network. Redirecting user to Membership Status...")
        model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
    }
}
