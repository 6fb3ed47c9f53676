/*
 * Draws an image at a fixed square size picked from IconSize, optionally covered by a solid color.
 * The iconSize setter turns the enum into a pixel size, and onMeasure forces that size as the
 * exact content area. Setting foregroundColor invalidates the view, so onDraw then paints that
 * color over the image.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    /**
     * Setting this recomputes iconPixelSize, which onMeasure reads on the next measure pass.
     */
    var iconSize: IconSize = IconSize.SIZE_16
        set(iconSize) {
            field = iconSize
            iconPixelSize = IconSize.getDimenFromIconSize(this, iconSize)
        }

    var foregroundColor: MNColor = MNColor.EMPTY
        set(foregroundColor) {
            field = foregroundColor
            invalidate()
        }

    // Starts at the pixel size of the default iconSize, as the setter would give it
    private var iconPixelSize = IconSize.getDimenFromIconSize(this, iconSize)

    private val paint = Paint()
    private val bounds = Rect()

    /**
     * Kotlin runs initializers in order, so this block runs after iconPixelSize is set and the
     * size from the setter is not overwritten. The attribute defaults to 0, and the current
     * iconSize is passed as the fallback.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.IconView
            )
            val customIconSize: Int = a.getInt(R.styleable.IconView_iconSize, 0)
            iconSize = IconSize.getIconSizeFromCustomIconSize(customIconSize, iconSize)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (foregroundColor.isNotEmpty) {
            val w = width
            val h = height
            // Covers the full view, padding included, so the color hides the image drawn by
            // super.onDraw.
            bounds.set(0, 0, w, h)
            val foregroundColor = foregroundColor.get(this)
            paint.color = foregroundColor
            canvas.drawRect(bounds, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs. For example, padding 4, content padding 0 and a 16 px icon
        // on each side give exactly 24 px.
        val desiredWidthSpec = MeasureSpec.makeMeasureSpec(
            this.paddingLeft + this.contentPaddingLeft+iconPixelSize +
                this.paddingRight+this.contentPaddingRight,
            MeasureSpec.EXACTLY
        )
        val desiredHeightSpec = MeasureSpec.makeMeasureSpec(
            this.paddingTop + this.contentPaddingTop+iconPixelSize +
                this.paddingBottom+this.contentPaddingBottom,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(desiredWidthSpec, desiredHeightSpec)
    }
}
