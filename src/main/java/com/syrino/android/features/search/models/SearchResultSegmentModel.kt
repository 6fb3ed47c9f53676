/*
 * Defines two immutable display variants for a segment result. Both carry title, custom field name
 * and member count text models, and only BadgeSegmentModel adds a SingleAvatarModel. Because the
 * class is sealed, a when over its type covers exactly these two cases without an else branch.
 */
package com.syrino.android.features.search.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

sealed class SearchResultSegmentModel {
    abstract val titleModel: TextModel
    abstract val customFieldNameModel: TextModel
    abstract val memberCountModel: TextModel

    data class BadgeSegmentModel(
        override val titleModel: TextModel,
        override val customFieldNameModel: TextModel,
        override val memberCountModel: TextModel,
        val singleAvatarModel: SingleAvatarModel,
    ) : SearchResultSegmentModel()

    data class MemberCategorySegmentModel(
        override val titleModel: TextModel,
        override val customFieldNameModel: TextModel,
        override val memberCountModel: TextModel,
    ) : SearchResultSegmentModel()
}
