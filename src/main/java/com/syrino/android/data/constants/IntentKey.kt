/*
 * Defines string keys, all prefixed with Key::, as compile-time constants in the companion of a
 * source-retained annotation, so callers reference them as IntentKey.SPACE_ID and similar.
 */
package com.syrino.android.data.constants

@Retention(AnnotationRetention.SOURCE)
annotation class IntentKey
{
    companion object
    {
        // Each value must stay distinct from the others, because two names sharing one string
        // could not be told apart wherever the key is read back.
        const val UPDATE_VIEW = "Key::update_view"
        const val ACCEPTED_TOS = "Key::accepted_tos"
        const val SPACE_ID = "Key::space_id"
        const val POST_ID = "Key::post_id"
        const val DELETED_CONVERSATION = "Key::deleted_conversation"
        const val MFA_SUCCESS = "Key::mfa_success"
        const val BROADCAST_NAME = "Key::broadcast_name"
        const val THUMBNAIL_DATA = "Key::thumbnail_data"
        const val PAYMENT_SUCCESS = "Key::payment_success"
        const val ALTERNATE_USER = "Key::alternate_user"
        const val POPUP_CANCELLED = "Key::popup_cancelled"
        const val CONFIRM_EMAIL = "Key::confirm_email"
        const val VIDEO_TRANSCODING_FINISHED_DATA = "Key::video_transcoding_finished_data"
        const val CHOOSE_PLAN_SUCCESS = "Key::choose_plan_success"
    }
}
