package chipstyle

import com.syrino.android.app.theme.MNColors

/**
 * The theme colours that the chip style singletons of this package read, boxed as Color objects:
 * Java can't name the colour getters of [MNColors] (their JVM names carry the Color value class's
 * suffix).
 */
object ChipThemeColors {
    @JvmStatic fun fillButtonTheme(colors: MNColors): Any = colors.fillButtonTheme
    @JvmStatic fun fillOnImageEmphasis(colors: MNColors): Any = colors.fillOnImageEmphasis
    @JvmStatic fun fillSecondary(colors: MNColors): Any = colors.fillSecondary
    @JvmStatic fun icon(colors: MNColors): Any = colors.icon
    @JvmStatic fun iconOnButtonTheme(colors: MNColors): Any = colors.iconOnButtonTheme
    @JvmStatic fun iconOnImage(colors: MNColors): Any = colors.iconOnImage
    @JvmStatic fun roleHost(colors: MNColors): Any = colors.roleHost
    @JvmStatic fun roleModerator(colors: MNColors): Any = colors.roleModerator
    @JvmStatic fun textOnButtonTheme(colors: MNColors): Any = colors.textOnButtonTheme
    @JvmStatic fun textOnImage(colors: MNColors): Any = colors.textOnImage
    @JvmStatic fun textSecondary(colors: MNColors): Any = colors.textSecondary
}
