package com.syrino.android.features.invite.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.theme.data.ThemeData

/**
 * Look of a clipboard field: the copy button's text and optional icon, the message shown once
 * copied, and the colours, each computed from the theme when the field renders.
 */
interface ClipboardFieldComponentStyle {
    val copyButtonText: MNString

    val copyButtonIcon: Int?

    val successMessage: MNString

    fun computeCopyButtonIconColor(theme: ThemeData): MNColor

    fun computeCopyButtonTextColor(theme: ThemeData): MNColor

    fun computeTextColor(theme: ThemeData): MNColor
}
