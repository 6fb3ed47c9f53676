package app.join

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy

/**
 * Runs once the membership status is fetched again for a newly joined plan (a new internal
 * onboarding session): the onboarding goes on through the plan's gates. [kind] names the call site
 * (25: the plan join of the internal onboarding).
 */
class JoinDialogAction(val kind: Int) : MNAction
{
    @Throws(Exception::class)
    override fun runThrows()
    {
        InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
    }
}
