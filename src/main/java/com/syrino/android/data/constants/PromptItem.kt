/*
 * Declares the onboarding prompt items and maps each item to a label. Five of the items use fixed
 * string resources. SEGMENT instead reads its label from the current network at call time, so its
 * text can change with the network. EMPTY and any unknown string return MNString.EMPTY rather than
 * a resource.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(PromptItem.EMPTY, PromptItem.AVATAR, PromptItem.MINI_BIO, PromptItem.SEGMENT, PromptItem.NOTIFICATION, PromptItem.INTRODUCTION, PromptItem.LOCATION)
annotation class PromptItem {
    companion object {
        const val EMPTY: String = ""
        const val AVATAR: String = "avatar"
        const val MINI_BIO: String = "bio"
        const val SEGMENT: String = "segment"
        const val NOTIFICATION: String = "notifications"
        const val INTRODUCTION: String = "introduction"
        const val LOCATION: String = "location"

        fun getDisplayString(item: String): MNString {
            return when (item) {
                AVATAR -> MNString.fromStringRes(R.string.onboarding_action_choose_avatar)
                MINI_BIO -> MNString.fromStringRes(R.string.onboarding_action_write_bio)
                NOTIFICATION -> MNString.fromStringRes(R.string.onboarding_action_set_notifications)
                INTRODUCTION -> MNString.fromStringRes(R.string.onboarding_action_introduce_yourself)
                LOCATION -> MNString.fromStringRes(R.string.onboarding_action_set_location)
                // Calls Network.current() on every lookup, so the label follows whichever network
                // is current when this runs, not when the item was created.
                SEGMENT -> Network.current().primaryCustomField.title.toMNString()
                else -> MNString.EMPTY
            }
        }
    }
}
