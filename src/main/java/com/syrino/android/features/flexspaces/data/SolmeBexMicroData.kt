/*
 * Lightweight Gson model of a space that answers feature-flag checks from its enabledFeatures map
 * and resolves a display color. The color is computed on each read, in this order: a runtime
 * override set through updateColor, then the JSON color string, then the current network theme's
 * button color. Calling updateColor makes the JSON value irrelevant for that instance from then
 * on.
 */
package com.syrino.android.features.flexspaces.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.EnabledFeaturesMapAdapter
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.JsonData
import com.syrino.android.extensions.getOrFallback

open class SolmeBexMicroData : JsonData(), FeatureFlagContainer {
    @JvmField
    @SerializedName("discoverable")
    var isDiscoverable: Boolean = false

    @JvmField
    @SerializedName("explorable")
    var isExplorable: Boolean = false

    @JvmField
    @SerializedName("joinable")
    var isJoinable: Boolean = false

    /**
     * Set only through updateColor, and nothing here resets it to null, so once assigned it always
     * wins in color.
     */
    private var overriddenColor: MNColor? = null

    @JvmField
    @SerializedName("id")
    var id: Long = -1

    @JvmField
    @SerializedName("spaces_collection_id")
    var collectionId: Long = -1

    @JvmField
    @SerializedName("position")
    var position: Int = -1

    @JvmField
    @SerializedName("privacy")
    var privacy: SpacePrivacy = SpacePrivacy.INVALID

    @JvmField
    @SerializedName("updated_at")
    var updatedAt: String = ""

    @JvmField
    @SerializedName("name")
    var name: String = ""

    @JvmField
    @SerializedName("avatar_url")
    var avatarUrl: String = ""

    @JvmField
    @SerializedName("avatar_dark_mode_url")
    var darkAvatarUrl: String = ""

    /**
     * Starts as a mutable map but is typed as Map, so callers get a read-only view.
     */
    @JvmField
    @SerializedName("enabled_features")
    @JsonAdapter(EnabledFeaturesMapAdapter::class)
    var enabledFeatures: Map<String, Boolean> = mutableMapOf()

    /**
     * Raw color string from JSON, read only through color. A blank value means the theme fallback
     * applies.
     */
    @SerializedName("color")
    private var _color: String = ""

    /**
     * Both overloads defer to getOrFallback, so the result for a key missing from the map is
     * decided there.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag) =
        enabledFeatures.getOrFallback(featureFlag)

    override fun isFeatureFlagEnabled(featureFlag: TransitionalFeatureFlag) =
        enabledFeatures.getOrFallback(featureFlag)

    fun getAvatarUrl(): MNString = MNString.forLightDarkMode(avatarUrl, darkAvatarUrl)

    /**
     * Not cached: for example, no override and an empty _color give the theme color, while
     * "#FF0000" is parsed by MNColor.fromString.
     */
    val color: MNColor
        get() {
            overriddenColor?.let { return it }

            return if (_color.isNotBlank()) {
                MNColor.fromString(_color)
            } else {
                // Network.current() is read at access time, so the result follows whichever
                // network is current at that moment.
                Network.current().theme.buttonColor
            }
        }

    fun updateColor(color: MNColor) {
        overriddenColor = color
    }

    /**
     * The default id of -1 keeps isEmpty true until the JSON supplies a positive id.
     */
    override fun isEmpty(): Boolean = id <= 0
}
