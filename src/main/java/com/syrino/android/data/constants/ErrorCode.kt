/*
 * Enumerates the error categories the app distinguishes, from NONE to UNKNOWN; the entries carry
 * no data, so each is identified only by its name.
 */
package com.syrino.android.data.constants

enum class ErrorCode {
    NONE,
    UPGRADE_REQUIRED,
    MFA_REQUIRED,
    AUTHENTICATION_FAIL,
    GENERIC_CLIENT_ERROR,
    GENERIC_SERVER_ERROR,
    ACCOUNT_DISABLED,
    NETWORK_ERROR,
    BAD_RESPONSE,
    FACEBOOK_FAIL,
    LINKED_IN_FAIL,
    SSO_FAIL,
    DEEP_LINK_FAIL,
    RETROFIT_ERROR,
    MISSING_NETWORK,
    MISSING_USER,
    LOCKED_RESOURCE,
    BAD_APPLICATION_STATE,
    FILE_SIZE_EXCEEDED,
    IMAGE_LIMIT_EXCEEDED,
    PAYMENT_REQUIRED,
    CANCELED_OPERATION,
    ACCOUNT_REMOVED,
    UNPURCHASABLE_BUNDLE,
    UNKNOWN;
}
