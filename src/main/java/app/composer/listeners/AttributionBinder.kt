/*
 * Binds one piece of an attribution component's model onto a view, chosen by the integer kind
 * fixed at construction. Each call casts the untyped view to the widget type that kind expects and
 * reads from component.model. The image kinds also build the path through component.buildImagePath
 * and then apply elevation and border width.
 */
package app.composer.listeners

import android.widget.FrameLayout
import com.syrino.android.data.constants.Elevation
import com.syrino.android.extensions.setElevation
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

/**
 * Kinds 0 to 6 have their own branches. Any other value, including a negative one, falls through
 * to the primary image branch.
 */
class AttributionBinder(
    private val component: AttributionComponent,
    private val kind: Int,
) : (Any?) -> Unit {

    override operator fun invoke(view: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when the caller passes a different widget or
                // null, because the target type is non-null. The same applies to every branch.
                view as AsyncShapeableImageView
                // Kinds 0 and 1 differ only in which URL they read, secondImageUrl or
                // thirdImageUrl.
                view.load(component.buildImagePath(component.model.secondImageUrl))
                view.setElevation(Elevation.LOW_ELEVATION)
                component.updateBorderWidth(view)
            }
            1 -> {
                view as AsyncShapeableImageView
                view.load(component.buildImagePath(component.model.thirdImageUrl))
                view.setElevation(Elevation.LOW_ELEVATION)
                component.updateBorderWidth(view)
            }

            2 -> {
                view as BadgeView
                view.setBadgeModel(component.model.badge)
            }
            3 -> {
                view as CustomTextView
                view.setText(component.model.titleText)
            }
            4 -> {
                view as CustomTextView
                // The caps flag is set from the model on every bind, so a reused view does not
                // keep an earlier setting.
                view.setAllCaps(component.model.isSubtitleAllCaps)
                view.setText(component.model.subTitleText)
            }
            5 -> {
                view as CustomTextView
                view.setText(component.model.tagText)
            }
            6 -> {
                // The cast only checks the view's type. The emoji goes to milestoneEmojiTextview
                // from component.binding, not to the passed view.
                view as FrameLayout
                component.binding.milestoneEmojiTextview.text = component.model.memberMilestoneEmoji
            }
            else -> {
                view as AsyncShapeableImageView
                view.load(component.buildImagePath(component.model.imageUrl))
                view.setElevation(Elevation.LOW_ELEVATION)
                component.updateBorderWidth(view)
            }
        }
    }
}
