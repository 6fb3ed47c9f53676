/*
 * Swaps a loaded Mulish typeface for the font that FontLoader returns under the same weight name.
 * The seven Mulish weights are loaded once into a shared map, and the map is then searched for the
 * weight whose typeface equals the given one. A per-thread flag skips the whole lookup.
 */
package com.syrino.android.ui.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.data.constants.FontWeights
import timber.log.Timber

object FontReplacementHelper {
    private val weightTypefaces = mutableMapOf<FontWeights, Typeface>()
    /**
     * Each thread starts with false, so setBypassDetection only affects calls made later on the
     * same thread.
     */
    private val bypassDetection = ThreadLocal.withInitial { false }

    fun replaceMulishIfNeeded(tf: Typeface?, context: Context?): Typeface? {
        if (tf == null || context == null) return tf
        if (bypassDetection.get() == true) return tf

        var matchingWeight: FontWeights? = null
        try {
            // The unlocked check skips the lock once the map is filled, and the locked check stops
            // two threads from both loading the fonts. If no font loads, the map stays empty and
            // loading is tried again on the next call.
            if (weightTypefaces.isEmpty()) {
                synchronized(weightTypefaces) {
                    if (weightTypefaces.isEmpty()) {
                        arrayOf(
                            FontWeights.Light,
                            FontWeights.Regular,
                            FontWeights.Medium,
                            FontWeights.SemiBold,
                            FontWeights.Bold,
                            FontWeights.ExtraBold,
                            FontWeights.Black
                        ).forEach { weight ->
                            val mulishFont = ResourcesCompat.getFont(context, weight.mulishResId)
                            if (mulishFont != null) {
                                weightTypefaces[weight] = mulishFont
                            }
                        }
                    }
                }
            }

            // Finding a match depends on Typeface equality. For example, a tf equal to the Bold
            // entry gives Bold, and FontLoader is then asked for "Bold".
            matchingWeight = synchronized(weightTypefaces) { weightTypefaces.entries.find { it.value == tf }?.key }
        } catch (e: Exception) {
            Timber.e(e, "Error detecting Mulish font weight")
        }
        if (matchingWeight != null) {
            // Returns from the whole function. If FontLoader returns null, the original tf is
            // returned instead.
            FontLoader.getFontByName(matchingWeight.name, context)?.let { return it }
        }
        return tf
    }

    fun setBypassDetection(bypass: Boolean) {
        bypassDetection.set(bypass)
    }
}
