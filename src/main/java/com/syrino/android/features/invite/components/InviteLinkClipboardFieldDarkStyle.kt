/*
 * Dark variant of the invite-link clipboard style that only switches the copied text to the
 * primary text color and inherits everything else.
 */
package com.syrino.android.features.invite.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

open class InviteLinkClipboardFieldDarkStyle : InviteLinkClipboardFieldStyle() {
    override fun computeTextColor(theme: ThemeData): MNColor = MNColor.textPrimaryColor
}
