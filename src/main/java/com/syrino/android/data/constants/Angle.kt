package com.syrino.android.data.constants

/**
 * A rotation, in degrees, that views are turned to.
 */
enum class Angle(val degrees: Float) {
    DEG_0(0f),
    DEG_45(45f),
}
