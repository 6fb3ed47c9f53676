package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.BadgeStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.databinding.BadgeViewLayoutBinding
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

/**
 * A pill that shows a [BadgeModel]: an optional avatar and left icon, a text, an optional right
 * icon and a coloured bar on its right edge. A null model hides it.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    private val binding = BadgeViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var shownModel: BadgeModel? = null

    /** The shown model; setting it draws it, as [setBadgeModel] does. */
    var badgeModel: BadgeModel?
        get() = shownModel
        @JvmName("setBadgeModelValue") set(value) = setBadgeModel(value)

    /** The shown model, as a property; setting it is [setBadgeModel]. */
    var model: BadgeModel?
        get() = badgeModel
        set(value) = setBadgeModel(value)

    /** Shows [title] as the badge's text; blank text hides it. */
    fun setTitle(title: String)
    {
        binding.titleTextView.visible(title.isNotBlank())
        binding.titleTextView.text = title
    }

    /** The badge's text, as a property (set through [setTitle]). */
    var title: String
        @JvmName("titleValue") get() = binding.titleTextView.text.toString()
        @JvmName("titleUpdate") set(value) = setTitle(value)

    /** The badge's text as an [MNString]; null or empty hides it. */
    var text: MNString?
        get() = badgeModel?.text
        set(value)
        {
            binding.titleTextView.visible(value != null && value != MNString.EMPTY)
            if (value != null) binding.titleTextView.text = value.get(context)
        }

    /** Shows the drawable [resId] as the right icon. */
    fun setRightIcon(@DrawableRes resId: Int)
    {
        binding.rightIconImageView.visible(true)
        binding.rightIconImageView.setImageResource(resId)
    }

    /** Shows the image at [url] as the badge's avatar ([isDarkBg] picks the error placeholder). */
    fun setAvatarUrl(url: String, isDarkBg: Boolean)
    {
        binding.avatarImageView.visible(url.isNotBlank())
        if (url.isNotBlank()) binding.avatarImageView.load(url, isDarkBg)
    }

    fun setLeftIconSizeOverride(size: IconSize)
    {
        binding.leftIconImageView.iconSize = size
    }

    /** The coloured bar on the badge's right edge; null hides it. */
    var rightBorderColor: MNColor? = null
        set(value)
        {
            field = value
            binding.rightBorderLayout.visible(value != null)
            if (value != null) binding.rightBorderLayout.setBackgroundColor(value.get(context))
        }

    /** The same as setting [rightBorderColor] (the call form the search rows use). */
    @JvmName("setRightBorderColorValue")
    fun setRightBorderColor(color: MNColor?)
    {
        rightBorderColor = color
    }

    /** Text size and padding follow [size]. */
    fun setSize(size: BadgeSize)
    {
        binding.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp(size))
        val density = resources.displayMetrics.density
        val horizontal = (horizontalPaddingDp(size) * density).toInt()
        val vertical = (verticalPaddingDp(size) * density).toInt()
        binding.content.setPadding(horizontal, vertical, horizontal, vertical)
    }

    /** The text colour. */
    var fgColor: MNColor? = null
        set(value)
        {
            field = value
            if (value != null) binding.titleTextView.setTextColor(value.get(context))
        }

    /** The badge's colour: its fill, or its outline for [BadgeStyle.BORDER]. */
    var bgColor: MNColor? = null
        set(value)
        {
            field = value
            paintBackground()
        }

    var style: BadgeStyle = BadgeStyle.FILLED
        set(value)
        {
            field = value
            paintBackground()
        }

    private fun paintBackground()
    {
        val color = (bgColor ?: MNColor.fillColor).get(context)
        val density = resources.displayMetrics.density
        binding.content.background = GradientDrawable().apply {
            cornerRadius = 100f * density
            if (style == BadgeStyle.BORDER)
            {
                setColor(android.graphics.Color.TRANSPARENT)
                setStroke((1 * density).toInt(), color)
            }
            else setColor(color)
        }
    }

    /** Taps on the right icon go to listener (null removes it). */
    fun setRightIconClickListener(listener: OnClickListener?)
    {
        binding.rightIconImageView.setOnClickListener(listener)
    }

    fun populateFromModel(model: BadgeModel?) = setBadgeModel(model)

    fun setBadgeModel(model: BadgeModel?)
    {
        shownModel = model
        visible(model != null)
        if (model == null) return

        val size = model.size ?: BadgeSize.SMALL
        val foreground = if (model.hasForegroundColor()) model.foregroundColor else MNColor.textPrimaryColor
        val background = if (model.hasBackgroundColor()) model.backgroundColor else MNColor.fillColor

        binding.titleTextView.apply {
            visible(model.hasText())
            setText(model.text)
            setTextColor(foreground)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp(size))
        }

        binding.avatarImageView.apply {
            visible(model.hasAvatarUrl())
            if (model.hasAvatarUrl()) load(model.avatarUrl)
        }

        binding.leftIconImageView.apply {
            visible(model.hasLeftIcon())
            if (model.hasLeftIcon())
            {
                iconSize = model.leftIconSizeOverride ?: iconSize(size)
                setColorFilter((if (model.leftIconColorOverride.isNotEmpty) model.leftIconColorOverride else foreground).get(context))
                setImageResource(model.leftIconResId)
            }
        }

        binding.rightIconImageView.apply {
            visible(model.hasRightIcon())
            if (model.hasRightIcon())
            {
                iconSize = model.rightIconSizeOverride ?: iconSize(size)
                setColorFilter((if (model.rightIconColorOverride.isNotEmpty) model.rightIconColorOverride else foreground).get(context))
                setImageResource(model.rightIconResId)
            }
        }

        binding.rightBorderLayout.apply {
            visible(model.hasBarColor())
            if (model.hasBarColor()) setBackgroundColor(model.barColor.get(context))
        }

        // A bordered badge draws its colour as an outline; a filled one (the default) as its fill.
        val density = resources.displayMetrics.density
        binding.content.background = GradientDrawable().apply {
            cornerRadius = 100f * density
            if (model.style == BadgeStyle.BORDER)
            {
                setColor(android.graphics.Color.TRANSPARENT)
                setStroke((1 * density).toInt(), background.get(context))
            }
            else setColor(background.get(context))
        }

        val iconOnly = !model.hasText() && !model.hasAvatarUrl()
        val horizontal = if (iconOnly && model.removeIconOnlyPadding) 0 else (horizontalPaddingDp(size) * density).toInt()
        val vertical = (verticalPaddingDp(size) * density).toInt()
        binding.content.setPadding(horizontal, vertical, horizontal, vertical)
    }

    private fun textSizeSp(size: BadgeSize): Float = when (size)
    {
        BadgeSize.MICRO -> 10f
        BadgeSize.TINY -> 11f
        BadgeSize.SMALL -> 12f
        BadgeSize.MEDIUM -> 14f
        BadgeSize.LARGE -> 16f
    }

    private fun iconSize(size: BadgeSize): IconSize = when (size)
    {
        BadgeSize.MICRO, BadgeSize.TINY -> IconSize.SIZE_12
        BadgeSize.SMALL, BadgeSize.MEDIUM -> IconSize.SIZE_16
        BadgeSize.LARGE -> IconSize.SIZE_20
    }

    private fun horizontalPaddingDp(size: BadgeSize): Float = when (size)
    {
        BadgeSize.MICRO -> 4f
        BadgeSize.TINY -> 6f
        BadgeSize.SMALL -> 8f
        BadgeSize.MEDIUM -> 10f
        BadgeSize.LARGE -> 12f
    }

    private fun verticalPaddingDp(size: BadgeSize): Float = when (size)
    {
        BadgeSize.MICRO -> 1f
        BadgeSize.TINY -> 2f
        BadgeSize.SMALL -> 3f
        BadgeSize.MEDIUM -> 4f
        BadgeSize.LARGE -> 6f
    }
}
