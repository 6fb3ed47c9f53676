/*
 * Shows two overlapping avatars in a FrameLayout: a smaller, faded left avatar and a larger right
 * avatar that is offset to the right by half the left avatar's size and raised above it. When
 * setLeftImageUrl receives a blank URL, it hides the left avatar, and adjustRightLayout sets the
 * right avatar's margin and elevation back to zero. The right avatar is loaded on every
 * setRightImageUrl call, whatever the URL.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.Elevation
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class DualStackedAvatarView : FrameLayout {
    companion object {
        private val leftAvatarSize = AvatarSize.SIZE_56

        private val rightAvatarSize = AvatarSize.SIZE_64
    }

    private val leftImageView: AsyncShapeableImageView

    private val rightImageView: AsyncShapeableImageView

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        leftImageView = AsyncShapeableImageView(context).apply {
            avatarSize = leftAvatarSize
            layoutParams = LayoutParams(
                leftAvatarSize.getDimenFromAvatarSize(this@DualStackedAvatarView),
                leftAvatarSize.getDimenFromAvatarSize(this@DualStackedAvatarView)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            // Fades the left avatar to 40% opacity so it sits visually behind the right one.
            alpha = 0.4f
        }

        rightImageView = AsyncShapeableImageView(context).apply {
            avatarSize = rightAvatarSize
            layoutParams = LayoutParams(
                rightAvatarSize.getDimenFromAvatarSize(this@DualStackedAvatarView),
                rightAvatarSize.getDimenFromAvatarSize(this@DualStackedAvatarView)
            )
            // Runs while the left view has just been created and not yet hidden, so the initial
            // margin is half the left avatar's size.
            adjustRightLayout(this, layoutParams as LayoutParams)
            // Sets the same elevation that adjustRightLayout has just given for a visible left
            // avatar: the left avatar's elevation plus the medium elevation.
            elevation = (leftImageView.elevation + this.resolveDimen(
                Elevation.MEDIUM_ELEVATION.dimensionResId
            ))
        }

        addView(leftImageView)
        // Added after the left view, so the right avatar is also drawn on top in child order.
        addView(rightImageView)
    }

    private fun adjustRightLayout(
        view: AsyncShapeableImageView,
        layoutParams: LayoutParams
    ) {
        val leftAvatarVisible = leftImageView.isVisible()
        // Example: if the left avatar's dimension is 112 px, the margin is 56 px, so the right
        // avatar covers the right half of the left one.
        layoutParams.leftMargin = if (leftAvatarVisible) {
            leftAvatarSize.getDimenFromAvatarSize(this) / 2
        } else 0

        // With the left avatar hidden, there is nothing to rise above, so the elevation drops to
        // 0.
        view.elevation =
            if (leftAvatarVisible) (leftImageView.elevation + this.resolveDimen(
                Elevation.MEDIUM_ELEVATION.dimensionResId
            ))
            else 0f
    }

    fun setLeftImageShape(shape: SingleAvatarShape) { leftImageView.shape = shape }

    fun setLeftImageUrl(leftImageUrl: String) {
        if (leftImageUrl.isBlank()) {
            leftImageView.visible(false)
        } else {
            leftImageView.visible(true)
            leftImageView.load(leftImageUrl)
        }
        // Runs after every change to the left avatar's visibility so the right avatar's margin and
        // elevation follow it.
        adjustRightLayout(rightImageView, rightImageView.layoutParams as LayoutParams)
    }

    fun setRightImageShape(shape: SingleAvatarShape) { rightImageView.shape = shape }

    fun setRightImageUrl(rightImageUrl: String) {
        rightImageView.load(rightImageUrl)
    }
}
