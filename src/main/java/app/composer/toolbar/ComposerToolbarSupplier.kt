/*
 * On invoke, produces one of three results for the composer toolbar by type: a
 * MentionMemberAdapter for the component's subscription context, a binding over the component's
 * root view, or, for any other type, the enhanced media chooser shown with the keyboard hidden,
 * returning Unit.
 */
package app.composer.toolbar

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.ui.utils.DialogUtil

class ComposerToolbarSupplier(
    val component: ComposerToolbarComponent,
    val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> MentionMemberAdapter(component.getSubscriptionContext())
            1 -> ComponentComposerToolbarBinding.bind(component.rootView)
            else -> {
                DialogUtil.showEnhancedMediaChooserDialog(
                    ComposerToolbarEventHandler(component, 3)
                )
                AppUtil.hideKeyboard()
                Unit
            }
        }
    }
}
