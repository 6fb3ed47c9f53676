package app.onboarding

import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

/**
 * Sets one of the header titles of [component] on a text view: the super title for
 * [lookupId] 0, the subtitle for 1 and the secondary title otherwise.
 */
class HeaderTextBinder(
    val component: InternalOnboardingHeaderComponent,
    val lookupId: Int
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        // Any lookupId other than 0 or 1, negatives included, falls through to the secondary
        // title.
        view.setText(when (lookupId) {
            0 -> component.model.superTitle
            1 -> component.model.subTitle
            else -> component.model.secondaryTitle
        })
    }
}
