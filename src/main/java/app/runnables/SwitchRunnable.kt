package app.runnables

import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

/**
 * Work posted to a component fragment after its body components were rebuilt; [kind] 18 renders
 * and populates the rebuilt components once the post runs.
 */
class SwitchRunnable(val fragment: BaseComponentFragment, val kind: Int) : Runnable, Serializable
{
    override fun run()
    {
        fragment.renderAndPopulate()
    }
}
