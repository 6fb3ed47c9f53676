/*
 * Gson fills a TagData from the server's tag object, and a field keeps the default written here
 * when its key is missing. isEmpty reads an id still at DEFAULT_LONG as no tag. Both
 * isFeatureFlagEnabled overloads look the flag up in enabledFeatures through getOrFallback.
 * fromSpace hands the work to the Space's own toTagData.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.TagType
import com.syrino.android.extensions.getOrFallback
import com.syrino.android.features.theme.data.ThemeData

/**
 * The space (or content kind) a post is tagged with.
 */
class TagData : JsonData(), FeatureFlagContainer {
    @SerializedName("id")
    var id: Long = DEFAULT_LONG

    /**
     * Null when the reply has no type; Gson also leaves null here for a type name that TagType
     * does not have.
     */
    @SerializedName("type")
    var type: TagType? = null

    @SerializedName("name")
    var name: String = ""

    @SerializedName("theme")
    var theme: ThemeData = ThemeData()

    @SerializedName("visible")
    var isVisible: Boolean = false

    @SerializedName("avatar_url")
    var avatarUrl: String = ""

    @SerializedName("avatar_dark_mode_url")
    var darkAvatarUrl: String = ""

    /**
     * Keyed by the strings the server uses for features; a flag missing from this map is settled
     * by getOrFallback, not by this class.
     */
    @SerializedName("enabled_features")
    var enabledFeatures: Map<String, Boolean> = LinkedHashMap()

    @SerializedName("privacy")
    var privacy: SpacePrivacy = SpacePrivacy.PUBLIC

    @SerializedName("joinable")
    var joinable: Boolean = false

    @SerializedName("discoverable")
    var discoverable: Boolean = false

    @SerializedName("explorable")
    var explorable: Boolean = false

    @SerializedName("has_plan_access")
    var hasSpaceAboutPlanAccess: Boolean = false

    @SerializedName("can_create_content")
    var canCreateContent: Boolean = false

    override fun isEmpty(): Boolean = id == DEFAULT_LONG

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag): Boolean = enabledFeatures.getOrFallback(featureFlag)

    companion object {
        @JvmStatic
        fun fromSpace(space: Space): TagData = space.toTagData()
    }
}
