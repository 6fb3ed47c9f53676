/*
 * Drives a dynamic title header's collapse animation from AppBarLayout scroll offsets. Each offset
 * becomes a fraction raw that runs from 1 when fully expanded to 0 when fully collapsed. That
 * fraction fades and resizes the badges, avatar, expanded title, context line and divider, swaps
 * the bar background at a threshold, and blends the navigation icon colours. lastAlpha keeps the
 * previous fraction so a repeated offset skips the layout work.
 */
package app.header

import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import kotlin.NoWhenBranchMatchedException

class HeaderOffsetListener(
    val component: DynamicTitleHeaderComponent,
) : AppBarLayout.OnOffsetChangedListener {
    val collapseThreshold = 0.33f

    /**
     * Both heights are read once at construction, so the shrinking done later by this listener
     * never changes these full-size values.
     */
    val expandedContextHeight = component.binding.expandedContext.getHeight().toFloat()
    val expandedTitleHeight = component.binding.expandedTitle.getHeight().toFloat()
    /**
     * Dimension resources read once: the divider's full height and the avatar's extra upward shift
     * when collapsed.
     */
    val dividerMaxHeight = component.getRootView().resolveDimen(2131166759)
    val avatarMarginOffset = component.getRootView().resolveDimen(2131166547)

    var lastAlpha = 1f

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val fullRange = appBarLayout.getTotalScrollRange().toFloat()
        // Offsets run from 0 down to minus the range: with range 300 and offset -100, raw is
        // 200/300, about 0.67.
        val raw = Math.abs(offset + fullRange) / fullRange

        // Skip the rest of the work if nothing changed
        if (raw == lastAlpha) {
            // Only the collapsed title's alpha is reapplied; it is visible only below raw 0.1,
            // e.g. raw 0.05 gives alpha 0.5.
            component.binding.title.setAlpha(1 - raw * 10)
            return
        }

        // Corner style ordinals: 0 and 1 each have their own backgrounds
        val barLayout = component.binding.barLayout
        // Below 0.33 (mostly collapsed), ordinal 0 clears the background and ordinal 1 uses a
        // painted one; any other ordinal throws.
        when (component.cornerStyle.ordinal) {
            0 -> if (raw < collapseThreshold) {
                barLayout.setBackground(null)
            } else {
                barLayout.setBackgroundResource(2131231328)
            }

            1 -> if (raw < collapseThreshold) {
                barLayout.setBackgroundResource(2131232102)
                barLayout.paintBackground(2131099685)
            } else {
                barLayout.setBackgroundResource(2131231329)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        component.binding.topBadge.setAlpha(raw)
        component.binding.bottomBadge.setAlpha(raw)

        val divider = component.binding.divider
        // Scales linearly, e.g. a 4 px maximum at raw 0.5 gives a 2 px divider.
        val dividerHeight = dividerMaxHeight * raw
        divider.getLayoutParams().height = dividerHeight.toInt()
        // Reassigning the mutated params makes the view lay itself out again.
        divider.setLayoutParams(divider.getLayoutParams())

        component.binding.avatar.setAlpha(MathUtil.clamp(raw, 0f, 0.99f))

        val avatarLayout = component.binding.avatarAndTagLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        // With height 80 and offset 24, the margin is -40 when expanded (raw 1) and -64 when fully
        // collapsed.
        val topMargin = ((-component.binding.avatarAndTagLayout.height / 2).toFloat() - avatarMarginOffset * (1f - raw)).toInt()
        avatarLayout.topMargin = topMargin
        component.binding.avatarAndTagLayout.setLayoutParams(avatarLayout)

        component.binding.expandedTitle.setAlpha(raw)
        val expandedTitle = component.binding.expandedTitle
        expandedTitle.getLayoutParams().height = (expandedTitleHeight * raw).toInt()
        expandedTitle.setLayoutParams(expandedTitle.getLayoutParams())

        component.binding.title.setAlpha(1 - raw * 10)

        component.binding.expandedContext.setAlpha(raw)
        val expandedContext = component.binding.expandedContext
        expandedContext.getLayoutParams().height = (expandedContextHeight * raw).toInt()
        expandedContext.setLayoutParams(expandedContext.getLayoutParams())

        // Interpolate icon color between header icon color and image icon color
        val navColor = ColorUtils.blendARGB(
            component.getThemeContext().iconOnHeaderThemeColor.get(component.viewContext),
            MNColor.iconOnImageColor.get(component.viewContext),
            raw
        )
        component.binding.leftButton.paintColor(navColor)
        component.binding.rightButton.paintColor(navColor)

        // Stored only after the full update, so the early return fires only for an exactly
        // repeated fraction.
        lastAlpha = raw
    }
}
