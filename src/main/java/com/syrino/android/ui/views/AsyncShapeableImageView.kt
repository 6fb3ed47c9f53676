/*
 * A deprecated ShapeableImageView that loads remote images through RemoteAsset and draws them as a
 * circle or a rounded square, with an optional border and a dark overlay. The init block reads the
 * XML attributes for shape, size and border, and every property setter applies its change to the
 * Material view right away. Padding set by callers is stored as a base, and applyPadding widens
 * each side to at least the border width while the border is on. Changing either shape or
 * avatarSize rebuilds the ShapeAppearanceModel.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.DrawableRes
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.extensions.resolveColor
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import kotlin.math.max

@Deprecated("Use AvatarView instead")
class AsyncShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ShapeableImageView(context, attrs, defStyle) {
    //region Variables
    var isBorderEnabled: Boolean = false
        set(value) {
            field = value
            
            // The real padding depends on both isBorderEnabled and borderWidth, so changing either
            // one recomputes it.
            applyPadding()
        }

    var borderWidth: Int = 0
        set(value) {
            field = value
            
            // The value is in pixels and is used both as the stroke width and as the minimum
            // padding on each side.
            setStrokeWidth(value.toFloat())
            applyPadding()
        }

    var borderColor: Int = 0
        set(value) {
            field = value
            
            setStrokeColor(ColorStateList.valueOf(value))
        }

    var darkenOverlay: Boolean = false
        set(value) {
            field = value
            
            if (value) {
                // SRC_ATOP draws the color only where the image has pixels, keeping the image's
                // alpha.
                val color = resolveColor(R.color.ui_neutral_900)
                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            } else {
                colorFilter = null
            }
        }

    var shape: SingleAvatarShape = SingleAvatarShape.CIRCLE
        set(value) {
            field = value
            updateShapeAppearance()
        }

    var avatarSize: AvatarSize = AvatarSize.SIZE_40
        set(value) {
            field = value
            updateShapeAppearance()
        }

    /**
     * These hold the padding that callers asked for, before any border widening, so that turning
     * the border off can restore it.
     */
    private var basePaddingLeft: Int = getPaddingLeft()
    private var basePaddingTop: Int = getPaddingTop()
    private var basePaddingRight: Int = getPaddingRight()
    private var basePaddingBottom: Int = getPaddingBottom()
    //endregion

    //region Lifecycle
    init {
        context
            .obtainStyledAttributes(attrs, R.styleable.AsyncShapeableImageView, 0, 0)
            .run {
                // Any nonzero avatarShape selects SQUARE. Zero keeps the CIRCLE default.
                val isSquare = getInt(R.styleable.AsyncShapeableImageView_avatarShape, 0) != 0
                shape = if (isSquare) SingleAvatarShape.SQUARE else shape

                val customAvatarSizeIndex = getInt(R.styleable.AsyncShapeableImageView_customAvatarSizeIndex, 0)
                // The current avatarSize is passed as the fallback, so a missing attribute (index
                // 0) is handed in along with SIZE_40.
                avatarSize = AvatarSize.getAvatarSizeFromCustomAvatarSize(customAvatarSizeIndex, avatarSize)

                if (getBoolean(R.styleable.AsyncShapeableImageView_hasBorder, false)) {
                    // If the borderColor attribute is absent, the color comes from a resolved
                    // color resource.
                    val color = getColor(
                        R.styleable.AsyncShapeableImageView_borderColor,
                        this@AsyncShapeableImageView.resolveColor(2131099697)
                    )
                    // getDimension returns pixels, and toInt truncates them, so 2.75px becomes 2.
                    val width = getDimension(R.styleable.AsyncShapeableImageView_borderWidth, 0f).toInt()

                    // The border is enabled before the width is set, so the applyPadding call in
                    // the width setter already widens the padding.
                    isBorderEnabled = true
                    borderWidth = width
                    borderColor = color
                }
                // The TypedArray must be recycled once, after every attribute has been read.
                recycle()

                // This call runs even when no attribute changed a property, so a plain view still
                // gets the default circle shape.
                updateShapeAppearance()
            }
    }
    //endregion

    fun load(url: String?) {
        // This overload accepts a null url and always uses the light-background fallback drawable.
        RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImageWhiteBg())
    }

    fun load(url: String, isDarkBg: Boolean) {
        // isDarkBg only decides which helper provides the error drawable.
        if (isDarkBg) {
            RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImageDarkBg())
        } else {
            RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImageWhiteBg())
        }
    }

    fun load(url: String, @DrawableRes defaultImage: Int) {
        RemoteAsset.asyncLoadImage(url, this, defaultImage)
    }

    private fun getDefaultErrorImageWhiteBg(): Drawable = ColorDrawable(resolveColor(R.color.ui_neutral_300))

    private fun getDefaultErrorImageDarkBg(): Drawable = ColorDrawable(resolveColor(R.color.ui_neutral_300))

    //region Overrides
    override fun setPadding(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // The requested values are stored as the base instead of being applied directly, so the
        // border rule can be applied on top of them.
        basePaddingLeft = left
        basePaddingTop = top
        basePaddingRight = right
        basePaddingBottom = bottom

        applyPadding()
    }
    //endregion

    //region Helpers
    private fun applyPadding() {
        // For example, a base of (0, 8, 0, 8) with a border of 4 becomes (4, 8, 4, 8).
        if (isBorderEnabled && borderWidth > 0) {
            super.setPadding(
                max(basePaddingLeft, borderWidth),
                max(basePaddingTop, borderWidth),
                max(basePaddingRight, borderWidth),
                max(basePaddingBottom, borderWidth)
            )
        } else {
            super.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom)
        }
    }

    private fun updateShapeAppearance() {
        val shapeAppearance = when (shape) {
            // Each corner radius is half of the view's bounds, which gives a circle for a square
            // view and a pill shape for a wider one.
            SingleAvatarShape.CIRCLE -> ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
            SingleAvatarShape.SQUARE -> {
                // The avatar size's corner radius is converted from dp to pixels using the display
                // density, so 8dp at density 2 becomes 16px.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    avatarSize.cornerRadius,
                    context.resources.displayMetrics
                )
                ShapeAppearanceModel.builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(radius)
                    .build()
            }
        }
        setShapeAppearanceModel(shapeAppearance)
    }
    //endregion
}
