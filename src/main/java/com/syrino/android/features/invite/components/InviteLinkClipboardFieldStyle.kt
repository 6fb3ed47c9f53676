/*
 * Default invite-link style for the clipboard field: a copy-link label with a copy icon, a copy
 * success message, and the secondary text color for the copied text.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.theme.data.ThemeData

open class InviteLinkClipboardFieldStyle : ClipboardFieldComponentStyle {
    override val copyButtonText: MNString = MNString.fromStringRes(R.string.invite_copy_link_text)

    override val copyButtonIcon: Int? = R.drawable.ic_16_copy

    override val successMessage: MNString = MNString.fromStringRes(R.string.invite_link_copy_success_message)

    /**
     * The icon and the label both take the theme's link color, so they match each other under any
     * theme.
     */
    override fun computeCopyButtonIconColor(theme: ThemeData): MNColor = theme.linkColor

    override fun computeCopyButtonTextColor(theme: ThemeData): MNColor = theme.linkColor

    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.textSecondaryColor
}
