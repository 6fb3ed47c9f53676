/*
 * Gson fills a UserData from the server's user object on top of the MemberData fields. Apart from
 * getNextPastDueSubscriptionPlatform it is plain mutable fields, so a value is what the server
 * sent or, when its key is missing, the default written here. Gson sets fields reflectively, so a
 * key sent as JSON null, or an enum name the target enum lacks, leaves null even in a field typed
 * non-null here. Lists start empty and maps start as empty HashMaps, so a reply that omits them
 * reads as no entries rather than null.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.constants.PaymentPlatform
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.mfa.data.MFATotpSetup
import com.syrino.android.features.welcomechecklist.models.json.data.UserOnboardingData

/**
 * The signed-in member as the server sends it: the member fields plus account state, what the
 * member joined, follows, saved, answered and bought, subscription and privacy state, ambassador
 * progress and unread counts.
 */
open class UserData : MemberData()
{
    @JvmField @SerializedName("email") var email: String = ""
    @JvmField @SerializedName("is_member") var isMember: Boolean = false
    @JvmField @SerializedName("is_email_verified") var isEmailVerified: Boolean = false
    @JvmField @SerializedName("created_at") var createdAt: String = ""
    @JvmField @SerializedName("updated_at") var updatedAt: String = ""
    @JvmField @SerializedName("onboarding_data") var onboardingData: UserOnboardingData = UserOnboardingData()
    /**
     * MEMBER is only the default for a missing key; an unknown status name still arrives as null,
     * as the class note says.
     */
    @JvmField @SerializedName("onboarding_status") var onboardingStatus: OnboardingStatus = OnboardingStatus.MEMBER
    /**
     * Joined, moderator and host ids arrive as three separate lists; nothing in this class keeps
     * them in step, so a role check has to read the matching list.
     */
    @JvmField @SerializedName("joined_solme_bex_ids") var joinedSolmeBexIds: List<Long> = emptyList()
    @JvmField @SerializedName("moderator_solme_bex_ids") var moderatorSolmeBexIds: List<Long> = emptyList()
    @JvmField @SerializedName("host_solme_bex_ids") var hostSolmeBexIds: List<Long> = emptyList()
    /**
     * Despite its name this list holds UserPollData entries, one per answered poll with its post
     * id, choice id and value, so look an answer up by postId rather than expecting plain ids.
     */
    @JvmField @SerializedName("answered_post_ids") var answeredPostIds: List<UserPollData> = emptyList()
    @JvmField @SerializedName("commented_post_ids") var commentedPostIds: List<Long> = emptyList()
    @JvmField @SerializedName("replied_comment_ids") var repliedCommentIds: List<Long> = emptyList()
    @JvmField @SerializedName("followed_member_ids") var followedMemberIds: List<Long> = emptyList()
    @JvmField @SerializedName("blacklisted_member_ids") var blacklistedMemberIds: List<Long> = emptyList()
    @JvmField @SerializedName("saved_post_ids") var savedPostIds: List<Long> = emptyList()
    @JvmField @SerializedName("muted_space_chat_conversation_ids") var mutedSpaceChatConversationIds: List<Long> = emptyList()
    @JvmField @SerializedName("notification_disabled_space_ids") var notificationDisabledSpaceIds: List<Long> = emptyList()
    /**
     * Pending, subscribed, bought, purchased and past-due ids come as separate lists per kind
     * (bundle, space, free space, token-gated bundle space); this class never merges them, so code
     * that wants everything a user owns has to combine the lists it needs.
     */
    @JvmField @SerializedName("pending_bundle_ids") var pendingBundleIds: List<Long> = ArrayList()
    @JvmField @SerializedName("subscribed_bundle_ids") var subscribedBundleIds: List<Long> = emptyList()
    @JvmField @SerializedName("previously_bought_bundle_ids") var previouslyBoughtBundleIds: List<Long> = emptyList()
    @JvmField @SerializedName("purchased_bundle_ids") var purchasedBundleIds: List<Long> = emptyList()
    @JvmField @SerializedName("purchased_space_ids") var purchasedSpaceIds: List<Long> = emptyList()
    @JvmField @SerializedName("subscribed_space_ids") var subscribedSpaceIds: List<Long> = emptyList()
    @JvmField @SerializedName("subscribed_free_space_ids") var subscribedFreeSpaceIds: List<Long> = emptyList()
    @JvmField @SerializedName("purchased_token_gated_bundle_space_ids") var purchasedTokenGatedBundleSpaceIds: List<Long> = emptyList()
    @JvmField @SerializedName("past_due_space_ids") var pastDueSpaceIds: List<Long> = emptyList()
    @JvmField @SerializedName("last_seen_feed_ids") var lastSeenFeedIds: List<String> = emptyList()
    @JvmField @SerializedName("needs_to_confirm_list") var needsToConfirmList: List<String> = emptyList()
    /**
     * In these three maps the JSON object keys are strings; Gson parses each into the Long key
     * type, and a key that is not a number makes the whole parse fail.
     */
    @JvmField @SerializedName("rsvps_map") var rsvpsMap: HashMap<Long, RsvpResponse> = HashMap()
    @JvmField @SerializedName("rsvps_instance_map") var rsvpsInstanceMap: HashMap<Long, RsvpResponse> = HashMap()
    @JvmField @SerializedName("blacklisted_posts_map") var blacklistedPostsMap: HashMap<Long, BlacklistTypes> = HashMap()
    /**
     * Two lists of the same NotificationSettingsData type, kept apart only by their JSON keys;
     * they are not merged here.
     */
    @JvmField @SerializedName("notification_settings") var notificationSettings: List<NotificationSettingsData> = emptyList()
    @JvmField @SerializedName("notification_delivery_settings") var notificationDeliverySettings: List<NotificationSettingsData> = emptyList()
    @JvmField @SerializedName("has_new_events") var hasNewEvents: Boolean = false
    /**
     * Counts default to 0, so a reply without them reads as nothing unread.
     */
    @JvmField @SerializedName("unread_notification_count") var unreadNotificationCount: Int = 0
    @JvmField @SerializedName("unread_chat_count") var unreadChatCount: Int = 0
    @JvmField @SerializedName("referral_count") var referralCount: Int = 0
    @JvmField @SerializedName("referral_link") var referralLink: String = ""
    /**
     * These messages stay empty strings when not sent, so an emptiness check, not a null check,
     * tells that no message came, unless the server sends an explicit null.
     */
    @JvmField @SerializedName("new_ambassador_level_reached") var newAmbassadorLevelReached: Boolean = false
    @JvmField @SerializedName("ambassador_congrats_message") var ambassadorCongratsMessage: String = ""
    @JvmField @SerializedName("ambassador_host_message") var ambassadorHostMessage: String = ""
    @JvmField @SerializedName("ambassador_status_message") var ambassadorStatusMessage: String = ""
    @JvmField @SerializedName("ambassador_achieved_levels") var ambassadorAchievedLevels: List<AmbassadorCollectRewardData> = emptyList()
    /**
     * The only nullable privacy field here: null means the reply named no required privacy
     * version.
     */
    @JvmField @SerializedName("privacy_version_required") var privacyVersionRequired: PrivacyVersionRequired? = null
    @JvmField @SerializedName("privacy_for_hosts_accepted") var privacyHostAccepted: Boolean = false
    @JvmField @SerializedName("privacy_for_members_accepted") var privacyMemberAccepted: Boolean = false
    @JvmField @SerializedName("privacy_for_activity_emails_accepted") var privacyActivityEmailsAccepted: Boolean = false
    @JvmField @SerializedName("privacy_for_commercial_emails_accepted") var privacyCommercialEmailsAccepted: Boolean = false
    /**
     * Kept as the raw date string the server sent; this class does no parsing.
     */
    @JvmField @SerializedName("canceling_network_subscription_end_date") var cancelingNetworkSubscriptionEndDate: String = ""
    @JvmField @SerializedName("canned_background_image_id") var cannedBackgroundImageId: String = ""
    @JvmField @SerializedName("channel_name") var channelName: String = ""
    /**
     * Null, not a sentinel id, when the reply carries no custom landing space.
     */
    @JvmField @SerializedName("custom_landing_space_id") var customLandingSpaceId: Long? = null
    @JvmField @SerializedName("greeting_popup_delay") var greetingPopupDelay: Long = 0L
    @JvmField @SerializedName("greeting_popup_url") var greetingPopupUrl: String = ""
    @JvmField @SerializedName("intercom_hash") var intercomHash: String = ""
    @JvmField @SerializedName("sso_profile_url") var ssoProfileUrl: String? = null
    @JvmField @SerializedName("sync_calendar_link") var syncCalendarLink: String = ""
    @JvmField @SerializedName("sync_my_calendar_link") var syncMyCalendarLink: String = ""
    /**
     * A missing location also reads as 0.0, 0.0, so these two fields alone cannot tell no location
     * from that point.
     */
    @JvmField @SerializedName("latitude") var latitude: Double = 0.0
    @JvmField @SerializedName("longitude") var longitude: Double = 0.0
    @JvmField @SerializedName("has_active_apple_subscription") var hasActiveAppleSubscription: Boolean = false
    @JvmField @SerializedName("has_canceling_network_subscription") var hasCancelingNetworkSubscription: Boolean = false
    @JvmField @SerializedName("has_pending_imported_subscriptions") var hasPendingImportedSubscriptions: Boolean = false
    @JvmField @SerializedName("has_network_membership") var hasNetworkMembership: Boolean = false
    @JvmField @SerializedName("has_ongoing_subscription") var hasOngoingSubscription: Boolean = false
    @JvmField @SerializedName("has_past_due_subscription") var hasPastDueSubscription: Boolean = false
    /**
     * Read by getNextPastDueSubscriptionPlatform, which takes the first entry, so the order the
     * server sends decides which platform comes first; an empty list gives null.
     */
    @JvmField @SerializedName("past_due_subscription_platforms") var pastDueSubscriptionPlatforms: List<PaymentPlatform> = emptyList()
    @JvmField @SerializedName("needs_registration") var needsRegistration: Boolean = false
    @JvmField @SerializedName("needs_to_pay") var needsToPay: Boolean = false
    @JvmField @SerializedName("needs_payment_authorization") var needsPaymentAuthorization: Boolean = false
    @JvmField @SerializedName("prompt_for_review") var promptForReview: Boolean = false
    @JvmField @SerializedName("is_banned") var isBanned: Boolean = false
    @JvmField @SerializedName("is_removed") var isRemoved: Boolean = false
    @JvmField @SerializedName("is_blacklisted") var isBlacklisted: Boolean = false
    @JvmField @SerializedName("is_default_avatar") var isDefaultAvatar: Boolean = false
    @JvmField @SerializedName("is_globally_blacklisted") var isGloballyBlacklisted: Boolean = false
    @JvmField @SerializedName("is_network_blacklisted") var isNetworkBlacklisted: Boolean = false
    @JvmField @SerializedName("is_editable_for_tag_selection") var isEditableForTagSelection: Boolean = false
    @JvmField @SerializedName("mfa_required") var mfaRequired: Boolean = false
    /**
     * Starts as a fresh MFATotpSetup rather than null, so it holds an object even when mfaRequired
     * is false and the server sent no setup.
     */
    @JvmField @SerializedName("mfa_totp_setup") var mfaTotpSetup: MFATotpSetup = MFATotpSetup()
    @JvmField @SerializedName("new_user_token") var newUserToken: String = ""

    /** The platform of the first past-due subscription, or null when none is past due. */
    fun getNextPastDueSubscriptionPlatform(): PaymentPlatform? = pastDueSubscriptionPlatforms.firstOrNull()
}
