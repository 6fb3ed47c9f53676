/*
 * Per-view setup callback for a dynamic title header. caseIndex names which child view it
 * receives, and the view is filled from the component's DynamicTitleHeaderModel. The cases cover
 * the bottom and top badges, the avatar, the collapsed title, the expanded title and the context
 * line.
 */
package app.header

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.Elevation
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.setElevation
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class HeaderViewBinder(
    val component: DynamicTitleHeaderComponent,
    val caseIndex: Int,
) : Function1<Any?, Unit> {
    /**
     * The view must be the type cast in the chosen case, and getModel must return a
     * DynamicTitleHeaderModel, or a cast throws.
     */
    override fun invoke(view: Any?) { when (caseIndex) {
        0 -> { val bottomBadge = view as BadgeView
            bottomBadge.setBadgeModel((component.getModel() as DynamicTitleHeaderModel).bottomBadge) }
        1 -> { val topBadge = view as BadgeView
            topBadge.setBadgeModel((component.getModel() as DynamicTitleHeaderModel).topBadge) }
        2 -> { val avatar = view as AsyncShapeableImageView
            avatar.shape = (component.getModel() as DynamicTitleHeaderModel).avatarShape
            avatar.load((component.getModel() as DynamicTitleHeaderModel).avatarUrl)
            avatar.setElevation(Elevation.HIGH_ELEVATION) }
        3 -> { val title = view as CustomTextView
            title.setText((component.getModel() as DynamicTitleHeaderModel).title)
            title.setTextColor(component.getThemeContext().textOnHeaderColor)
            // The collapsed title starts transparent; HeaderOffsetListener sets its alpha to 1 -
            // raw * 10 as the header collapses.
            title.setAlpha(0f) }
        4 -> { val title = view as CustomTextView
            title.setText((component.getModel() as DynamicTitleHeaderModel).title)
            title.setTextColor(MNColor.textPrimaryColor)
            // When a context line sits below the expanded title, the title drops its top padding;
            // otherwise it takes a dimension resource as top padding.
            if ((component.getModel() as DynamicTitleHeaderModel).hasContext()) {
                title.alterPadding(top = 0)
            } else {
                title.alterPaddingRes(top = 2131166211)
            } }
        else -> { val context = view as CustomTextView
            // The context line is shown in upper case, in the secondary text colour.
            context.setText((component.getModel() as DynamicTitleHeaderModel).context.withUpperCase())
            context.setTextColor(MNColor.textSecondaryColor) }
    }
    }
}
