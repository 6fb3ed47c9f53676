/*
 * Holds the server's JSON description of a space that a user can join, host or moderate, filled in
 * by Gson through the @SerializedName keys on top of the fields inherited from SpaceData. Most
 * fields are @JvmField, so Java callers read them as plain fields. The banner, silo and
 * attribution fields at the end lack it and are reached through generated getters and setters.
 * Feature checks required by FeatureFlagContainer are answered from the enabledFeatures map, which
 * a dedicated Gson adapter builds, so they reflect that map as parsed or as later changed.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.EnabledFeaturesMapAdapter
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.BundleType
import com.syrino.android.data.constants.PricingType
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.features.flexspaces.data.FeatureTabData

/**
 * Open so that more specific space models can extend it and inherit both the JSON mapping and the
 * feature-flag lookups. Gson builds it through the no-argument constructor, so every initializer
 * below is the value a field keeps when its key is missing from the response.
 */
@Suppress("PropertyName")
open class OwnableSpaceData: SpaceData(), FeatureFlagContainer
{
  // The role and access flags default to false, so a response that leaves one out reads as the
  // user lacking that role or the space lacking that property, not as unknown.
  @JvmField
  @SerializedName("discoverable")
  var isDiscoverable = false
  @JvmField
  @SerializedName("explorable")
  var isExplorable = false
  @JvmField
  @SerializedName("is_member")
  var isMember = false
  @JvmField
  @SerializedName("is_public")
  var isPublic = false
  @JvmField
  @SerializedName("is_host")
  var isHost = false
  @JvmField
  @SerializedName("is_moderator")
  var isModerator: Boolean = false
  @JvmField
  @SerializedName("joinable")
  var isJoinable = false
  // The counts start at 0 when their key is missing, unlike networkId and bundleCount, which use
  // -1. A zero here therefore cannot be told apart from an omitted key.
  @JvmField
  @SerializedName("host_count")
  var hostCount = 0
  @JvmField
  @SerializedName("member_count")
  var memberCount = 0
  @JvmField
  @SerializedName("moderator_count")
  var moderatorCount = 0

  @JvmField
  @SerializedName("has_space_about_plan_access")
  var hasSpaceAboutPlanAccess: Boolean = false
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan_bundle_has_multiple_plans")
  var suggestedPlanBundleHasMultiplePlans = false
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan_bundle_multiple")
  var suggestedPlanBundleMultiple = false
  // These suggested-bundle enums are nullable and stay null when the key is missing or its string
  // matches no constant, because Gson yields null for unknown enum values, so readers must handle
  // null.
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan_bundle_plan_type")
  var suggestedPlanBundlePlanType: BundlePlanType? = null
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan_bundle_pricing_type")
  var suggestedPlanBundlePricingType: PricingType? = null
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan_bundle_type")
  var suggestedPlanBundleType: BundleType? = null

  @JvmField
  @SerializedName("subtitle")
  var subtitle: String = ""
  @JvmField
  @SerializedName("company_url")
  var companyUrl: String = ""
  // Stays -1 when the response has no network_id key, so callers can test for that value instead
  // of zero.
  @JvmField
  @SerializedName("network_id")
  var networkId = -1L
  // Defaults to SpacePrivacy.PUBLIC, so any code still reading this field treats a payload without
  // a privacy key as public.
  @Deprecated(message = "As of Plans and Privacy project we will be removing all privacy from the app, and replacing it with a combination of `open`/`plan access` and `isJoinable` checks.")
  @JvmField
  @SerializedName("privacy")
  var privacy = SpacePrivacy.PUBLIC
  @JvmField
  @SerializedName("avatar_url")
  var avatarImageUrl: String = ""
  @JvmField
  @SerializedName("avatar_dark_mode_url")
  var avatarDarkModeUrl: String = ""
  @JvmField
  @SerializedName("header_image_url")
  var headerImageUrl: String = ""
  // Starts as an empty HeaderVideoData rather than null, so callers can read it without a null
  // check when the key is absent. An explicit JSON null would still be written in by Gson's
  // reflection.
  @JvmField
  @SerializedName("header_video")
  var headerVideo: HeaderVideoData = HeaderVideoData()
  // Parsed by EnabledFeaturesMapAdapter instead of Gson's default map handling. The map is mutable
  // and both isFeatureFlagEnabled overloads read it, so entries changed here change their answers.
  @JvmField
  @SerializedName("enabled_features")
  @JsonAdapter(EnabledFeaturesMapAdapter::class)
  var enabledFeatures: MutableMap<String, Boolean> = LinkedHashMap()
  // An empty list when the key is missing, so a space whose response has no tabs iterates nothing.
  @JvmField
  @SerializedName("navigation_tabs")
  var navigationTabs: List<FeatureTabData> = listOf()
  @JvmField
  @SerializedName("invite_link")
  var inviteLink: String = ""
  @JvmField
  @SerializedName("ambassador_link")
  var ambassadorLink: String = ""
  @JvmField
  @SerializedName("chat_link")
  var chatLink: String = ""
  @JvmField
  @SerializedName("settings_link")
  var settingsLink: String = ""
  @JvmField
  @SerializedName("settings_members_link")
  var settingsMembersLink: String = ""
  @JvmField
  @SerializedName("event_settings_link")
  var eventSettingsLink: String = ""
  @JvmField
  @SerializedName("event_instance_settings_link")
  var eventInstanceSettingsLink: String = ""
  // Stays -1 when the response carries no bundle_count, which keeps that case distinct from a
  // space that reports zero bundles.
  @JvmField
  @SerializedName("bundle_count")
  var bundleCount = -1
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan")
  var suggestedPlan = PlanData()
  @Deprecated(message = "All of the included `suggestedPlan` namespaced fields should not live in the OwnableSpace data model and instead be transitioned into a `suggested_bundle` structure. This would simplify a large portion of logic across many screens. If adding or using these fields is required for a new project please inquire as to if the return on investment for taking on this data restructuring would be appropriate for your squad and project!")
  @JvmField
  @SerializedName("suggested_plan_bundle_pitch")
  var suggestedPlanBundlePitch: String = ""
  @JvmField
  @SerializedName("calendar_link")
  var calendarLink: String = ""
  // The fields from here down lack @JvmField, so Java sees them through getters and setters, while
  // Gson still fills the backing fields by their serialized names.
  @SerializedName("brand_banner_on_color_url")
  var brandBannerOnColorUrl: String = ""
  @SerializedName("brand_banner_on_white_url")
  var brandBannerOnWhiteUrl: String = ""
  @SerializedName("brand_banner_dark_mode_url")
  var brandBannerOnDarkUrl: String = ""
  @SerializedName("background_image_banner_url")
  var backgroundImageBannerUrl: String = ""
  @SerializedName("background_image_banner_fixed_ratio_url")
  var backgroundImageBannerFixedRatioUrl: String = ""
  // Each role silo starts as its own empty SiloData, so reading one never needs a null check when
  // its key is absent.
  @SerializedName("host_silo")
  var hostSilo: SiloData = SiloData()
  @SerializedName("moderator_silo")
  var moderatorSilo: SiloData = SiloData()
  @SerializedName("contributor_silo")
  var contributorSilo: SiloData = SiloData()
  @SerializedName("attribution_display_name")
  var attributionDisplayName: String = ""
  @SerializedName("attribution_display_name_with_counts")
  var attributionDisplayNameWithCounts: String = ""

  // Answers from enabledFeatures through the getOrFallback extension. The value for a flag the map
  // lacks comes from that extension, not from this class.
  override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
  {
    return enabledFeatures.getOrFallback(featureFlag)
  }

  // Same lookup for transitional flags, reading the same enabledFeatures map as the other
  // overload.
  override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean
  {
    return enabledFeatures.getOrFallback(featureFlag)
  }
}
