package features.onboarding.footer

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

class HeaderTextSetter(
    val component: ExternalOnboardingHeaderComponent,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * model must be a CustomTextView; kind 0 sets the super title, 1 the subtitle, and every other
     * value the secondary title.
     */
    override fun invoke(model: Any?) {
        val t = model as CustomTextView
        when (kind) {
            0 -> t.setText(component.model.superTitle)
            1 -> t.setText(component.model.subTitle)
            else -> t.setText(component.model.secondaryTitle)
        }
    }
}
