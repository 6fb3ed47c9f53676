/*
 * Models a color whose final ARGB int is computed only when a Context is supplied, so resource
 * colors, day/night pairs and composites follow the current theme. Each factory in the companion
 * sets a ColorType tag and the one or two fields that tag reads. get then branches on the tag,
 * resolving nested MNColors recursively for the light/dark and composite kinds. Deferred darken
 * and alpha values are stored on copies made by clone and are applied by get after the base color,
 * darken first. No method here changes an instance after a factory or derivation has returned it,
 * so the shared companion constants stay as built.
 */
package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.BuildConstants
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.darkenBy
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.isDarkMode
import com.syrino.android.extensions.lightBackgroundTransparency
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.parseAsHexColor
import com.syrino.android.extensions.toHexString
import java.io.Serializable

/**
 * A representation of color that supports DayNight theming and deferred transparency resolution.
 *
 * The actual color value is resolved once the appropriate Android Context is known.
 */
class MNColor constructor() : Serializable, Cloneable {
    /**
     * Tag telling get, isEmpty and toString which field holds the color: RESOLVED uses
     * resolvedColor, COLOR_RES_ID the resource id, PARSED the string, and COMPOSITE and LIGHT_DARK
     * the two nested colors, while EMPTY uses none of them.
     */
    enum class ColorType { EMPTY, RESOLVED, COLOR_RES_ID, PARSED, COMPOSITE, LIGHT_DARK }

    /**
     * A bare MNColor() starts as RESOLVED with the placeholder int, so it resolves to that color
     * until a factory overwrites the type and its field.
     */
    private var colorType: ColorType = ColorType.RESOLVED
    private var resolvedColor: Int = PLACEHOLDER_COLOR()
    private var colorResourceID: Int = R.color.placeholder
    private var colorString: String = String.empty()
    /**
     * Nested colors: foreground and background for COMPOSITE, light and dark for LIGHT_DARK. The
     * other types never read them.
     */
    private var firstColor: MNColor = EMPTY
    private var secondColor: MNColor = EMPTY
    /**
     * Deferred transforms, where null means the step is skipped. Each to* method overwrites the
     * field rather than combining values, so toQuarterTransparent().toHalfTransparent() ends with
     * alpha 0.5, not a product of the two.
     */
    private var alphaTransformation: Float? = null
    private var darkenTransformation: Float? = null

    /**
     * Returns the resolved color after applying any modifications
     */
    fun get(context: Context): Int {
        // Nested kinds recurse with the same Context, so a light/dark pair inside a composite
        // still follows the current mode. Every call resolves from scratch, with no caching.
        val base = when (colorType) {
            ColorType.COMPOSITE -> ColorUtils.compositeColors(firstColor.get(context), secondColor.get(context))
            // The light color is firstColor and the dark color is secondColor, matching the
            // argument order of forLightDarkMode.
            ColorType.LIGHT_DARK -> (if (context.isDarkMode()) secondColor else firstColor).get(context)
            ColorType.RESOLVED -> resolvedColor
            // The resource is looked up with the caller's Context on each call, so one instance
            // can yield different values under different configurations, such as night resources.
            ColorType.COLOR_RES_ID -> ContextCompat.getColor(context, colorResourceID)
            // The hex string is parsed on every call rather than at creation, so a malformed
            // string only surfaces when the color is resolved.
            ColorType.PARSED -> colorString.parseAsHexColor()
            ColorType.EMPTY -> PLACEHOLDER_COLOR()
        }
        // Darken runs before alpha, so a color that is both darkened and half-transparent has its
        // base darkened first and then has the alpha of that darkened result adjusted.
        val withDarken = if (darkenTransformation != null) {
            base.darkenBy(darkenTransformation!!)
        } else {
            base
        }
        return if (alphaTransformation != null) {
            withDarken.adjustAlpha(alphaTransformation!!)
        } else {
            withDarken
        }
    }

    /**
     * Returns the color to be used as the transparent overlay on light background.
     */
    fun getForLightBackgroundTransparency(context: Context): Int = get(context)
        .lightBackgroundTransparency()

    /**
     * Make a copy of this Color
     */
    public override fun clone(): MNColor {
        // Shallow copy: firstColor and secondColor are shared by reference, and the derivation
        // methods only change the copy's own transform fields.
        val result = MNColor()

        result.colorType = this.colorType
        result.alphaTransformation = this.alphaTransformation
        result.darkenTransformation = this.darkenTransformation
        result.resolvedColor = this.resolvedColor
        result.colorResourceID = this.colorResourceID
        result.colorString = this.colorString
        result.firstColor = this.firstColor
        result.secondColor = this.secondColor

        return result
    }

    /**
     * Functions to make the API more convenient for the given context.
     */
    fun get(contextResolver: ContextResolver): Int = get(contextResolver.viewContext)

    /**
     * These overloads only choose which Context to resolve with; a ViewHolder uses its itemView's
     * context.
     */
    fun get(viewHolder: RecyclerView.ViewHolder): Int = get(viewHolder.itemView.context)

    fun get(view: View): Int = get(view.context)

    /**
     * Unlike toLightBackgroundTransparency, which stores a deferred alpha of 0.1 in place of any
     * other alpha, these overloads apply lightBackgroundTransparency to the already resolved
     * value, after darken and alpha.
     */
    fun getForLightBackgroundTransparency(contextResolver: ContextResolver): Int =
        getForLightBackgroundTransparency(contextResolver.viewContext)

    /**
     * Routes through the View overload, which in turn uses the view's context.
     */
    fun getForLightBackgroundTransparency(viewHolder: RecyclerView.ViewHolder): Int =
        getForLightBackgroundTransparency(viewHolder.itemView)

    fun getForLightBackgroundTransparency(view: View): Int =
        getForLightBackgroundTransparency(view.context)

    @Deprecated(
        "We can't directly compare MNColors without having a Context, since we need to resolve the Colors to know their actual color value.",
        ReplaceWith("this.sameColor(context, other)"),
        DeprecationLevel.ERROR,
    )
    /**
     * Direct use is rejected at ERROR level. The body falls back to identity comparison, so two
     * MNColors built from the same resource are not equal; compare resolved values with sameColor
     * instead.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    // True if a deferred alpha is set or the resolved alpha channel is below fully opaque
    fun hasTransparency(context: Context): Boolean =
        alphaTransformation != null || (get(context) shr 24 and 0xff) < FULLY_OPAQUE_ALPHA

    /**
     * Emptiness checks the stored source, not the resolved value. A RESOLVED color is never empty,
     * even if it holds the placeholder int, and a resource color counts as empty only for black0.
     */
    val isEmpty: Boolean
        get() = when (colorType) {
            ColorType.PARSED -> colorString.isBlank()
            // A composite is empty if either side is empty, but a light/dark pair is empty only
            // when both sides are, so a pair with one blank string still counts as present.
            ColorType.COMPOSITE -> firstColor.isEmpty || secondColor.isEmpty
            ColorType.COLOR_RES_ID -> colorResourceID == R.color.black0
            ColorType.LIGHT_DARK -> firstColor.isEmpty && secondColor.isEmpty
            ColorType.EMPTY -> true
            else -> false
        }

    val isNotEmpty: Boolean
        get() = !isEmpty

    /**
     * Matches by stored source only. A PARSED color must equal the exact literal, so a lowercase
     * spelling of the same hex, or a RESOLVED color with the same value, returns false.
     */
    fun isSemanticPlaceholder(): Boolean =
        when (colorType) {
            ColorType.PARSED -> colorString == "#613D2C"
            ColorType.COLOR_RES_ID -> colorResourceID == R.color.semantic_placeholder
            ColorType.EMPTY -> false
            else -> false
        }

    /**
     * Both colors are resolved with the one Context, so a light/dark color and a plain color can
     * compare equal in one mode and differ in the other.
     */
    fun sameColor(context: Context, otherColor: MNColor): Boolean =
        get(context) == otherColor.get(context)

    /**
     * Deferred transparency: Sets the resulting color to 50% of its-would-be-resolved value when
     * get is called
     */
    fun toHalfTransparent(): MNColor {
        // Returns a new instance and leaves the receiver's own alpha unchanged. Any darken set on
        // the receiver carries over to the copy.
        val result = clone()
        result.alphaTransformation = 0.5f
        return result
    }

    /**
     * Deferred transparency: Sets the resulting color to 25% of its-would-be-resolved value when
     * get is called
     */
    fun toQuarterTransparent(): MNColor {
        val result = clone()
        result.alphaTransformation = 0.25f
        return result
    }

    /**
     * Deferred [darkenBy]: The resulting color is darkened by the given ratio of its-would-be-resolved value
     */
    fun toDarkened(ratio: Float): MNColor {
        // The ratio is stored as given and only handed to darkenBy at get time; a later toDarkened
        // call replaces it.
        val result = clone()
        result.darkenTransformation = ratio
        return result
    }

    /**
     * Deferred transparency: Sets the resulting color to 10% of its-would-be-resolved value when
     * get is called
     */
    fun toLightBackgroundTransparency() : MNColor {
        // Replaces any earlier deferred alpha with 0.1, whereas getForLightBackgroundTransparency
        // works on the resolved int.
        val result = clone()
        result.alphaTransformation = 0.1f
        return result
    }

    /**
     * Sets the opacity for the color to act like a disabled state.
     * By default, this method will set the opacity to 40%
     * If isEnabled is true, this method will return the original color
     */
    fun toDisabledColor(isEnabled : Boolean = false) : MNColor {
        // When enabled, the receiver itself is returned rather than a copy.
        if (isEnabled) {
            return this
        }

        val result = clone()
        // Like the other alpha setters, this overwrites an existing deferred alpha, so a
        // half-transparent color becomes 0.4 when disabled, not 0.5 times 0.4.
        result.alphaTransformation = 0.4f
        return result
    }

    /**
     * Nested colors print through their own toString, so a composite of light/dark pairs nests the
     * braces recursively.
     */
    override fun toString(): String =
        StringBuilder()
            .append("MNColor@${hashCode()} { ")
            .append(
                when (colorType) {
                    ColorType.COMPOSITE -> "Composite: '${firstColor}', '${secondColor}'"
                    ColorType.LIGHT_DARK -> "Light/Dark: '${firstColor}'/'${secondColor}'"
                    ColorType.PARSED -> "Parsed: '${colorString}'"
                    ColorType.RESOLVED -> "Resolved: '${resolvedColor.toHexString()}'"
                    // Resource names are looked up with the application-wide context, not a
                    // caller's, so toString needs no Context argument.
                    ColorType.COLOR_RES_ID -> "Color Res ID: '${colorResourceID.getResourceId(MBApplication.context)}'"
                    ColorType.EMPTY -> "Empty"
                },
            )
            .append(", alpha: $alphaTransformation")
            .append(", darken: $darkenTransformation")
            .append(" }")
            .toString()

    /**
     * The to* methods return copies, so deriving from these shared constants leaves them
     * untouched.
     */
    companion object {
        /** Constants for black, semantic, and alpha variants  */
        val EMPTY = MNColor().apply {
            colorType = ColorType.EMPTY
        }
        val white = fromColorRes(R.color.matchingWhite)
        val black = fromColorRes(R.color.matchingBlack)
        val placeholder = fromColorRes(R.color.placeholder)
        // Taken as-is from build configuration rather than wrapped by fromColorRes here.
        val app_main_color = BuildConstants.APP_MAIN_COLOR
        val text_on_light = fromColorRes(R.color.text_on_light)

        val black_alpha80 = fromColorRes(R.color.black80)
        val black_alpha70 = fromColorRes(R.color.black70)
        val black_alpha60 = fromColorRes(R.color.black60)
        val black_alpha50 = fromColorRes(R.color.black50)
        val black_alpha40 = fromColorRes(R.color.black40)
        val black_alpha30 = fromColorRes(R.color.black30)
        val black_alpha25 = fromColorRes(R.color.black25)
        val black_alpha20 = fromColorRes(R.color.black20)
        val black_alpha15 = fromColorRes(R.color.black15)
        val black_alpha10 = fromColorRes(R.color.black10)
        val black_alpha5 = fromColorRes(R.color.black5)
        // Its resource id is the one that isEmpty treats as empty for resource colors.
        val black_alpha0 = fromColorRes(R.color.black0)
        val white_alpha80 = fromColorRes(R.color.white80)
        val white_alpha60 = fromColorRes(R.color.white60)
        val white_alpha50 = fromColorRes(R.color.white50)
        val white_alpha40 = fromColorRes(R.color.white40)
        val white_alpha30 = fromColorRes(R.color.white30)
        val white_alpha20 = fromColorRes(R.color.white20)
        val white_alpha15 = fromColorRes(R.color.white15)
        val white_alpha10 = fromColorRes(R.color.white10)

        /** Grey MNColors */
        val grey_25 = fromColorRes(R.color.grey_25)
        val grey_50 = fromColorRes(R.color.grey_50)
        val grey_100 = fromColorRes(R.color.grey_100)
        val grey_200 = fromColorRes(R.color.grey_200)
        val grey_300 = fromColorRes(R.color.grey_300)
        val grey_400 = fromColorRes(R.color.grey_400)
        val grey_500 = fromColorRes(R.color.grey_500)
        val grey_600 = fromColorRes(R.color.grey_600)
        val grey_700 = fromColorRes(R.color.grey_700)
        val grey_800 = fromColorRes(R.color.grey_800)
        val grey_900 = fromColorRes(R.color.grey_900)
        val grey_950 = fromColorRes(R.color.grey_950)

        /** Numbered palette colors  */
        val color_1 = fromColorRes(R.color.color_1)
        val color_5 = fromColorRes(R.color.color_5)
        val color_7 = fromColorRes(R.color.color_7)
        val color_12 = fromColorRes(R.color.color_12)
        val color_17 = fromColorRes(R.color.color_17)
        val color_18 = fromColorRes(R.color.color_18)
        val color_19 = fromColorRes(R.color.color_19)
        val color_26 = fromColorRes(R.color.color_26)

        /** semantic:background */
        val backgroundColor = fromColorRes(R.color.semantic_background)

        /** Elevation:backdropColor */
        val backdropColor = fromColorRes(R.color.semantic_backdropColor)

        /** Elevation:backdropMobilePopupColor */
        val backdropMobilePopupColor = fromColorRes(R.color.semantic_backdropMobilePopupColor)

        /** semantic:surface  */
        val surfaceColor = fromColorRes(R.color.semantic_surface)

        /** semantic:border  */
        val borderColor = fromColorRes(R.color.semantic_border)
        val borderHoverColor = fromColorRes(R.color.semantic_border_hover)
        val borderCautionColor = fromColorRes(R.color.semantic_border_caution)
        val borderWarningColor = fromColorRes(R.color.semantic_border_warning)
        val borderSuccessColor = fromColorRes(R.color.semantic_border_success)

        /** semantic:text  */
        val textPrimaryColor = fromColorRes(R.color.semantic_text_primary)
        val textSecondaryColor = fromColorRes(R.color.semantic_text_secondary)
        val textTertiaryColor = fromColorRes(R.color.semantic_text_tertiary)
        val textInvertedColor = fromColorRes(R.color.semantic_text_inverted)
        val textSuccessColor = fromColorRes(R.color.semantic_text_success)
        val textCautionColor = fromColorRes(R.color.semantic_text_caution)
        val textWarningColor = fromColorRes(R.color.semantic_text_warning)
        val textOnImageColor = fromColorRes(R.color.semantic_text_on_image)
        val textOnSuccessColor = fromColorRes(R.color.semantic_text_on_success)
        val textOnCautionColor = fromColorRes(R.color.semantic_text_on_caution)
        val textOnWarningColor = fromColorRes(R.color.semantic_text_on_warning)

        /** semantic:icon  */
        val iconColor = fromColorRes(R.color.semantic_icon)
        val iconEmphasisColor = fromColorRes(R.color.semantic_icon_emphasis)
        val iconMutedColor = fromColorRes(R.color.semantic_icon_muted)
        val iconSuccessColor = fromColorRes(R.color.semantic_icon_success)
        val iconCautionColor = fromColorRes(R.color.semantic_icon_caution)
        val iconWarningColor = fromColorRes(R.color.semantic_icon_warning)
        val iconInvertedColor = fromColorRes(R.color.semantic_icon_inverted)
        val iconOnImageColor = fromColorRes(R.color.semantic_icon_on_image)
        val iconOnSuccessColor = fromColorRes(R.color.semantic_icon_on_success)
        val iconOnCautionColor = fromColorRes(R.color.semantic_icon_on_caution)
        val iconOnWarningColor = fromColorRes(R.color.semantic_icon_on_warning)

        /** semantic:fill  */
        val fillColor = fromColorRes(R.color.semantic_fill)
        val fillHoverColor = fromColorRes(R.color.semantic_fill_hover)
        val fillSelectedColor = fromColorRes(R.color.semantic_fill_selected)
        val fillHoverOnHoverSelectedColor = fromColorRes(R.color.semantic_fill_hover_on_hover_selected)
        val fillSelectedOnHoverSelectedColor = fromColorRes(R.color.semantic_fill_selected_on_hover_selected)
        val fillHoverOnSelectedColor = fromColorRes(R.color.semantic_fill_hover_on_selected)
        val fillSecondaryColor = fromColorRes(R.color.semantic_fill_secondary)
        val fillSecondaryHoverColor = fromColorRes(R.color.semantic_fill_secondary_hover)
        val fillSecondarySelectedColor = fromColorRes(R.color.semantic_fill_secondary_selected)
        val fillInvertedColor = fromColorRes(R.color.semantic_fill_inverted)
        val fillSuccessColor = fromColorRes(R.color.semantic_fill_success)
        val fillSuccessHoverColor = fromColorRes(R.color.semantic_fill_success_hover)
        val fillSuccessSelectedColor = fromColorRes(R.color.semantic_fill_success_selected)
        val fillSuccessSubtleColor = fromColorRes(R.color.semantic_fill_success_subtle)
        val fillCautionColor = fromColorRes(R.color.semantic_fill_caution)
        val fillCautionHoverColor = fromColorRes(R.color.semantic_fill_caution_hover)
        val fillCautionSelectedColor = fromColorRes(R.color.semantic_fill_caution_selected)
        val fillCautionSubtleColor = fromColorRes(R.color.semantic_fill_caution_subtle)
        val fillWarningColor = fromColorRes(R.color.semantic_fill_warning)
        val fillWarningHoverColor = fromColorRes(R.color.semantic_fill_warning_hover)
        val fillWarningSelectedColor = fromColorRes(R.color.semantic_fill_warning_selected)
        val fillWarningSubtleColor = fromColorRes(R.color.semantic_fill_warning_subtle)
        val fillOnImageColor = fromColorRes(R.color.semantic_fill_on_image)
        val fillOnImageHoverColor = fromColorRes(R.color.semantic_fill_on_image_hover)
        val fillOnImageSelectedColor = fromColorRes(R.color.semantic_fill_on_image_selected)
        val fillOnImageEmphasisColor = fromColorRes(R.color.semantic_fill_on_image_emphasis)
        val fillOnImageEmphasisHoverColor = fromColorRes(R.color.semantic_fill_on_image_emphasis_hover)
        val fillOnImageEmphasisSelectedColor = fromColorRes(R.color.semantic_fill_on_image_emphasis_selected)
        val fillToggleThumbColor = fromColorRes(R.color.semantic_fill_toggle_thumb)
        val fillInviteProgressColor = fromColorRes(R.color.semantic_fill_invite_progress)
        val fillHighlightOnImageColor = fromColorRes(R.color.semantic_fill_highlight_on_image)

        /**
         * Initialize an MNColor that selects between a light and a dark color based on the current mode.
         */
        @JvmStatic
        fun forLightDarkMode(lightModeColor: MNColor, darkModeColor: MNColor) =
            MNColor().apply {
                // Order matters: get picks firstColor when isDarkMode is false and secondColor
                // otherwise.
                firstColor = lightModeColor
                secondColor = darkModeColor
                colorType = ColorType.LIGHT_DARK
            }

        /**
         * Initialize an MNColor that selects between a light and a dark color based on the current mode.
         */
        @JvmStatic
        fun forLightDarkMode(lightModeColorString: String, darkModeColorString: String) =
            MNColor().apply {
                // Both strings become PARSED colors, which are parsed only when get runs.
                firstColor = fromString(lightModeColorString)
                secondColor = fromString(darkModeColorString)
                colorType = ColorType.LIGHT_DARK
            }

        /**
         * Convenience method to mirror TypedArray.getColor when pulling colors from attrs.xml
         */
        @JvmOverloads
        fun fromTypedArray(typedArray: TypedArray, fieldName: Int, fallback: MNColor = EMPTY): MNColor =
            try {
                // getColorOrThrow throws IllegalArgumentException when the attribute has no value,
                // and that case returns fallback. A found color is stored already resolved, so it
                // no longer follows the Context's mode.
                MNColor.fromColor(typedArray.getColorOrThrow(fieldName))
            } catch (iae: IllegalArgumentException) {
                fallback
            }

        @JvmStatic
        fun fromColor(color: Int) = MNColor().apply {
            // Stores a final ARGB int, which get returns unchanged apart from deferred transforms,
            // whatever the Context's mode.
            resolvedColor = color
            colorType = ColorType.RESOLVED
        }

        @JvmStatic
        fun fromColor(color: Color) = MNColor().apply {
            // The Compose Color is converted to an ARGB int at creation.
            resolvedColor = color.toArgb()
            colorType = ColorType.RESOLVED
        }

        @JvmStatic
        fun fromColorRes(@ColorRes colorRes: Int) = MNColor().apply {
            // Only the id is stored here; the color value itself comes from the Context passed to
            // get.
            colorResourceID = colorRes
            colorType = ColorType.COLOR_RES_ID
        }

        // Unlike the deferred to* methods, the alpha is applied immediately and stored as a
        // RESOLVED int, so hasTransparency sees it only through the alpha channel.
        fun fromColorStringWithAlpha(color: String, ratio: Float): MNColor =
            MNColor.fromColor(color.parseAsHexColor().adjustAlpha(ratio))

        fun fromColorStringWithDarken(color: String, ratio: Float): MNColor =
            MNColor.fromColor(color.parseAsHexColor().darkenBy(ratio))

        /**
         * Creates a color that composites firstColor over secondColor when resolved
         */
        @JvmStatic
        fun fromComposite(firstColor: MNColor, secondColor: MNColor) = MNColor().apply {
            // get passes these to ColorUtils.compositeColors as foreground then background, so
            // firstColor is drawn over secondColor.
            this.firstColor = firstColor
            this.secondColor = secondColor
            colorType = ColorType.COMPOSITE
        }

        @JvmStatic
        fun fromString(color: String) = MNColor().apply {
            colorString = color
            colorType = ColorType.PARSED
        }

        // The alpha byte of an opaque color. hasTransparency masks (color shr 24) with 0xff: for
        // example, 0x80FFFFFF shifts to -128, masks to 128, and 128 < 255 reports transparency.
        private const val FULLY_OPAQUE_ALPHA: Int = 255
    }
}
