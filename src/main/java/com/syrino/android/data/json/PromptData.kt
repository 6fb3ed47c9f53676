/*
 * Models a feed prompt parsed from JSON and serves it to the discovery carousel through
 * BaseDiscovery. The six color keys are kept as private hex strings and turned into MNColor on
 * each read by color, which falls back to a theme color when the server left the key blank. The
 * title also acts as the carousel label and, through getTitleWithFallback, gives way to the item
 * type text when it is blank.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/**
 * A feed prompt: an advertisement card, a profile prompt (fill in your bio, avatar, location...)
 * or a people suggestion. It carries its texts, colors (hex strings; blank means the theme's),
 * header and medal images, call to action and, for suggestions, the suggested members.
 */
open class PromptData : JsonData(), BaseDiscovery
{
    @JvmField @SerializedName("id")                        var id: String = ""
    @JvmField @SerializedName("type")                      var type: String = ""
    @JvmField @SerializedName("item")                      var item: String = ""
    @JvmField @SerializedName("item_type_text")            var itemTypeText: String = ""
    @JvmField @SerializedName("size")                      var size: String = ""
    // Unlike its neighbours, title has no JvmField, so Java reaches it through Kotlin's getter and
    // setter. The label property and getTitleWithFallback both read it.
    @SerializedName("title")                               var title: String = ""
    @JvmField @SerializedName("text")                      var text: String = ""
    @JvmField @SerializedName("completion_subtitle")       var completionSubtitle: String = ""
    @JvmField @SerializedName("completion_empty_subtitle") var completionEmptySubtitle: String = ""
    @JvmField @SerializedName("is_completed")              var isCompleted: Boolean = false
    @JvmField @SerializedName("more_link")                 var moreLink: String = ""
    @JvmField @SerializedName("link")                      var link: String = ""
    @JvmField @SerializedName("advertisement_id")          var advertisementId: String = ""
    @JvmField @SerializedName("items")                     var items: List<SearchResultData> = emptyList()
    @JvmField @SerializedName("has_more")                  var hasMore: Boolean = false
    @JvmField @SerializedName("header_image_url")          var headerImageURL: String = ""
    @JvmField @SerializedName("medal_image_url")           var medalImageURL: String = ""
    @JvmField @SerializedName("call_to_action_style")      var callToActionStyle: String = ""
    @JvmField @SerializedName("call_to_action_text")       var callToActionText: String = ""
    @JvmField @SerializedName("invite_title")              var inviteTitle: String = ""
    @JvmField @SerializedName("invite_description")        var inviteDescription: String = ""
    // These are private, so callers go through the MNColor properties below rather than the raw
    // strings; hasHeaderColor also reads headerColorHex directly.
    @SerializedName("title_color")                         private var titleColorHex: String = ""
    @SerializedName("text_color")                          private var textColorHex: String = ""
    @SerializedName("background_color")                    private var backgroundColorHex: String = ""
    @SerializedName("header_color")                        private var headerColorHex: String = ""
    @SerializedName("call_to_action_color")                private var callToActionColorHex: String = ""
    @SerializedName("call_to_action_text_color")           private var callToActionTextColorHex: String = ""

    // Blank covers both empty and whitespace-only strings; any other text goes to
    // MNColor.fromString. For example, a blank text_color yields textSecondaryColor.
    private fun color(hex: String, fallback: MNColor): MNColor = if (hex.isBlank()) fallback else MNColor.fromString(hex)

    val isLargeSize: Boolean get() = size == "large"

    // Each color getter rebuilds its MNColor on every access. The fallbacks differ: background,
    // header and call-to-action text fall back to surfaceColor, while title and call to action
    // fall back to textPrimaryColor.
    val titleColor: MNColor get() = color(titleColorHex, MNColor.textPrimaryColor)
    val textColor: MNColor get() = color(textColorHex, MNColor.textSecondaryColor)
    val backgroundColor: MNColor get() = color(backgroundColorHex, MNColor.surfaceColor)
    val headerColor: MNColor get() = color(headerColorHex, MNColor.surfaceColor)
    val callToActionColor: MNColor get() = color(callToActionColorHex, MNColor.textPrimaryColor)
    val callToActionTextColor: MNColor get() = color(callToActionTextColorHex, MNColor.surfaceColor)

    /** The list label of a suggestion prompt (its title). */
    val label: MNString @JvmName("label") get() = MNString.fromString(title)

    // Satisfies BaseDiscovery from the has_more field; the JVM field and this method share a name
    // without clashing.
    override fun hasMore(): Boolean = hasMore

    // The label property's getter is given the JVM name label so that it does not collide with
    // this override's getLabel.
    override fun getLabel(): MNString = label

    override fun getMoreLink(): String = moreLink

    /** The prompt's results (the carousel's cards). */
    val promptItems: List<SearchResultData> get() = items

    fun hasHeaderImage(): Boolean = headerImageURL.isNotBlank()

    fun hasHeaderColor(): Boolean = headerColorHex.isNotBlank()

    // True when the style exactly equals any one of the given strings; with no arguments it is
    // always false.
    fun isAnyCTAStyle(vararg styles: String): Boolean = callToActionStyle in styles

    /** The title, or the item's type text when the server sent no title. */
    fun getTitleWithFallback(): MNString = MNString.fromString(title.ifBlank { itemTypeText })

    // Only the id decides emptiness, so a prompt with texts but no id is treated as absent.
    override fun isEmpty(): Boolean = id.isEmpty()
}
