/*
 * Lists the selectable playback speeds with their label resources, and persists the chosen one in
 * shared preferences by enum name.
 */
package com.syrino.android.features.audio

import androidx.annotation.StringRes
import com.syrino.android.models.utils.SharedPrefUtil

enum class AudioPlaybackSpeed(
    val speed: Float,
    @StringRes val labelRes: Int
) {
    SPEED_0_25(0.25f, 2131953786),
    SPEED_0_5(0.50f, 2131953787),
    SPEED_0_75(0.75f, 2131953788),
    NORMAL(1.00f, 2131953792),
    SPEED_1_25(1.25f, 2131953789),
    SPEED_1_5(1.50f, 2131953790),
    SPEED_1_75(1.75f, 2131953791),
    SPEED_2(2.00f, 2131953793);

    companion object {

        val DEFAULT = NORMAL

        /** Speed whose label is the widest. */
        val WIDEST_LABEL = SPEED_0_75

        /**
         * Passes DEFAULT.name as the fallback and maps the stored text back with valueOf. A name
         * matching no constant, such as one saved before a rename, falls back to DEFAULT.
         */
        fun load(): AudioPlaybackSpeed {
            val stored =
                SharedPrefUtil.getString("pref_audio_playback_speed", DEFAULT.name)
            return try {
                valueOf(stored)
            } catch (e: IllegalArgumentException) {
                DEFAULT
            }
        }

        /**
         * Stores the constant name rather than the speed value, so renaming a constant resets
         * earlier saves to DEFAULT.
         */
        fun save(speed: AudioPlaybackSpeed) {
            SharedPrefUtil.putString("pref_audio_playback_speed", speed.name)
        }
    }
}
