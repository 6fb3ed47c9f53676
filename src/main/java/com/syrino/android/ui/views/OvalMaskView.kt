/*
 * Paints a solid color everywhere outside an oval inscribed in the view's bounds, leaving the oval
 * itself see-through.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.extensions.resolveColor

class OvalMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val path = Path()

    @ColorRes
    var maskColorRes: Int = R.color.namedColorBlack

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.reset()
        path.addOval(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // INVERSE_EVEN_ODD inverts the fill, so the clip covers only the area outside the oval,
        // and drawColor fills just the corners.
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.clipPath(path)
        // The color is resolved on every draw, so a new maskColorRes appears on the next redraw.
        canvas.drawColor(resolveColor(maskColorRes))
    }
}
