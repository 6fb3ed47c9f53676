/*
 * String keys for features a user can switch on. They are grouped under a source-retained
 * StringDef, so lint accepts only these constants where the annotation is applied, and the
 * annotation is gone at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * INVALID is listed here, so lint accepts it alongside the real feature keys.
 */
@StringDef(
    UserEnabledFeatureType.INVALID,
    UserEnabledFeatureType.ENABLE_GIF_AUTOPLAY,
    UserEnabledFeatureType.PRIVATE_CHAT,
    UserEnabledFeatureType.SHOW_MUTED_CONVERSATIONS,
    UserEnabledFeatureType.SHOW_ONLY_PRIVATE_CONVERSATIONS
)
@Retention(AnnotationRetention.SOURCE)
internal annotation class UserEnabledFeatureType {
    companion object {
        const val INVALID = ""
        const val ENABLE_GIF_AUTOPLAY = "enable_gif_autoplay"
        const val PRIVATE_CHAT = "private_chat"
        const val SHOW_MUTED_CONVERSATIONS = "show_muted_conversations"
        const val SHOW_ONLY_PRIVATE_CONVERSATIONS = "show_only_private_conversations"
    }
}
