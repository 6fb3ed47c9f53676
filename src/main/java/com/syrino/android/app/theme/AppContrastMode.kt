package com.syrino.android.app.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * The light or dark appearance the user picked; uiMode is the matching AppCompatDelegate night
 * mode.
 */
enum class AppContrastMode(val uiMode: Int) {
    FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
}
