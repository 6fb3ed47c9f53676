package com.syrino.android

/**
 * JSON fields whose values network logs must not show: tokens, passwords, secrets and keys the
 * server sends or receives. key is the field's name in the JSON.
 */
enum class SensitiveFields(val key: String)
{
    TOKEN("token"),
    PASSWORD("password"),
    MOBILE_USER_ACCESS_TOKEN("mobile_user_access_token"),
    GOOGLE_AUTH_CODE("google_auth_code"),
    EMAIL_VERIFICATION_CODE("email_verification_code"),
    INTERCOM_API_KEY("intercom_api_key"),
    STRIPE_API_KEY("stripe_api_key"),
    YOUTUBE_API_KEY("youtube_api_key"),
    ZOOM_SDK_SECRET("zoom_sdk_secret"),
}
