package com.syrino.android.app.utils

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.res.ResourcesCompat
import com.syrino.android.app.managers.App
import com.syrino.android.app.theme.FontFamily
import com.syrino.android.data.constants.FontWeights
import timber.log.Timber

object FontLoader {

    /** Cached typeface for code content. */
    @Volatile
    private var codeTypeface: Typeface? = null

    /** Cached typefaces mapped by `FontWeights` ordinal. */
    @Volatile
    private var weightTypefaces: Array<Typeface?> = arrayOfNulls(FontWeights.entries.size)

    /**
     * Null until the first getFontByName call, so that first call always resets the cache.
     */
    @Volatile
    private var currentFamily: FontFamily? = null

    /** Asset file names for variable fonts. */
    object VariableFontAssets {
        const val INTER = "inter_variable.ttf"
        const val MULISH = "mulish_variable.ttf"
        const val NUNITO_SANS = "nunitosans_variable.ttf"
        const val MERRIWEATHER = "merriweather_variable.ttf"
        const val JETBRAINS_MONO = "jetbrainsmono_variable.ttf"
    }

    /**
     * Maps a FontFamily to its variable font asset name.
     * Lato is excluded because it uses legacy static fonts.
     */
    private fun fontAssetPath(family: FontFamily): String {
        val assetName = when (family) {
            FontFamily.INTER -> VariableFontAssets.INTER
            FontFamily.MULISH -> VariableFontAssets.MULISH
            FontFamily.NUNITO_SANS -> VariableFontAssets.NUNITO_SANS
            FontFamily.MERRIWEATHER -> VariableFontAssets.MERRIWEATHER
            // If this is reached from loadVariableFont, the IllegalStateException is caught there
            // and Typeface.DEFAULT is returned. getFontByName only routes families whose config
            // has a variable font here.
            FontFamily.LATO -> error("Lato uses static fonts, this code path should be unreachable")
        }
        return "fonts/$assetName"
    }

    /**
     * Loads a static font from the R.font resources for the given weight.
     *
     * Used by Lato which does not use a variable font file.
     */
    private fun loadStaticFont(weights: FontWeights, context: Context): Typeface {
        val typeface = ResourcesCompat.getFont(context, weights.getResourceId())
        if (typeface != null) {
            // Only successful loads are cached. A failure is retried on the next request.
            weightTypefaces[weights.ordinal] = typeface
        } else {
            Timber.e("Failed loading static font ${weights.name} from resources!")
        }
        // The DEFAULT fallback is returned but not cached.
        return typeface ?: Typeface.DEFAULT
    }

    /**
     * Loads a variable font from assets with the weight axis set for a named weight.
     *
     * Maps the [FontWeights] enum to its numeric weight value via the font family's
     * config, clamps it to the supported range, then creates a [Typeface] using
     * [Typeface.Builder] with the `wght` variation axis.
     */
    private fun loadVariableFont(family: FontFamily, weights: FontWeights, context: Context): Typeface {
        return try {
            val config = family.config
            val rawWeight = config.getWeightValue(weights)
            val clampedWeight = config.clampWeight(rawWeight)

            if (clampedWeight != rawWeight) {
                Timber.w("Weight $rawWeight clamped to $clampedWeight for ${family.name}")
            }

            val typeface: Typeface? = Typeface.Builder(
                context.assets,
                fontAssetPath(family)
            ).setFontVariationSettings("'wght' $clampedWeight").build()

            if (typeface != null) {
                weightTypefaces[weights.ordinal] = typeface
            } else {
                Timber.e("Failed creating Typeface with weight axis for ${family.name}")
            }
            // As with static fonts, the DEFAULT fallback is not cached, so the next call retries
            // the load.
            typeface ?: Typeface.DEFAULT
        } catch (e: Exception) {
            Timber.e(e, "Error loading variable font ${family.name} weight ${weights.name}")
            Typeface.DEFAULT
        }
    }

    /**
     * Returns the code/monospace typeface.
     *
     * Loads JetBrains Mono from app assets on first call and caches it for reuse.
     * If loading fails, falls back to the system monospace typeface.
     */
    @JvmStatic
    fun getCodeFont(context: Context): Typeface {
        // Locks the same monitor as getFontByName, so code font and weight font loading never run
        // at once.
        return synchronized(this) {
            // When build() returns null, MONOSPACE is cached as the code font. When an exception
            // is thrown, MONOSPACE is returned uncached and loading is retried next time.
            codeTypeface ?: try {
                val typeface = Typeface.Builder(
                    context.assets,
                    "fonts/${VariableFontAssets.JETBRAINS_MONO}"
                ).setFontVariationSettings("'wght' 400").build()
                ?: Typeface.MONOSPACE
                codeTypeface = typeface
                typeface
            } catch (e: Exception) {
                Timber.e(e, "Error loading code font, falling back to system monospace")
                Typeface.MONOSPACE
            }
        }
    }

    /**
     * Returns the [Typeface] for a given font weight name string.
     *
     * Typefaces are loaded on demand and cached per weight for the current
     * font family. When the app font family changes, the cache is rebuilt.
     */
    @JvmStatic
    fun getFontByName(name: String, context: Context): Typeface? {
        // The lock covers the family check, the array swap and the loaders' writes into
        // weightTypefaces.
        synchronized(this) {
            val weights = FontWeights.fromString(name)
            val font = App.currentFontFamily

            // Lazy rebuild on font change — no callback needed
            if (currentFamily != font) {
                // A family change is detected on read and discards every typeface of the previous
                // family.
                weightTypefaces = arrayOfNulls(FontWeights.entries.size)
                currentFamily = font
            }

            return if (font.config.hasVariableFont) {
                weightTypefaces.getOrNull(weights.ordinal) ?: loadVariableFont(font, weights, context)
            } else {
                weightTypefaces.getOrNull(weights.ordinal) ?: loadStaticFont(weights, context)
            }
        }
    }

    /**
     * Returns the [Typeface] for a given Compose [FontWeight].
     *
     * Maps [FontWeight] to [FontWeights.fontWeight] and delegates
     * to [getFontByName] for the actual typeface resolution.
     */
    fun getFontByFontWeight(fontWeight: FontWeight, context: Context): Typeface? {
        // Needs an exact FontWeight match. A weight with no matching entry returns null, not the
        // nearest weight.
        val fontWeights = FontWeights.entries.find { it.fontWeight == fontWeight }
        return fontWeights?.let { getFontByName(it.name, context) }
    }
}
