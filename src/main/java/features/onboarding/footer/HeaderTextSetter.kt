package features.onboarding.footer

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.ui.views.CustomTextView

class HeaderTextSetter(
    val component: ExternalOnboardingHeaderComponent,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * view must be a CustomTextView; kind 0 sets the super title, 1 the subtitle, and every other
     * value the secondary title.
     */
    override fun invoke(view: Any?) {
        val textView = view as CustomTextView
        when (kind) {
            0 -> textView.setText(component.model.superTitle)
            1 -> textView.setText(component.model.subTitle)
            else -> textView.setText(component.model.secondaryTitle)
        }
    }
}
