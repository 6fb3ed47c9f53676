package com.syrino.android.features.chat.component.detail

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ChatTypingModel : BaseComponentModel<ChatTypingModel>() {

    // region Properties
    val typingUsers = mutableStateListOf<PersonTinyData>()

    val anyUsersTyping get() = typingUsers.isNotEmpty()

    /** Optional leading icon to show in the typing indicator row. Null = no icon. */
    var indicatorLeadingIcon: TypingIndicatorIcon? = null

    /** Size of the leading icon. */
    var indicatorLeadingIconSize: IconSize = IconSize.SIZE_32

    /**
     * Optional override for the activity text shown next to the avatar.
     * Null = auto-compose typing text from [typingUsers].
     * Non-null = show this text directly (skips typingUsers lookup and composition).
     */
    var activityTextOverride: MNString? = null

    /**
     * Controls whether typing indicator avatars show drop shadows. Defaults to true.
     */
    var indicatorShowShadow: Boolean = true
    // endregion

    // region Activity Text
    /**
     * Resolves the activity text to display next to the avatar.
     * Uses [activityTextOverride] when explicitly set, otherwise composes the typing text
     * from the first user in [typingUsers], or returns EMPTY when no one is typing.
     */
    fun getIndicatorActivityText(): MNString = activityTextOverride
        ?: typingUsers.firstOrNull()
            ?.let { user -> MNString.fromStringRes(R.string.user_is_typing, user.name) }
        ?: MNString.EMPTY

    /** Composes a human-readable typing indicator string using the supplied [context]. */
    fun buildIndicatorText(context: Context): String = typingUsers.size
        .let { userCount ->
            when (userCount) {
                // Nobody is typing, so the text is empty.
                0 -> String.empty()
                // For one user the name goes into user_is_typing. With two or more users the
                // generic string is used and no names are shown.
                1 -> typingUsers.first().name
                    .let { context.resolveString(R.string.user_is_typing, it) }
                else -> context.resolveString(R.string.several_people_are_typing)
            }
        }
    // endregion

    // region Actions
    fun removeTypingUser(user: PersonTinyData) {
        // Users are matched by key rather than by instance, so a new PersonTinyData object for the
        // same person still removes the old entry.
        typingUsers.removeAll { it.key == user.key }
    }

    fun processTypingEvent(event: TypingEventData) {
        // Removing first keeps each user in the list at most once, however many typing events
        // repeat. A typing=true event moves the user to the end, and a typing=false event only
        // removes them.
        removeTypingUser(event.user)

        if (event.typing) {
            typingUsers.add(event.user)
        }
    }
    // endregion
}
