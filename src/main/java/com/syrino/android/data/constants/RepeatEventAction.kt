/*
 * Declares the actions offered for a repeating event as distinct integer constants from 0 to 7,
 * checked by lint through a SOURCE-retained IntDef. It maps each action to a label resource.
 * Branch order in the lookup does not matter because no two constants share a value.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    RepeatEventAction.EMPTY,
    RepeatEventAction.RSVP,
    RepeatEventAction.ADD_CALENDAR,
    RepeatEventAction.DELETE,
    RepeatEventAction.EDIT,
    RepeatEventAction.MESSAGE_MEMBERS,
    RepeatEventAction.MANAGE_SETTINGS,
    RepeatEventAction.SHARE
)
annotation class RepeatEventAction {
    companion object {
        /**
         * A zero value, such as an unset int field, therefore means EMPTY.
         */
        const val EMPTY: Int = 0
        const val RSVP: Int = 1
        const val ADD_CALENDAR: Int = 2
        const val DELETE: Int = 3
        const val EDIT: Int = 4
        const val MESSAGE_MEMBERS: Int = 5
        const val MANAGE_SETTINGS: Int = 6
        const val SHARE: Int = 7

        /**
         * All seven non-empty actions have a label; EMPTY and any integer outside 1 to 7, for
         * example 8 or -1, return MNString.EMPTY.
         */
        fun getDisplayString(action: Int): MNString {
            return when (action) {
                ADD_CALENDAR -> MNString.fromStringRes(R.string.action_add_to_calendar)
                RSVP -> MNString.fromStringRes(R.string.rsvp)
                MESSAGE_MEMBERS -> MNString.fromStringRes(R.string.action_message_members)
                DELETE -> MNString.fromStringRes(R.string.action_delete_repeat_event)
                EDIT -> MNString.fromStringRes(R.string.action_edit_repeat_event)
                MANAGE_SETTINGS -> MNString.fromStringRes(R.string.action_manage_settings)
                SHARE -> MNString.fromStringRes(R.string.action_share)
                else -> MNString.EMPTY
            }
        }
    }
}
