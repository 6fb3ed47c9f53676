package app.ui.bindings

import android.widget.ImageView
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds one part of the edit component chosen by index: 0 the counter, 1 and 2 the icons, anything
 * else the badge. A wrong view type throws ClassCastException.
 */
class LegacyEditBinder(
    val component: LegacyEditComponent,
    val index: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val typedView = p1 as CustomTextView
                // Remaining characters, e.g. limit 200 with 185 typed gives 15. At zero or below,
                // the near-limit color is used as well.
                val inputCount = component.model.inputLimit - component.inputEditText.length()
                component.inputLimit.text = inputCount.toString()

                // Nearly at the limit when 10% or less of it remains
                val isLimitReached = inputCount <= 0 || (inputCount.toFloat() / component.model.inputLimit.toFloat() <= 0.1f)

                // Set the counter's text color resource based on how close the input is to the limit
                component.inputLimit.setTextColorRes(if (isLimitReached) 2131100742 else 2131100741)
            }

            1 -> {
                val typedView = p1 as ImageView
                component.leftIcon.setImageResource(component.model.leftIconResId)
            }

            2 -> {
                val typedView = p1 as ImageView
                component.rightIcon.setImageResource(component.model.rightIconResId)
            }

            else -> {
                val typedView = p1 as BadgeView
                component.badgeFloat.badgeModel = component.model.badge
            }
        }
    }
}
