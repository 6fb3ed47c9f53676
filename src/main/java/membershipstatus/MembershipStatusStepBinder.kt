/*
 * Styles one view of a membership status step, picked by the index given at construction. It uses
 * colours the component's style computes from the current network's theme. Index 2 sets the
 * subtitle text and colour on a CustomTextView, and every other index tints an IconView. The view
 * passed in must have the type its index expects, or the cast throws ClassCastException.
 */
package membershipstatus

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

class MembershipStatusStepBinder(
    private val component: ExternalMembershipStatusStepComponent,
    private val index: Int,
) : (Any) -> Unit {
    override fun invoke(view: Any) {
        // The index selects which part of the step this binder styles.
        when (index) {
            0 -> {
                // The theme is read again on every call, so binding after a network change uses
                // the new theme.
                val color = component.model.componentStyle.computeProgressTextColor(Network.current().theme)
                (view as IconView).paintColor(color)
            }
            1 -> {
                val color = component.model.componentStyle.computeProgressIndicatorColor(Network.current().theme)
                (view as IconView).paintColor(color)
            }
            2 -> {
                val textView = view as CustomTextView
                textView.setText(component.model.subtitle)
                textView.setTextColor(component.model.componentStyle.computeSubtitleColor(Network.current().theme))
            }
            else -> {
                val color = component.model.componentStyle.computeIndicatorColor(Network.current().theme)
                (view as IconView).paintColor(color)
            }
        }
    }
}
