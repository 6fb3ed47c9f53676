package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.StackedAvatarBorderStyle
import com.syrino.android.data.constants.StackedAvatarLayout
import com.syrino.android.data.constants.StackedAvatarSize
import com.syrino.android.data.constants.StackedAvatarSpacing
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isSafeToUse
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

/**
 * A horizontal row holding a leading avatar, a separator icon and a StackedAvatarView. The
 * separator should be visible only while a leading avatar is shown and the stack has content.
 * hasLeadingAvatar records whether the leading avatar is shown.
 */
class PrefixedStackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leadingAvatar : AsyncShapeableImageView
    private val separatorIcon : ImageView
    private val avatarStack   : StackedAvatarView

    // state
    private var hasLeadingAvatar: Boolean = false

    /**
     * Assigning a shape applies it to both the leading avatar and the stack, so the two always
     * match.
     */
    var shape: SingleAvatarShape = SingleAvatarShape.CIRCLE
        set(value) {
            field = value
            leadingAvatar.shape = value
            avatarStack.shape = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, 0, 0, 0)

        // Create and add views
        leadingAvatar = AsyncShapeableImageView(context)
        separatorIcon = ImageView(context)
        avatarStack = StackedAvatarView(context)

        // Add views in order
        addView(leadingAvatar)
        addView(separatorIcon)
        addView(avatarStack)

        // Configure leading avatar
        leadingAvatar.apply {
            shape = shape
            // The leading avatar starts hidden until one of the loadLeadingAvatar overloads shows
            // it.
            visible(false)
            setImageResource(R.drawable.image_avatar_default)
            setPadding(0, 0, 0, 0)
        }

        // Configure separator icon
        separatorIcon.apply {
            // The separator starts hidden and is shown only by the load and set methods below.
            visible(false)
            setImageResource(R.drawable.ic_rolling_stone)
            setPadding(0, 0, 0, 0)
            setMarginsRes(
                R.dimen.space_3,
                R.dimen.space_4,
                R.dimen.space_3,
                R.dimen.space_4
            )
        }

        // Configure avatar stack
        avatarStack.apply {
            shape = shape
            setPadding(0, 0, 0, 0)
        }
    }

    /**
     * These properties pass straight through to the stack and do not affect the leading avatar.
     */
    var spacing: StackedAvatarSpacing
        get() = avatarStack.spacing
        set(value) { avatarStack.spacing = value }

    var layout: StackedAvatarLayout
        get() = avatarStack.layout
        set(value) { avatarStack.layout = value }

    var maxItemCount: Int
        get() = avatarStack.maxItemCount
        set(value) { avatarStack.maxItemCount = value }
    var originalAvatarCount: Int
        get() = avatarStack.originalAvatarCount
        set(value) { avatarStack.originalAvatarCount = value }
    var mirrorLayout: Boolean
        get() = avatarStack.mirrorLayout
        set(value) { avatarStack.mirrorLayout = value }

    var size: StackedAvatarSize
        get() = avatarStack.size
        set(value) {
            // Update sizes
            val leadingSize = value.getSingleAvatarSize()
            leadingAvatar.avatarSize = leadingSize
            // This must come before the size read below, because that getter reads back from the
            // stack. In the other order the leading avatar would be sized from the previous value.
            avatarStack.size = value

            // Update leading avatar dimensions
            val dimensionPx = size.getSingleAvatarDimension(this)
            // This edits the existing layout params in place. They exist because addView in init
            // gave every child default params.
            leadingAvatar.layoutParams.apply {
                height = dimensionPx
                width = dimensionPx
            }

            // Scale separator icon proportionally
            val separatorScale = 0.4f
            // The separator side is 40% of the leading avatar side, truncated. A 40px avatar gives
            // 16px and a 45px avatar gives 18px.
            separatorIcon.layoutParams.apply {
                height = (dimensionPx * separatorScale).toInt()
                width  = (dimensionPx * separatorScale).toInt()
            }
        }

    /**
     * Loads the leading avatar from a URL, a drawable resource or a bitmap.
     * @param avatarItem The avatar item to load (an AvatarUrlItem, AvatarDrawableResItem or AvatarBitmapItem)
     */
    fun loadLeadingAvatar(avatarItem: AvatarItem) {
        when (avatarItem) {
            is AvatarUrlItem -> loadLeadingAvatar(avatarItem.avatarUrl)
            is AvatarDrawableResItem -> loadLeadingAvatar(
                avatarItem.avatarDrawableRes,
                avatarItem.tintColor
            )
            is AvatarBitmapItem -> loadLeadingAvatar(avatarItem.avatarBitmap)
        }
    }

    /**
     * Loads the leading avatar with a URL.
     * @param url The URL of the avatar to load
     */
    fun loadLeadingAvatar(url: String) {
        // A blank URL hides the leading avatar instead of loading it.
        hasLeadingAvatar = url.isNotBlank()
        leadingAvatar.visible(hasLeadingAvatar)
        if (hasLeadingAvatar) {
            leadingAvatar.load(url)
        }
        // When the stack is empty, the separator keeps whatever visibility it had before.
        if(avatarStack.hasAvatars()){
            separatorIcon.visible(hasLeadingAvatar)
        }
    }

    fun setSeparatorIconColor(@ColorInt iconTint: Int) {
        separatorIcon.paintColor(iconTint)
    }

    /**
     * Loads the leading avatar with a drawable resource.
     * @param drawableRes The drawable resource ID
     * @param tint Optional tint color to apply to the drawable
     */
    fun loadLeadingAvatar(
        @DrawableRes drawableRes: Int,
        tint: MNColor = MNColor.EMPTY) {

        // An invalid resource ID hides the leading avatar. The tint is applied only after an image
        // has actually been set.
        hasLeadingAvatar = drawableRes.isValidResourceId()
        leadingAvatar.visible(hasLeadingAvatar)

        if (hasLeadingAvatar) {
            // Load the image
            leadingAvatar.setImageResource(drawableRes)

            // Apply tint
            if(tint.isNotEmpty){
                leadingAvatar.paintColor(tint)
            }
        }

        if (avatarStack.hasAvatars()) {
            separatorIcon.visible(hasLeadingAvatar)
        }
    }

    /**
     * Loads the leading avatar with a bitmap.
     * @param bitmap The bitmap of the avatar to load
     */
    fun loadLeadingAvatar(bitmap: Bitmap) {
        // A bitmap that fails isSafeToUse hides the leading avatar instead of being drawn.
        hasLeadingAvatar = bitmap.isSafeToUse()
        leadingAvatar.visible(hasLeadingAvatar)
        if (hasLeadingAvatar) {
            leadingAvatar.setImageBitmap(bitmap)
        }
        if(avatarStack.hasAvatars()){
            separatorIcon.visible(hasLeadingAvatar)
        }
    }

    /**
     * Sets the list of avatar URLs, with optional handling of a leading avatar.
     * @param avatars List of avatar URLs
     * @param firstAvatarIsLeading If true, uses first avatar as leading and rest as stack
     * @param borderStyle Border style for the avatars
     */
    fun setAvatarUrls(avatars: List<String>,
        firstAvatarIsLeading: Boolean = false,
        borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE) {

        // The first URL is always removed from the stack, even when it is blank and the leading
        // slot ends up hidden. Without firstAvatarIsLeading, hasLeadingAvatar keeps the value from
        // the last load.
        if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            // Use first avatar as leading
            loadLeadingAvatar(avatars.first())
            // Use remaining avatars for stack
            avatarStack.setAvatarUrls(avatars.drop(1), borderStyle)
        }
        else {
            // Use all avatars for stack
            avatarStack.setAvatarUrls(avatars, borderStyle)
        }
        // Show the separator only when there is a leading avatar and the stack is not empty
        if (hasLeadingAvatar && avatarStack.hasAvatars()) {
            separatorIcon.visible(true)
        }
        else {
            separatorIcon.visible(false)
        }
    }

    fun addAvatar(
        avatarUrl: String,
        borderStyle: StackedAvatarBorderStyle = StackedAvatarBorderStyle.NONE
    ) {
        // This adds to the stack only. Separator visibility is not recalculated here.
        avatarStack.addAvatar(avatarUrl, borderStyle)
    }

    /**
     * Sets the list of avatars, with optional handling of a leading avatar.
     * @param avatars List of avatar items
     * @param firstAvatarIsLeading Configures whether to use first avatar as leading and rest as stack
     */
    fun setAvatars(avatars: List<AvatarItem>, firstAvatarIsLeading: Boolean = false) {
        // The same split as setAvatarUrls. A first item that fails to load still leaves the stack.
        if (firstAvatarIsLeading && avatars.isNotEmpty()) {
            loadLeadingAvatar(avatars.first())
            avatarStack.setAvatars(avatars.drop(1))
        } else {
            avatarStack.setAvatars(avatars)
        }
        // Show the separator only when there is a leading avatar and the stack is not empty
        if (hasLeadingAvatar && avatarStack.hasAvatars()) {
            separatorIcon.visible(true)
        } else {
            separatorIcon.visible(false)
        }
    }

    /**
     * Clears the leading avatar.
     */
    fun clearLeadingAvatar() {
        // gone() rather than hiding in place, so neither view takes space. The stack itself is not
        // touched.
        hasLeadingAvatar = false
        leadingAvatar.gone()
        separatorIcon.gone()
    }
}
