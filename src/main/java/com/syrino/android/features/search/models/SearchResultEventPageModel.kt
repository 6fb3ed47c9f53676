/*
 * Turns a post and its tagTypeData into display values. Every getter reads postData or tagTypeData
 * again on each access, so results follow whatever the caller assigned last. The visibility flags
 * mirror the blank checks on the matching values, so a view can hide parts that would show
 * nothing.
 */
package com.syrino.android.features.search.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TypeData
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultEventPageModel : BaseComponentModel<SearchResultEventPageModel>() {
    var postData: PostData = PostData()
    var tagTypeData: TypeData = TypeData()

    /**
     * Uses the embedded link's image only when the main image URL is blank, such as "" or "  ". It
     * can still return a blank string if both URLs are blank.
     */
    val articleImageUrl: String
        get() = postData.mainImageUrl.ifBlank {
            postData.embeddedLink.imageUrl
        }

    val avatarURL: String
        get() = postData.creator.avatarUrl

    val bodyText: String
        get() = HtmlUtil.stripHtml(postData.simpleText)

    val name: String
        get() = tagTypeData.name

    val rightBorderColor: MNColor
        get() = postData.getSpaceTag().theme.headerColor

    val spaceId: Long
        get() = postData.getSpaceTag().id

    val spaceName: MNString
        get() = postData.getSpaceTag().name

    val supportText: String
        get() = HtmlUtil.stripHtml(postData.creator.fullName)

    val title: String
        get() = postData.title

    /**
     * Matches articleImageUrl: this is true exactly when that getter would return a non-blank URL.
     */
    val isArticleImageVisible: Boolean
        get() = postData.mainImageUrl.isNotBlank() || postData.embeddedLink.imageUrl.isNotBlank()

    val isDescriptionVisible: Boolean
        get() = postData.simpleText.isNotBlank()

    val isPlayButtonVisible: Boolean
        get() = postData.isVideo || postData.embeddedLink.isVideo

    /**
     * Hides the name for a network-type space tag even when the name is present. A named
     * non-network tag yields true.
     */
    val isSpaceNameVisible: Boolean
        get() = postData.getSpaceTag().name.isNotBlank() && !postData.getSpaceTag().isNetworkType

    val isTypeBadgeVisible: Boolean
        get() = tagTypeData.name.isNotBlank()
}
