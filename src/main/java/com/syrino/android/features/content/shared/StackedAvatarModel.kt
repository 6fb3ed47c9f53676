/*
 * Holds every setting that StackedAvatarComponent pushes into its stacked avatar view, with
 * defaults of MEDIUM size and spacing, horizontal layout, six items and a circle shape. Each
 * mutator returns the same instance, so calls chain into a single expression. Most properties have
 * private setters and change only through these methods, while leadingAvatar, mirrorLayout, size
 * and layout can also be assigned directly.
 */
package com.syrino.android.features.content.shared

import android.graphics.Bitmap
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class StackedAvatarModel : BaseComponentModel<StackedAvatarModel>() {

    /**
     * setAvatars stores the caller's list itself rather than a copy, so later addAvatar calls
     * append to that caller's list.
     */
    var avatars: ArrayList<AvatarItem> = arrayListOf()
        private set
    var leadingAvatar: AvatarItem? = null
    /**
     * Passed to the view as it is; removeOriginalAvatarCount resets it to the default of 0.
     */
    var originalAvatarCount = 0
        private set
    var mirrorLayout: Boolean = false
    var size: StackedAvatarSize = StackedAvatarSize.MEDIUM
    var spacing: StackedAvatarSpacing = StackedAvatarSpacing.MEDIUM
        private set
    var layout: StackedAvatarLayout = StackedAvatarLayout.HORIZONTAL
    var maxItemCount: Int = 6
        private set
    var shape: SingleAvatarShape = SingleAvatarShape.CIRCLE
        private set
    /**
     * While this remains EMPTY, the component never applies a separator color.
     */
    var separatorIconColor: MNColor = MNColor.EMPTY
        private set

    companion object {
        /**
         * Each URL becomes a WHITE-bordered AvatarUrlItem, kept in input order; an empty list
         * yields a model with no avatars.
         */
        fun createAllWithWhiteBorders(avatars: ArrayList<String>): StackedAvatarModel {
            return StackedAvatarModel().apply {
                avatars.forEach { url ->
                    addAvatar(url, StackedAvatarBorderStyle.WHITE)
                }
            }
        }
    }

    /**
     * Appends at the end, so avatars keep the order in which they are added.
     */
    fun addAvatar(url: String, borderStyle: StackedAvatarBorderStyle): StackedAvatarModel {
        avatars.add(AvatarUrlItem(url, borderStyle))
        return this
    }

    fun addAvatar(bitmap: Bitmap, borderStyle: StackedAvatarBorderStyle): StackedAvatarModel {
        avatars.add(AvatarBitmapItem(bitmap, borderStyle))
        return this
    }

    /**
     * Wraps the URL in an AvatarUrlItem, with a WHITE border unless another style is given.
     */
    fun setLeadingAvatar(url: String, borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.WHITE): StackedAvatarModel {
        return setLeadingAvatar(AvatarUrlItem(url, borderStyle))
    }

    fun setLeadingAvatar(avatar: AvatarItem): StackedAvatarModel {
        leadingAvatar = avatar
        return this
    }

    /**
     * Equivalent to setOriginalAvatarCount(0).
     */
    fun removeOriginalAvatarCount(): StackedAvatarModel {
        originalAvatarCount = 0
        return this
    }

    /**
     * Replaces the whole list with a new single-item list, discarding avatars added earlier.
     */
    fun setAvatar(avatar: AvatarItem) =
        setAvatars(arrayListOf(avatar))

    /**
     * Replaces the list reference; apply returns this model for chaining.
     */
    fun setAvatars(avatars: ArrayList<AvatarItem>) = apply {
        this.avatars = avatars
    }

    /**
     * No bound is checked here; the value goes to the view unchanged.
     */
    fun setMaxItemCount(maxItemCount: Int) = apply {
        this.maxItemCount = maxItemCount
    }

    fun setMirrorLayout(mirrorLayout: Boolean) = apply {
        this.mirrorLayout = mirrorLayout
    }

    fun setOriginalAvatarCount(originalAvatarCount: Int) = apply {
        this.originalAvatarCount = originalAvatarCount
    }

    fun setShape(shape: SingleAvatarShape) = apply {
        this.shape = shape
    }

    fun setSize(size: StackedAvatarSize) = apply {
        this.size = size
    }
    /**
     * Pass MNColor.EMPTY to turn the separator color off again.
     */
    fun setSeparatorIconColor(color: MNColor) = apply {
        separatorIconColor = color
    }

    fun setSpacing(spacing: StackedAvatarSpacing) = apply {
        this.spacing = spacing
    }

    fun setLayout(layout: StackedAvatarLayout) = apply {
        this.layout = layout
    }
}
