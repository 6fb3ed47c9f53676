/*
 * Builds debug ThemeData. withButtonColor stores a color as hex and returns the builder for
 * chaining. build uses Gson to parse a fixed light/dark JSON template with that color inserted, or
 * returns a default ThemeData() if no color was set.
 */
package com.syrino.android.ui.compose

import androidx.compose.ui.graphics.Color
import com.google.gson.Gson
import com.syrino.android.features.theme.data.ThemeData

class DebugThemeDataBuilder
{
    private var buttonColor: String? = null

    fun build(): ThemeData
    {
        // The dark theme keeps its own link color, so the chosen color fills both light-theme
        // slots but only the dark button.
        buttonColor?.let { btnColor ->
            return Gson().fromJson(
                """
                {
                    "light_theme": {
                        "header": "#F7F7F7",
                        "button": "$btnColor",
                        "link": "$btnColor",
                        "is_header_bright": true,
                        "is_button_bright": false,
                        "is_link_bright": false
                    },
                    "dark_theme": {
                        "header": "#171717",
                        "button": "$btnColor",
                        "link": "#D4D4D4",
                        "is_header_bright": false,
                        "is_button_bright": false,
                        "is_link_bright": true
                    }
                }
            """.trimIndent(),
                ThemeData::class.java
            )
        }

        return ThemeData()
    }

    fun withButtonColor(color: Color): DebugThemeDataBuilder
    {
        // Channels are scaled by 255 and truncated, so 0.5 becomes 127 (7F), and alpha is dropped.
        buttonColor = "#%02X%02X%02X".format(
            color.red.times(255).toInt(),
            color.green.times(255).toInt(),
            color.blue.times(255).toInt()
        )
        return this
    }
}
