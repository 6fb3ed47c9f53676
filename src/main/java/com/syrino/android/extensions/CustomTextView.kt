/*
 * Lets a CustomTextView take its link color from ThemeColors by converting linkColor to an
 * MNColor.
 */
package com.syrino.android.extensions

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.ui.views.CustomTextView

fun CustomTextView.setThemeForLinks(theme: ThemeColors) {
    setThemeForLinks(MNColor.fromColor(theme.linkColor))
}
