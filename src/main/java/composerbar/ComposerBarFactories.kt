package composerbar

import android.view.View
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.shared.ComposerBarComponent

/**
 * Builds the composer bar's parts on demand by [kind]: 0 binds the bar's root view, 1 creates
 * the mention adapter for the component's subscription context.
 */
class ComposerBarFactories<T>(val component: ComposerBarComponent, val kind: Int) : () -> T, (View) -> T
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind)
    {
        0 -> ComponentComposerBarBinding.bind(component.rootView)
        else -> MentionMemberAdapter(component.getSubscriptionContext())
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View): T = when (kind)
    {
        0 -> ComponentComposerBarBinding.bind(view)
        else -> MentionMemberAdapter(component.getSubscriptionContext())
    } as T
}
