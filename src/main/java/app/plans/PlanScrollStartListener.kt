package app.plans

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import java.io.Serializable

/**
 * Scroll start of the internal plan carousel: a horizontal scroll stops the body from
 * intercepting touches, so the carousel keeps the gesture. [kind] 1 is the carousel listener.
 */
class PlanScrollStartListener(val fragment: InternalPlanSelectionFragment, val kind: Int) : MNConsumer<Int>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Int)
    {
        if (ScrollDirection.isHorizontal(value)) {
            fragment.toggleBodyTouchIntercept(false)
        }
    }
}
