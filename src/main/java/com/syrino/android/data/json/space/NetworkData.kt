/*
 * Holds one network's settings as Gson reads them from JSON, adding to OwnableSpaceData fields for
 * billing, sign-in (MFA and SSO), realtime channels, custom fields, gamification, support and a
 * set of web links. Each property is bound to its snake_case key through @SerializedName, so
 * renaming a Kotlin property leaves parsing unchanged, but editing a key string does not. Every
 * property is mutable and has a default, which stays in place when the payload omits its key.
 * Callers read the properties after parsing, since the class defines no methods.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.AccountRemovalNoticeData
import com.syrino.android.data.json.AmbassadorProgramData
import com.syrino.android.data.json.PusherConfigData
import com.syrino.android.data.json.SSOData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.features.customfields.json.CustomFieldThinData
import com.syrino.android.features.gamification.data.GamificationMilestoneData
import com.syrino.android.features.mfa.constants.MFAEnabledType

class NetworkData : OwnableSpaceData() {
    @SerializedName("account_removal_notice")
    var accountRemovalNotice: AccountRemovalNoticeData? = null

    @SerializedName("can_upgrade_billing_plan")
    var canUpgradeBillingPlan: Boolean = false

    /**
     * A nullable Long, so a missing or null key stays null rather than turning into 0.
     */
    @SerializedName("lanritor_user_id")
    var lanritorUserId: Long? = null

    @Deprecated("Only use this for [Network]s, not other Ownable Space types. Instead use `bundle_count` > 0 to know if the SolmeBex is included in any bundles. `has_bundles` is rigidly coupled with the concept of a network that is selling bundles, not necessarily including itself as a product.")
    @SerializedName("has_bundles")
    var hasBundles: Boolean = false

    /**
     * The property name leaves out "visible_external", but parsing follows the key, so the flag
     * only reflects bundles the server reports under that key.
     */
    @SerializedName("has_visible_external_free_bundles")
    var hasFreeBundles: Boolean = false

    @SerializedName("has_private_custom_fields")
    var hasPrivateCustomFields: Boolean = false

    @JvmField
    @SerializedName("is_invite_only")
    var isInviteOnly: Boolean = false

    @SerializedName("leaderboards_advanced_enabled")
    var leaderboardsAdvancedEnabled: Boolean = false

    @SerializedName("auth_profile_url")
    var authProfileUrl: String = ""

    /**
     * Unlike most properties here, this one has no fallback value, so an omitted key leaves null,
     * which callers must handle apart from every MFAEnabledType constant.
     */
    @SerializedName("multi_factor_authentication")
    var mfaEnabledType: MFAEnabledType? = null

    @SerializedName("sso_enabled")
    var ssoEnabled: Boolean = false

    /** The signed-in user must still pass multi-factor authentication for this network. */
    @SerializedName("is_mfa_required")
    var isMFARequired: Boolean = false

    @SerializedName("support_enabled")
    var supportEnabled: Boolean = false

    @SerializedName("top_members_enabled")
    var topMembersEnabled: Boolean = false

    @SerializedName("slug")
    var slug: String = ""

    @SerializedName("stripe_api_key")
    @Deprecated("Stripe is no longer used on Android")
    var stripePublishableKey: String = ""

    @SerializedName("purpose")
    var purpose: String = ""

    /**
     * -1 marks that no badge field was sent, since a missing key keeps this value.
     */
    @SerializedName("badge_custom_field_id")
    var badgeCustomFieldId: Long = -1

    /**
     * The default is an empty object so a payload without this key needs no null check. Gson still
     * stores null here if the JSON holds an explicit null, despite the non-null type.
     */
    @SerializedName("primary_custom_field")
    var primaryCustomField: CustomFieldThinData = CustomFieldThinData()

    @JvmField
    @SerializedName("hero_image_url")
    var heroImageUrl: String = ""

    @SerializedName("channel_name")
    var channelName: String = ""

    @SerializedName("presence_channel_name")
    var presenceChannelName: String = ""

    @SerializedName("pusher_config")
    var pusherConfig: PusherConfigData = PusherConfigData()

    @SerializedName("customer_analytics_key")
    var customerAnalyticsKey: String = ""

    @SerializedName("adwords_register_conversion_id")
    var adwordsConversionId: String = ""

    @SerializedName("adwords_register_conversion_label")
    var adwordsConversionLabel: String = ""

    @SerializedName("sso_provider")
    var ssoProvider: SSOData = SSOData()

    @SerializedName("password_strength_hint")
    var passwordStrengthHint: String = ""

    @SerializedName("in_app_browser_domains")
    var inAppDomains: List<InAppDomainData> = emptyList()

    /**
     * Filled from "space_links"; the empty default means a payload without links yields an empty
     * list, not null.
     */
    @SerializedName("space_links")
    var customLinks: List<CustomLinkData> = emptyList()

    @SerializedName("ambassador_program")
    var ambassadorProgram: AmbassadorProgramData = AmbassadorProgramData()

    @SerializedName("custom_support_title")
    var customSupportTitle: String = ""

    @SerializedName("custom_support_link")
    var customSupportLink: String = ""

    @SerializedName("gamification_milestones")
    var gamificationMilestones: List<GamificationMilestoneData> = listOf()

    @SerializedName("leaderboard_silo")
    var leaderboardSilo: SiloData = SiloData()

    @SerializedName("community_link")
    var communityLink: String = ""

    /**
     * The Kotlin name differs from the key "settings_add_space_link"; searches across JSON and
     * code must use both names.
     */
    @SerializedName("settings_add_space_link")
    var solmeBexCreationLink: String = ""

    @SerializedName("article_creation_link")
    var articleCreationLink: String = ""

    @SerializedName("article_edit_link")
    var articleEditLink: String = ""

    @SerializedName("event_creation_link")
    var eventCreationLink: String = ""

    @SerializedName("event_edit_link")
    var eventEditLink: String = ""

    @SerializedName("event_instance_edit_link")
    var eventInstanceEditLink: String = ""

    @SerializedName("coursework_edit_link")
    var courseWorkEditLink: String = ""

    /**
     * Read from "settings_billing_overview_link", so this holds the billing overview link even
     * though the property name says upgrade.
     */
    @SerializedName("settings_billing_overview_link")
    var billingUpgradeLink: String = ""

    @SerializedName("manage_zoom_link")
    var manageZoomLink: String = ""

    @SerializedName("external_policy_name")
    var externalPolicyName: String = ""

    @SerializedName("external_policy_url")
    var externalPolicyUrl: String = ""
}
