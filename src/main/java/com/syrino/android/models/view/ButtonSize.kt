package com.syrino.android.models.view

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.data.constants.IconSize

/**
 * Button sizes: the text appearance, icon size, icon-to-text gap and minimum height of each.
 * WRAP wraps its content, so its minimum height is not used.
 */
enum class ButtonSize(
    @StyleRes val textStyleRes: Int,
    val iconSize: IconSize,
    @DimenRes val iconToTextPadding: Int,
    @DimenRes val minimumHeight: Int,
) {
    TINY(R.style.MNTextAppearance_Tiny, IconSize.SIZE_10, R.dimen.button_icon_padding, R.dimen.size_in_px_24),
    SMALL(R.style.MNTextAppearance_Small, IconSize.SIZE_16, R.dimen.button_icon_padding, R.dimen.size_in_px_32),
    MEDIUM(R.style.MNTextAppearance_Normal, IconSize.SIZE_20, R.dimen.button_icon_padding, R.dimen.size_in_px_40),
    LARGE(R.style.MNTextAppearance_Normal, IconSize.SIZE_24, R.dimen.button_icon_padding, R.dimen.size_in_px_48),
    WRAP(R.style.MNTextAppearance_Normal, IconSize.SIZE_24, R.dimen.button_icon_padding, R.dimen.size_in_px_48),
}
