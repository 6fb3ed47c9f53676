/*
 * Draws a small indicator: either a colored circle icon or a rounded square holding a count or
 * symbol text, tinted by color enums and a theme. Construction inflates the layout, then reads the
 * style, size and count attributes and applies them in that order. setStyle is the central
 * repaint. It swaps which child is visible, replaces the outer background and tints both layers
 * from innerColor, outerColor and theme. Every color or theme setter stores its value and then
 * calls setStyle again. The three MNColor getters resolve the enums again on each read.
 */
package com.syrino.android.ui.views

import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.databinding.IndicatorViewBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.theme.data.ThemeData

class IndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * CIRCLE shows indicatorIcon and hides the text. SQUARE shows indicatorText and hides the
     * icon, and it is the only style where setCount and setBullet change the text.
     */
    enum class Style {
        CIRCLE,
        SQUARE
    }

    /**
     * The two text sizes restyle indicatorText and set its margins. The two circle sizes resize
     * indicatorIcon to a square of the matching dimen.
     */
    enum class Size {
        SMALL_TEXT,
        MEDIUM_TEXT,
        TINY_CIRCLE,
        EXTRA_TINY_CIRCLE
    }

    /**
     * Has a single value, so outerBackgroundColor always yields MNColor.fillColor.
     */
    enum class OuterColor {
        DEFAULT,
    }

    /**
     * Each value selects a pair of colors: innerBackgroundColor for the fill, and foregroundColor
     * for the text or symbol drawn on it.
     */
    enum class InnerColor {
        NETWORK_BUTTON,
        NETWORK_LINK,
        SPACE_BUTTON,
        COLOR_7,
        COLOR_17,
        SUCCESS,
        DEFAULT,
        SECONDARY
    }

    companion object {
        /**
         * setSize uses each dimen for both width and height, which gives a square icon.
         */
        @get:DimenRes
        val TINY_CIRCLE_DIMEN_RES = R.dimen.indicator_tiny_circle_dimen
        @get:DimenRes
        val EXTRA_TINY_CIRCLE_DIMEN_RES = R.dimen.indicator_extra_tiny_circle_dimen

        private val defaultStyle = Style.CIRCLE
        private val defaultSize = Size.SMALL_TEXT
        private val defaultInnerColor = InnerColor.NETWORK_BUTTON
        private val defaultOuterColor = OuterColor.DEFAULT
    }

    /**
     * Inflated without a parent, so init attaches its root with addView rather than leaving that
     * to the inflater.
     */
    private val binding = IndicatorViewBinding.inflate(LayoutInflater.from(context))
    /**
     * Stored for every style, though only SQUARE shows it. The private setter means the value
     * changes only through setCount.
     */
    var count = 0
        private set
    /**
     * The JVM setter is renamed so it does not clash with the setStyle(Style) function. Assigning
     * the property directly only stores the value and repaints nothing.
     */
    @set:JvmName("setStyleValue")
    var style: Style = defaultStyle
    private var innerColor: InnerColor = defaultInnerColor
    private var outerColor: OuterColor = defaultOuterColor
    /**
     * Taken from the current network at construction. Only the SPACE_BUTTON colors read it, while
     * the NETWORK_* cases call Network.current() again on each read.
     */
    private var theme = Network.current().theme

    init {
        addView(binding.root)
        context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes).also {
            // The attribute ints are enum ordinals. getOrNull falls back to the default when the
            // value is out of range, for example 5 for Style.
            setStyle(Style.entries
                    .getOrNull(it.getInt(R.styleable.IndicatorView_indicatorView_style,
                                         defaultStyle.ordinal))
                     ?: defaultStyle)
            // Runs after setStyle, so the size's background tint on indicatorLayout stays until a
            // later setStyle repaints it with the outer color.
            setSize(Size.entries
                    .getOrNull(it.getInt(R.styleable.IndicatorView_indicatorView_size,
                                         defaultSize.ordinal))
                    ?: defaultSize)
            // Applied last so it sees the style from the attribute. Under CIRCLE the count is only
            // stored.
            setCount(it.getInt(R.styleable.IndicatorView_indicatorView_count, 0))
            it.recycle()
        }
    }

    /**
     * Defaults to a cap of 999 and shows a star for anything above it.
     */
    fun setCount(count: Int, maxCount: Int = 999) {
        setCount(count, maxCount, true)
    }

    fun setCount(
            count: Int,
            maxCount: Int,
            showStarInsteadOfCountPlus: Boolean
    ) {
        this.count = count

        // Example for SQUARE: 42 shows "42". 1200 with a cap of 999 shows the star placeholder,
        // or, with the star turned off, the over-max template filled with 999.
        when (style) {
            Style.CIRCLE -> return
            Style.SQUARE -> {
                if (count <= maxCount) {
                    binding.indicatorText.text = count.toString()
                } else {
                    if (showStarInsteadOfCountPlus) {
                        binding.indicatorText.setText(R.string.placeholder_star)
                    } else {
                        binding.indicatorText.setTextTemplateRes(R.string.indicator_view_text_placeholder_for_counts_over_max,
                                                                 maxCount)
                    }
                }
            }
        }
    }

    /**
     * Replaces the square's text with the bullet placeholder and leaves count unchanged. CIRCLE
     * ignores the call.
     */
    fun setBullet() {
        when (style) {
            Style.CIRCLE -> return
            Style.SQUARE -> binding.indicatorText.setTextRes(R.string.placeholder_bullet)
        }
    }

    /**
     * Re-running setStyle repaints the icon or text with the color pair for the new value.
     */
    fun setInnerColorStyle(colorStyle: InnerColor) {
        innerColor = colorStyle
        setStyle(style)
    }

    /**
     * Tints the current outer background drawable. setStyle replaces that drawable and repaints
     * it, so this color lasts only until the next setStyle, which every color and theme setter
     * triggers.
     */
    fun setLayoutColor(@ColorInt color: Int) {
        binding.indicatorLayout.background.paintColor(color)
    }

    fun setLayoutColorRes(@ColorRes colorRes: Int) {
        setLayoutColor(resolveColor(colorRes))
    }

    /**
     * Applies the same pixel value to all four sides.
     */
    fun setLayoutPadding(@Dimension padding: Int) {
        binding.indicatorLayout.setPadding(padding, padding, padding, padding)
    }

    fun setLayoutPaddingRes(@DimenRes paddingRes: Int) {
        setLayoutPadding(resolveDimen(paddingRes))
    }

    fun setOuterColorStyle(colorStyle: OuterColor) {
        outerColor = colorStyle
        setStyle(style)
    }

    fun setSize(size: Size) {
        // The background tints below are color resource ids
        when (size) {
            Size.SMALL_TEXT -> {
                with(binding.indicatorText) {
                    setTextAppearance(R.style.MediumTextRegularPrimary)
                    // Replaced at the end of this method by foregroundColor.
                    setTextColor(MNColor.textPrimaryColor)
                    setMarginsRes(R.dimen.indicator_square_text_size_small_horizontalMargin, 0, R.dimen.indicator_square_text_size_small_horizontalMargin, 0)
                }
                binding.indicatorLayout.paintBackground(2131100724)
            }
            Size.MEDIUM_TEXT -> {
                with(binding.indicatorText) {
                    setTextAppearance(R.style.HeaderNeutralWeightPrimary)
                    setTextColor(MNColor.textPrimaryColor)
                    setMarginsRes(R.dimen.indicator_square_text_size_medium_horizontalMargin, 0, R.dimen.indicator_square_text_size_medium_horizontalMargin, 0)
                }
                binding.indicatorLayout.paintBackground(2131100724)
            }
            Size.TINY_CIRCLE -> {
                binding.indicatorIcon.updateDimensionsRes(TINY_CIRCLE_DIMEN_RES,
                                                          TINY_CIRCLE_DIMEN_RES)
                binding.indicatorLayout.paintBackground(2131099685)
            }
            Size.EXTRA_TINY_CIRCLE -> {
                binding.indicatorIcon.updateDimensionsRes(EXTRA_TINY_CIRCLE_DIMEN_RES,
                                                          EXTRA_TINY_CIRCLE_DIMEN_RES)
                binding.indicatorLayout.paintBackground(2131099685)
            }
        }

        // Keep the text at least as wide as it is tall
        binding.indicatorText.setTextColor(foregroundColor)
        // A MeasureSpec of 0 is UNSPECIFIED, so the text is measured at its natural size. For
        // example, a one-digit count 14px wide and 20px tall gets a minimum width of 20px.
        binding.indicatorText.measure(0, 0)
        binding.indicatorText.minimumWidth = binding.indicatorText.measuredHeight
    }

    /**
     * A Network space uses the current network's colors through NETWORK_BUTTON. Any other space
     * stores its own theme and switches to SPACE_BUTTON, the only inner color that reads the
     * stored theme.
     */
    fun setSpaceTheme(space: Space) {
        if (space is Network) {
            theme = Network.current().theme
            innerColor = InnerColor.NETWORK_BUTTON
        } else {
            theme = space.theme
            innerColor = InnerColor.SPACE_BUTTON
        }
        setStyle(style)
    }

    /**
     * The background resource is set before it is tinted, and the outer tint comes last so it
     * lands on the newly set drawable.
     */
    fun setStyle(style: Style) {
        this.style = style
        when (style) {
            Style.CIRCLE -> {
                binding.indicatorIcon.visible()
                binding.indicatorText.gone()
                binding.indicatorLayout.setBackgroundResource(R.drawable.background_complete_circle)
                binding.indicatorIcon.paintColor(innerBackgroundColor)
            }
            Style.SQUARE -> {
                binding.indicatorText.visible()
                binding.indicatorIcon.gone()
                binding.indicatorLayout.setBackgroundResource(R.drawable.background_rounded_square_4)
                binding.indicatorText.paintBackground(innerBackgroundColor)
                binding.indicatorText.setTextColor(foregroundColor)
            }
        }
        binding.indicatorLayout.paintBackground(outerBackgroundColor)
    }

    fun setSymbol(@DrawableRes imageRes: Int) {
        // The visibility flag is true only for CIRCLE with an id that resolves. SQUARE always
        // passes false.
        val shouldShowSymbol = when (style) {
            Style.CIRCLE -> imageRes.isValidResourceId(context)
            Style.SQUARE -> false
        }
        binding.indicatorSymbol.toggleVisibilityWithAction(shouldShowSymbol, {
            with(binding.indicatorSymbol) {
                setImageResource(imageRes)
                // Uses foregroundColor, matching the text color for the current innerColor.
                this.paintColor(foregroundColor)
            }
        })
    }

    /**
     * Unlike setSymbol, this ignores style and applies no tint. A null drawable passes false.
     */
    fun setSymbolDrawable(drawable: Drawable?) {
        binding.indicatorSymbol.toggleVisibilityWithAction(drawable != null, {
            binding.indicatorSymbol.setImageDrawable(drawable)
        })
    }

    /**
     * Sets a color filter on the symbol without touching innerColor. setStyle never touches
     * indicatorSymbol, so a later repaint leaves this filter in place.
     */
    fun setSymbolTint(@ColorInt color: Int) {
        binding.indicatorSymbol.setColorFilter(color)
    }

    /**
     * Changes colors only while innerColor is SPACE_BUTTON, because the other values ignore the
     * stored theme.
     */
    fun setThemeContext(theme: ThemeData) {
        this.theme = theme
        setStyle(style)
    }

    /**
     * Recomputed on each read. It is internal rather than private, so code elsewhere in the module
     * can read the text color.
     */
    internal val foregroundColor: MNColor
        get() {
            return when (innerColor) {
                InnerColor.NETWORK_BUTTON -> Network.current().theme.textOnButtonColor
                InnerColor.NETWORK_LINK -> Network.current().theme.textOnLinkColor
                InnerColor.SPACE_BUTTON -> theme.textOnButtonColor
                InnerColor.COLOR_7 -> MNColor.text_on_light
                InnerColor.COLOR_17 -> MNColor.white
                InnerColor.SUCCESS -> MNColor.textOnSuccessColor
                InnerColor.DEFAULT -> MNColor.textPrimaryColor
                InnerColor.SECONDARY -> MNColor.textSecondaryColor
            }
        }

    /**
     * The fill behind the circle icon or the square text, chosen by innerColor.
     */
    private val innerBackgroundColor: MNColor
        get() {
            return when (innerColor) {
                InnerColor.NETWORK_BUTTON -> Network.current().theme.buttonColor
                InnerColor.NETWORK_LINK -> Network.current().theme.linkColor
                InnerColor.SPACE_BUTTON -> theme.buttonColor
                InnerColor.COLOR_7 -> MNColor.color_7
                InnerColor.COLOR_17 -> MNColor.color_17
                InnerColor.SUCCESS -> MNColor.iconSuccessColor
                InnerColor.DEFAULT -> MNColor.fillColor
                InnerColor.SECONDARY -> MNColor.fillSecondaryColor
            }
        }

    private val outerBackgroundColor: MNColor
        get() {
            return when (outerColor) {
                OuterColor.DEFAULT -> MNColor.fillColor
            }
        }
}
