/*
 * Maps each screen the app tracks to the string that identifies it in analytics.
 * ViewScreenAnalyticsEventModel appends screenName to the past-tense action to form the event
 * name, and uses it as the default objectId. Because of that, renaming a screenName changes the
 * event names and object ids that get reported. Adding a constant is enough to make a new screen
 * trackable through that model.
 */
package com.syrino.android.app.analytics

/**
 * Enum to contain all the Screen views events tracked by the app.
 */

enum class ViewScreenEvent(val screenName: String) {
    CHOOSER(screenName = "chooser"),
    NETWORK_SEARCH(screenName = "network_search"),
    NETWORK_CREATION_SIGN_UP(screenName = "network_creation_sign_up"),
    SIGN_UP(screenName = "sign_up"),
    SIGN_IN(screenName = "sign_in"),
    SSO_AUTH(screenName = "sso_auth"),
    PLAN_SELECTION(screenName = "plan_selection"),
    PLAN_RESELECTION(screenName = "plan_reselection"),
    CURTAIN(screenName = "curtain"),
    DELETE_ACCOUNT(screenName = "delete_account"),
    PAYMENT_CONFIRM(screenName = "payment_confirm"),
    PAYMENT_SUCCESS(screenName = "payment_success"),
    MEMBERSHIP_STATUS(screenName = "membership_status"),
    FIND_NETWORKS_PROMPT(screenName = "find_networks_prompt"),
    PRIVATE_SCREENING_QUESTIONS(screenName = "private_screening_questions"),
    PAID_SCREENING_QUESTIONS(screenName = "paid_screening_questions"),
    PAID_SCREENING_QUESTIONS_WITH_APPROVAL(screenName = "paid_screening_questions_with_approval"),
    BILLING_YOUR_PURCHASES_LAYOUT(screenName = "billing_your_purchases_layout"),
    LEFT_NAV(screenName = "left_nav"),
    /**
     * From here on, several names use spaces instead of underscores. They are sent exactly as
     * written, so changing their style would change the names that get reported.
     */
    MEMBERS_PAGE_EXPLORE(screenName = "members page explore"),
    MEMBERS_PAGE_TOP(screenName = "members page top"),
    MEMBERS_PAGE_ALL(screenName = "members page all"),
    MEMBERS_PAGE_NEAR_YOU(screenName = "members page near you"),
    MEMBERS_PAGE_NEWEST(screenName = "members page newest"),
    PROFILE_STREAK_CALENDAR(screenName = "profile streak calendar"),
    EMAIL_VERIFICATION(screenName = "email verification"),
    VERIFY_EMAIL_VERIFICATION(screenName = "verify email verification"),
    SKIP_EMAIL_VERIFICATION(screenName = "skip email verification"),
    SPACES_COLLECTION(screenName = "spaces collection"),
    NOTIFY_ALL_MEMBERS_ALERT(screenName = "notify all members alert"),
    /**
     * This entry goes back to underscores, and the same rule applies: the string is sent verbatim.
     */
    MARKETING_BANNER(screenName = "marketing_banner"),
    LEADERBOARD(screenName = "leaderboard")
}
