package com.syrino.android.data.constants

import android.annotation.SuppressLint
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.contexts.MBApplication

/**
 * Named font weights, lightest first. [weight] is the CSS / OpenType weight; [suffix] ends the
 * static font asset name after the weight.
 *
 * The static font resources are looked up by name (res/font/lato_<name>, mulish_<name>); a
 * resource that is not packaged gives 0.
 */
enum class FontWeights(val weight: Int, val suffix: String = "") {
    Light(300),
    Regular(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
    ExtraBold(800),
    Black(900);

    val fontWeight: FontWeight get() = FontWeight(weight)

    /** The Lato (static font) resource of this weight. */
    fun getResourceId(): Int = fontResource("lato")

    /** The Mulish resource of this weight. */
    val mulishResId: Int get() = fontResource("mulish")

    @SuppressLint("DiscouragedApi")
    private fun fontResource(family: String): Int {
        val context = MBApplication.getContext()
        return context.resources.getIdentifier("${family}_${name.lowercase()}", "font", context.packageName)
    }

    companion object {
        /**
         * Matches a weight by name, ignoring case ("bold", "SemiBold"); anything else is Regular.
         */
        @JvmStatic
        fun fromString(name: String?): FontWeights =
            entries.firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) } ?: Regular
    }
}
