package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/**
 * Colours that are the same in light and dark mode.
 */
object StaticColors {
    val white = Color(0xFFFFFFFF)
    val whiteAlpha60 = Color(0x99FFFFFF)
    val black = Color(0xFF000000)
    val blackAlpha0 = Color(0x00000000)
    val blackAlpha80 = Color(0xCC000000)

    // Greys get lighter as the number grows: the dark-mode shimmer runs grey3, grey4, grey3 and the
    // light-mode one grey6, grey7, grey6.
    val grey3 = Color(0xFF2C2C2E)
    val grey4 = Color(0xFF3A3A3C)
    val grey6 = Color(0xFFE5E5EA)
    val grey7 = Color(0xFFF2F2F7)

    val blue600 = Color(0xFF2563EB)

    /** The app's brand colour. */
    val primaryBrandColor: Color
        get() = Color(MBApplication.context.getColor(R.color.brand_primary_default))
}
