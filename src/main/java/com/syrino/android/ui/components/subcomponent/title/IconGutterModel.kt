/*
 * Holds the icon, colors, background and indicator state that IconGutterItem reads, set through
 * chainable builder methods that each return this. Most properties have private setters, so
 * callers change them only through those methods, while backgroundColor and indicatorShown remain
 * publicly writable. alignColors chooses the icon color and its lightness flag from a
 * TitleColorStyle and the theme.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_DEBUG
import com.syrino.android.data.constants.TitleColorStyle.DEFAULT_ON_IMAGE
import com.syrino.android.data.constants.TitleColorStyle.THEME
import com.syrino.android.data.constants.TitleColorStyle.THEME_BUTTON
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.features.theme.data.ThemeData

class IconGutterModel : BaseGutterModel<IconGutterModel>()
{
    @DrawableRes var iconResId = 0
        private set

    var iconColor = MNColor.iconColor
        private set

    @DrawableRes var backgroundResId = 0
        private set

    var backgroundColor = MNColor.black_alpha0

    /**
     * True when the icon color is light; IconGutterItem uses it to pick the spinner color.
     */
    var isIconColorLight = true
        private set

    /**
     * setIndicatorCount keeps this in step with indicatorCount; setting it to true on its own
     * yields the dot indicator.
     */
    var indicatorShown = false

    var indicatorCount = 0
        private set

    /**
     * When true, a count badge sits at the icon's top right instead of replacing the icon.
     */
    var overlayIndicator = false
        private set

    @DimenRes
    var paddingRes = R.dimen.button_gutter_padding_large
        private set

    val hasBackground get() = backgroundResId != 0

    /**
     * Compares resource ids, so this is true only when iconResId is exactly the menu drawable.
     */
    val isDrawerIcon get() = iconResId == R.drawable.ic_line_menu

    override fun alignColors(colorStyle: TitleColorStyle, theme: ThemeData, context: Context): IconGutterModel
    {
        super.alignColors(colorStyle, theme, context)

        // Each branch returns the result of setColor, which is this; because the when is used as
        // an expression without else, it must cover every TitleColorStyle value.
        return when (colorStyle)
        {
            DEFAULT_DEBUG -> setColor(MNColor.iconColor, true)
            DEFAULT_ON_IMAGE -> setColor(MNColor.iconOnImageColor, true)
            // The lightness flag is the inverse of the backdrop's, so a dark header gives a light
            // icon.
            THEME -> setColor(theme.textOnHeaderColor, !theme.isHeaderColorLight(context))
            THEME_BUTTON -> setColor(theme.textOnButtonColor, !theme.isButtonColorLight(context))
            DEFAULT -> {
                when
                {
                    // DEFAULT reads hasBackground, so setBackgroundRes must be called before
                    // alignColors for the button colors to apply; without a background, dark mode
                    // makes the icon light.
                    hasBackground -> setColor(theme.iconOnButtonThemeColor, !theme.isButtonColorLight(context))
                    else          -> setColor(MNColor.iconColor, context.isDarkMode())
                }
            }
        }
    }

    //region Builder
    fun clearBackgroundColor()
        : IconGutterModel
    {
        backgroundColor = MNColor.black_alpha0
        return this
    }

    fun clearBackgroundRes()
        : IconGutterModel
    {
        backgroundResId = 0
        return this
    }

    fun clearIndicator()
        : IconGutterModel
    {
        // Both fields are reset so that hasIndicatorCount and indicatorShown agree afterwards.
        indicatorShown = false
        indicatorCount = 0
        return this
    }

    fun hasIndicatorCount()
        : Boolean = indicatorCount > 0

    fun setBackgroundColor(color: MNColor)
        : IconGutterModel
    {
        backgroundColor = color
        return this
    }

    fun setBackgroundRes(@DrawableRes backResId: Int)
        : IconGutterModel
    {
        backgroundResId = backResId
        return this
    }

    fun setColor(color: MNColor, isColorLight: Boolean)
        : IconGutterModel
    {
        iconColor = color
        isIconColorLight = isColorLight
        return this
    }

    fun setIcon3Dot()
        : IconGutterModel
    {
        iconResId = R.drawable.ic_line_options_horizontal
        return this
    }

    fun setIconBackArrow()
        : IconGutterModel
    {
        iconResId = R.drawable.ic_line_arrow_left
        return this
    }

    fun setIconDownArrow()
        : IconGutterModel
    {
        iconResId = R.drawable.ic_line_carrot_down
        return this
    }

    fun setIconFilter()
        : IconGutterModel
    {
        iconResId = R.drawable.ic_line_filter_3
        return this
    }

    fun setIconRes(@DrawableRes iconId: Int)
        : IconGutterModel
    {
        iconResId = iconId
        return this
    }

    fun setIconSearch()
        : IconGutterModel
    {
        iconResId = R.drawable.ic_line_search
        return this
    }

    fun setIndicatorCount(count: Int)
        : IconGutterModel
    {
        indicatorCount = count
        // A count of zero or below hides the indicator: 5 shows a badge with 5, while 0 turns it
        // off and makes hasIndicatorCount false.
        indicatorShown = count > 0
        return this
    }

    fun setOverlayIndicator(overlay: Boolean)
        : IconGutterModel
    {
        overlayIndicator = overlay
        return this
    }

    fun setPadding(@DimenRes paddingRes: Int)
        : IconGutterModel
    {
        this.paddingRes = paddingRes
        return this
    }

    //endregion
}
