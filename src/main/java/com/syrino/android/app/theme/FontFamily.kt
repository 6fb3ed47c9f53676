/*
 * Describes each selectable font family's weight range and builds, on demand, the Compose font
 * family for whichever one App.currentFontFamily names. Each enum entry carries a
 * VariableFontConfig whose weightMappings give the weight to request for every FontWeights entry;
 * the private variable helper clamps those weights into the family's axis range. getFontFamily
 * re-reads the current family on each call and caches one Compose family per entry, building it
 * while holding a lock on the cache map, so concurrent first calls build it only once.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontVariation
import com.syrino.android.app.managers.App
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.FontWeights
import androidx.compose.ui.text.font.FontFamily as ComposeFontFamily

/**
 * The font families a network can pick. Lato ships as static fonts per weight; the others are
 * variable fonts whose weight axis spans the given range.
 */
enum class FontFamily(val config: VariableFontConfig) {
    INTER(variable(100, 900)),
    MULISH(variable(200, 900)),
    LATO(VariableFontConfig(hasVariableFont = false, weightMappings = FontWeights.entries.associateWith { it.weight })),
    NUNITO_SANS(variable(200, 900)),
    MERRIWEATHER(variable(300, 900));

    companion object {
        /** The family used when a network sets none. */
        val DEFAULT: FontFamily
            get() = INTER
    }
}

/**
 * Example: with variable(200, 900), an entry whose weight is 100 maps to 200, while one of 400
 * stays 400.
 */
private fun variable(minWeight: Int, maxWeight: Int) = VariableFontConfig(
    hasVariableFont = true,
    weightMappings = FontWeights.entries.associateWith { it.weight.coerceIn(minWeight, maxWeight) },
    minWeight = minWeight,
    maxWeight = maxWeight)

/**
 * Entries are added but never removed, so this holds at most one Compose family per enum entry for
 * the life of the process.
 */
private val composeFamilies = mutableMapOf<FontFamily, ComposeFontFamily>()

/**
 * The Compose font family of the app's current font ([App.currentFontFamily]), one font per
 * [FontWeights] entry.
 */
@OptIn(ExperimentalTextApi::class)
fun getFontFamily(): ComposeFontFamily {
    val family = App.currentFontFamily
    return synchronized(composeFamilies) {
        composeFamilies.getOrPut(family) {
            if (!family.config.hasVariableFont) {
                // Static fonts come from each entry's own resource id, so the weight mappings are
                // not consulted on this branch.
                ComposeFontFamily(FontWeights.entries.map { Font(it.getResourceId(), it.fontWeight) })
            } else {
                // Every variable family without its own case, INTER included, loads the Inter
                // asset.
                val asset = when (family) {
                    FontFamily.MULISH -> FontLoader.VariableFontAssets.MULISH
                    FontFamily.NUNITO_SANS -> FontLoader.VariableFontAssets.NUNITO_SANS
                    FontFamily.MERRIWEATHER -> FontLoader.VariableFontAssets.MERRIWEATHER
                    else -> FontLoader.VariableFontAssets.INTER
                }
                val assets = MBApplication.context.assets
                ComposeFontFamily(FontWeights.entries.map { weights ->
                    val weight = family.config.clampWeight(family.config.getWeightValue(weights))
                    Font("fonts/$asset", assets, weights.fontWeight,
                        variationSettings = FontVariation.Settings(FontVariation.weight(weight)))
                })
            }
        }
    }
}
