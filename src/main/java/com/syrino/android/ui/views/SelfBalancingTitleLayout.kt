/*
 * Lays out a title bar built from three horizontal child groups: the left group is pinned to the
 * left padding, the right group ends at the right padding, and the middle group is centered in the
 * padded width. onLayout places the side groups at their content width first. It then measures the
 * room between each side group and the center. If the middle group's half width does not fit on
 * the tighter side, it is re-measured to twice that room so it stays centered without covering
 * either side. onDraw can also paint a line along the bottom edge.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import kotlin.math.ceil
import kotlin.math.max

class SelfBalancingTitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    /**
     * The setter pushes the value into bottomLinePaint so the next draw uses it;
     * resetBottomLineThickness restores the resource default through this same setter.
     */
    var bottomLineThickness: Float = resolveDimen(2131166313).toFloat()
        set(newValue) {
            field = newValue
            bottomLinePaint.strokeWidth = newValue
        }

    private val bottomLinePaint = Paint().apply {
        color = resolveColor(2131099697)
        strokeWidth = bottomLineThickness
    }

    /**
     * Read only in onDraw; setting it does not invalidate, so a change appears on the next redraw.
     */
    var showBottomLine: Boolean = false

    var leftGroup: LinearLayout
    var middleGroup: LinearLayout
    var rightGroup: LinearLayout

    init
    {
        leftGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.group_left
        }
        // onLayout positions the groups through these fields, not by child index.
        addView(leftGroup)

        middleGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.group_middle
        }
        addView(middleGroup)

        rightGroup = LinearLayout(context).apply {
            orientation = HORIZONTAL
            id = R.id.group_right
        }
        addView(rightGroup)

        // A view group skips its own onDraw unless told otherwise; the bottom line is drawn there,
        // also when the layout has no background
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas)
    {
        super.onDraw(canvas)
        if (!showBottomLine) return

        val startY  = height.toFloat()
        val endY    = width.toFloat()
        // Raising the line by half the stroke keeps the whole stroke inside the view: with a
        // height of 100 and a stroke of 2, the line is drawn at y 99 and covers 98 to 100.
        val y       = startY - (bottomLinePaint.strokeWidth / 2)

        canvas.drawLine(0f, y, endY, y, bottomLinePaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        val availableOuterWidth    = (right - left)
        val availableInnerWidth    = availableOuterWidth - paddingRight
        val availableHeight        = (bottom - top) - paddingBottom

        // Center x of the padded area; for example, a width of 400 with no padding gives 200.
        val middleOfLayoutArea     = (paddingLeft + availableInnerWidth) / 2

        // Half the middle group's measured width, rounded up, so a width of 101 gives 51.
        val desiredRadius          = ceil((middleGroup.measuredWidth / 2f).toDouble()).toInt()

        var leftWidth              = 0
        // The larger of the summed child widths and the group's own measured width is used.
        for (child in leftGroup.children) leftWidth += child.measuredWidth
        leftWidth                  = max(leftWidth, leftGroup.measuredWidth)

        var rightWidth             = 0
        for (child in rightGroup.children) rightWidth += child.measuredWidth
        rightWidth                 = max(rightWidth, rightGroup.measuredWidth)

        val leftGroupStartX         = paddingLeft
        val leftGroupEndX           = leftGroupStartX + leftWidth
        val rightGroupStartX        = availableInnerWidth - rightWidth
        val rightGroupEndX          = availableInnerWidth

        leftGroup.layout(leftGroupStartX, paddingTop, leftGroupEndX, availableHeight)
        rightGroup.layout(rightGroupStartX, paddingTop, rightGroupEndX, availableHeight)

        //center middleGroup; if it would reach into the left or right group,
        //shrink it to the space on the tighter side
        val leftSpace              = middleOfLayoutArea - leftGroupEndX
        val rightSpace             = rightGroupStartX - middleOfLayoutArea

        // Example with a center of 200, a left end of 50 and a right start of 280: leftSpace is
        // 150 and rightSpace is 80. A desired radius of 100 fails the strict test, so the radius
        // becomes 80 and the group spans 120 to 280.
        val smallestSpace          = Math.min(leftSpace, rightSpace)
        val enoughSpaceOnBothSides = smallestSpace > desiredRadius

        var radius                 = desiredRadius
        if (!enoughSpaceOnBothSides)
        {
            radius                 = if (leftSpace < rightSpace) leftSpace else rightSpace
        }

        //re-measure the middleGroup to the reduced width
        if (!enoughSpaceOnBothSides)
        {
             // Width is forced to exactly the reduced diameter, and height is capped at the padded
             // height.
             middleGroup.measure(
                 MeasureSpec.makeMeasureSpec(radius * 2, MeasureSpec.EXACTLY),
                 MeasureSpec.makeMeasureSpec(availableHeight - paddingTop, MeasureSpec.AT_MOST)
             )
        }

        val middleGroupStart       = middleOfLayoutArea - radius
        val middleGroupEnd         = middleOfLayoutArea + radius

        middleGroup.layout(middleGroupStart, paddingTop, middleGroupEnd, availableHeight)
    }

    fun setBottomLineColor(color: Int)
    {
        // Does not invalidate; the new color shows on the next draw.
        bottomLinePaint.color = color
    }

    fun resetBottomLineThickness()
    {
        bottomLineThickness = resolveDimen(2131166313).toFloat()
    }
}
