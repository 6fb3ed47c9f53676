package app.ui.callbacks

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle

/**
 * The stack style of the small attendee avatars in an event header: 16dp avatars with a 1dp gap
 * ring, so a stack fits the 20dp row height.
 */
val BorderTokens: AvatarStackStyle
    get() = AvatarStackStyle(size = AvatarStackSize.TINY)
