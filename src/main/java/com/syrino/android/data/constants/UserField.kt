/*
 * Field names for a user record as plain string constants, tied together by a StringDef. Lint can
 * then flag any literal string passed where a UserField is expected. Keys are mostly snake_case,
 * but a few use hyphens or differ from their constant names. Callers must use the constant, not a
 * guessed spelling from the name. The annotation only checks code at build time; it does not
 * validate values at runtime.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

/**
 * The listed order differs from the declaration order below, which does not matter to StringDef. A
 * new constant must be added both here and in the companion, or lint rejects it at call sites.
 */
@StringDef(
    UserField.AMBASSADOR_NEW_LEVEL_REACHED,
    UserField.CUSTOM_FIELDS,
    UserField.BACKGROUND_IMAGE_ID,
    UserField.EMAIL_VERIFICATION_CODE,
    UserField.EMAIL,
    UserField.ENABLED_FEATURES_OVERRIDES,
    UserField.AVATAR_BITMAP,
    UserField.AVATAR_ID,
    UserField.CANNED_BACKGROUND_IMAGE_ID,
    UserField.FIRST_NAME,
    UserField.SEEN_AUTOJOIN_SPACE_HINT,
    UserField.INTRODUCTION,
    UserField.ALLOWED_SHARE_EMAIL_WITH_DELPHI_AT,
    UserField.HAS_GUESSED_LOCATION,
    UserField.LAST_NAME,
    UserField.LATITUDE,
    UserField.LOCATION,
    UserField.LONGITUDE,
    UserField.MINI_BIO,
    UserField.NOTIFICATION_DELIVERY,
    UserField.NOTIFICATION_SETTINGS,
    UserField.PRIVACY_FOR_ACTIVITY_EMAILS_ACCEPTED,
    UserField.PRIVACY_FOR_COMMERCIAL_EMAILS_ACCEPTED,
    UserField.PRIVACY_FOR_HOSTS_ACCEPTED,
    UserField.PRIVACY_FOR_MEMBERS_ACCEPTED,
    UserField.MUTED_SPACE_CONVERSATION_IDS,
    UserField.NOTIFICATIONS_DISABLED_SPACE_IDS,
    UserField.BACKGROUND_URI,
    UserField.USED_INTERCOM,
    UserField.ID,
    UserField.COMMENTED_POST_IDS,
    UserField.ANSWERED_POST_IDS,
    UserField.REPLIED_COMMENT_IDS,
    UserField.RSVPS_BY_INSTANCE_IDS,
    UserField.RSVPS_BY_EVENT_IDS,
    UserField.NAME,
    UserField.PERSONAL_LINK_IDS,
    UserField.COMPLETED_WELCOME_CHECKLIST,
    UserField.SEEN_LOCALIZATION_BETA_ANNOUNCEMENT,
    UserField.ONBOARDING_DATA,
)
/**
 * SOURCE retention drops the annotation after compilation. Reflection cannot see it, and it adds
 * nothing to the built class files.
 */
@Retention(AnnotationRetention.SOURCE)
internal annotation class UserField {
    companion object {
        const val ID = "id"
        const val CUSTOM_FIELDS = "custom_fields"
        const val AVATAR_ID = "avatar_id"
        /**
         * Hyphenated, unlike most keys here. Code that builds or parses keys by underscore naming
         * will not match it.
         */
        const val AVATAR_BITMAP = "avatar-bitmap"
        const val BACKGROUND_IMAGE_ID = "background_image_id"
        const val CANNED_BACKGROUND_IMAGE_ID = "canned_background_image_id"
        const val FIRST_NAME = "first_name"
        const val SEEN_AUTOJOIN_SPACE_HINT =  "seen_autojoin_space_hint"
        const val INTRODUCTION = "introduction"
        const val ALLOWED_SHARE_EMAIL_WITH_DELPHI_AT =  "allowed_share_email_with_delphi_at"
        const val HAS_GUESSED_LOCATION = "has_guessed_location"
        const val LAST_NAME = "last_name"
        const val LATITUDE = "latitude"
        const val LOCATION = "location"
        const val LONGITUDE = "longitude"
        /**
         * The constant name says mini bio, but the stored key is "short_bio". Searching for
         * "mini_bio" in data finds nothing.
         */
        const val MINI_BIO = "short_bio"
        const val NOTIFICATION_DELIVERY = "notification_delivery"
        const val NOTIFICATION_SETTINGS = "notification_settings"
        const val PRIVACY_FOR_ACTIVITY_EMAILS_ACCEPTED = "privacy_for_activity_emails_accepted"
        const val PRIVACY_FOR_COMMERCIAL_EMAILS_ACCEPTED = "privacy_for_commercial_emails_accepted"
        const val PRIVACY_FOR_HOSTS_ACCEPTED = "privacy_for_hosts_accepted"
        const val PRIVACY_FOR_MEMBERS_ACCEPTED = "privacy_for_members_accepted"
        const val AMBASSADOR_NEW_LEVEL_REACHED = "ambassador_new_level_reached"
        const val EMAIL = "email"
        const val EMAIL_VERIFICATION_CODE = "email_verification_code"
        const val MUTED_SPACE_CONVERSATION_IDS = "muted_space_conversation_ids"
        const val NOTIFICATIONS_DISABLED_SPACE_IDS = "notifications_disabled_space_ids"
        /**
         * Also hyphenated, like AVATAR_BITMAP.
         */
        const val BACKGROUND_URI = "background-uri"
        const val COMPLETED_WELCOME_CHECKLIST = "completed_welcome_checklist"
        const val SEEN_LOCALIZATION_BETA_ANNOUNCEMENT = "seen_localization_beta_announcement"
        const val USED_INTERCOM = "used_intercom"

        const val ONBOARDING_DATA = "onboarding_data"
        const val COMMENTED_POST_IDS = "commented_post_ids"
        const val ANSWERED_POST_IDS = "answered_post_ids"
        const val REPLIED_COMMENT_IDS = "replied_comment_ids"
        const val RSVPS_BY_INSTANCE_IDS = "rsvps_by_instance_ids"
        const val RSVPS_BY_EVENT_IDS = "rsvps_by_event_ids"
        const val NAME = "name"
        /**
         * The key carries the extra word "embedded", so it is longer than the constant name
         * suggests.
         */
        const val PERSONAL_LINK_IDS = "personal_embedded_link_ids"

        /**
         * Set apart from the other keys, but it is listed in the StringDef like the rest.
         */
        const val ENABLED_FEATURES_OVERRIDES = "enabled_features_overrides"
    }
}
