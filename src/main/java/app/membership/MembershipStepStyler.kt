/*
 * Applies colors from a membership status step's model to a view that is passed in at call time,
 * and for the subtitle it also sets the text. The instance is used as a one-argument function. The
 * integer fixed at construction decides which part of the view is styled and which view type the
 * argument must be. Each color is computed from the current network's theme at the moment of the
 * call, so the same instance picks up a theme change on its next invocation.
 */
package app.membership

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.paintColor
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

/**
 * Styles one part of a membership status step, using the colors of the current network's theme.
 * [configurator] selects which part is styled.
 */
class MembershipStepStyler(
    private val stepComponent: InternalMembershipStatusStepComponent,
    private val configurator: Int
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        // Values 0, 1 and 2 select fixed parts, and any other value, including a negative one,
        // paints the indicator. A null target or a target of the wrong view type makes the cast
        // throw.
        when (configurator) {
            0 -> paintProgressText(target as IconView)
            1 -> paintProgressIndicator(target as IconView)
            2 -> setSubtitle(target as CustomTextView)
            else -> paintIndicator(target as IconView)
        }
    }

    private fun paintProgressText(view: IconView) {
        view.paintColor(
            stepComponent.model.componentStyle.computeProgressTextColor(
                Network.current().theme
            )
        )
    }

    private fun paintProgressIndicator(view: IconView) {
        view.paintColor(
            stepComponent.model.componentStyle.computeProgressIndicatorColor(
                Network.current().theme
            )
        )
    }

    private fun setSubtitle(view: CustomTextView) {
        // Only the subtitle branch sets text as well as color, and the target for it must be a
        // CustomTextView rather than an IconView.
        view.setText(stepComponent.model.subtitle)
        view.setTextColor(
            stepComponent.model.componentStyle.computeSubtitleColor(
                Network.current().theme
            )
        )
    }

    private fun paintIndicator(view: IconView) {
        view.paintColor(
            stepComponent.model.componentStyle.computeIndicatorColor(
                Network.current().theme
            )
        )
    }
}
