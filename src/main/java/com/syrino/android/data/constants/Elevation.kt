/*
 * Pairs each elevation level with a dimension resource ID, which is resolved against the app
 * resources to give a view's actual elevation.
 */
package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import com.syrino.android.R

/**
 * Enum used to represent different elevations for Views
 */
enum class Elevation(@DimenRes val dimensionResId: Int) {
    NO_ELEVATION    (R.dimen.elevation_00),
    LOW_ELEVATION   (R.dimen.elevation_20),
    MEDIUM_ELEVATION(R.dimen.elevation_40),
    HIGH_ELEVATION  (R.dimen.elevation_60),
    VERY_HIGH_ELEVATION (R.dimen.elevation_80)
}
