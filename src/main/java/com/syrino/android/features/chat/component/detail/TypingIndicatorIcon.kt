package com.syrino.android.features.chat.component.detail

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/** Icon displayed at the leading edge of the typing indicator strip. */
sealed interface TypingIndicatorIcon {
    /** Animated Lottie icon. */
    data class Animated(@RawRes val lottieRes: Int) : TypingIndicatorIcon

    /** Static drawable icon. */
    data class Static(@DrawableRes val drawableRes: Int) : TypingIndicatorIcon
}
