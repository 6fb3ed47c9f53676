/*
 * Shows an indeterminate ProgressBar whose pixel size comes from an IconSize and whose tint comes
 * from a palette enum. Both are read from XML attributes at construction, or set later through
 * chainable setters. onMeasure ignores the parent's limits and forces a square of the current icon
 * size. setVisibility stops the indeterminate animation when the view leaves VISIBLE and restarts
 * it when the view returns.
 */
package com.syrino.android.ui.views

import android.graphics.PorterDuff
import android.util.AttributeSet
import android.content.Context
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDrawable

class SpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
    defStyleRes: Int = 0
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes)
{
    /**
     * Each entry holds a color resource that setColor resolves. The XML attribute picks an entry
     * by ordinal, so reordering the entries changes the tint that existing layouts get.
     */
    enum class Color(val value: Int)
    {
        LIGHT(2131100774),
        DARK(2131099918),
        DEFAULT(2131099944),
        DEFAULT_INVERTED(2131099947),
        ON_WARNING(2131099953),
        ON_CAUTION(2131099950),
        ON_IMAGE(2131099951)
    }

    private var iconSize = IconSize.SIZE_16

    private var spinnerColor = Color.DEFAULT

    init {
        initFromAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initFromAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    )
    {
        isIndeterminate = true
        // mutate gives this view its own drawable state, so the color filter from setColor does
        // not reach other drawables loaded from the same resource.
        indeterminateDrawable = resolveDrawable(2131231707).mutate()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinnerView, defStyleAttr, defStyleRes)
        val sizePos = typedArray.getInt(1, 0)
        // The size value at styleable index 1 is converted through IconSize, with SIZE_16 passed
        // as the fallback.
        setSize(IconSize.getIconSizeFromSpinnerSize(sizePos, IconSize.SIZE_16))
        val colorPos = typedArray.getInt(0, Color.DEFAULT.ordinal)
        // An out-of-range ordinal yields null. setColor is then skipped, which leaves the drawable
        // untinted while spinnerColor still reads DEFAULT.
        val paletteColor = Color.entries.getOrNull(colorPos)
        if (paletteColor != null) setColor(paletteColor)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // Both specs use the same dimension with EXACTLY, so the spinner is always square at the
        // icon size.
        val measuredDimensionWidth =
                MeasureSpec.makeMeasureSpec(IconSize.getDimenFromIconSize(this, iconSize), MeasureSpec.EXACTLY)
        val measuredDimensionHeight =
                MeasureSpec.makeMeasureSpec(IconSize.getDimenFromIconSize(this, iconSize), MeasureSpec.EXACTLY)

        super.onMeasure(measuredDimensionWidth, measuredDimensionHeight)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setColor(color: Color): SpinnerView
    {
        spinnerColor = color
        indeterminateDrawable.setColorFilter(resolveColor(spinnerColor.value), PorterDuff.Mode.SRC_IN)
        return this
    }

    fun setSize(size: IconSize): SpinnerView
    {
        iconSize = size
        // Forces onMeasure to run again with the new icon size.
        requestLayout()
        return this
    }

    override fun setVisibility(visibility: Int)
    {
        // The old visibility must be read before super changes it. Only a change into or out of
        // VISIBLE toggles the animation; INVISIBLE to GONE, for example, changes nothing.
        val wasVisibleAndNowNotVisible = getVisibility() == VISIBLE && visibility != VISIBLE
        val wasNotVisibleAndNowIsVisible = getVisibility() != VISIBLE && visibility == VISIBLE
        super.setVisibility(visibility)
        if (wasVisibleAndNowNotVisible) this.isIndeterminate = false
        else if (wasNotVisibleAndNowIsVisible) this.isIndeterminate = true
    }

}
