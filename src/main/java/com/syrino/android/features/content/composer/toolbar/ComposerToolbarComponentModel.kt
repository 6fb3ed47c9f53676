/*
 * Holds the composer toolbar's state and callbacks: toggle flags for the mentions, hashtags,
 * options-menu and make-it-better controls, handlers the toolbar calls on picks and clicks, and
 * settings that decide which buttons appear. The draft post is looked up in DraftRepository by
 * draftRepositoryKey on every read. So spaceId and isAttachmentButtonsEnabled always reflect the
 * repository's current entry. The two feature flags are read from the current network once, when
 * the model is built.
 */
package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerToolbarComponentModel : BaseComponentModel<ComposerToolbarComponentModel>() {

    var mentionsToggled: Boolean = false
    var hashtagsToggled: Boolean = false
    var optionsMenuToggled: Boolean = false
    var makeItBetterButtonToggled: Boolean = false

    var onImagePicked: MNConsumer<LocalFileInfo>? = null
    var onFilePicked: MNConsumer<LocalFileInfo>? = null
    var onMentionSuggestionSelected: MNConsumer<MemberMention>? = null
    var onHashtagSuggestionSelected: MNConsumer<HashtagData>? = null

    /**
     * Hand off indicating that the hashtag button was clicked
     */
    var onHashtagButtonClicked: MNAction? = null

    /**
     * A suggestion toggling event has been captured.
     * True argument = start displaying suggestions.
     * False argument = stop displaying suggestions.
     */
    var onSuggestionsToggled: MNConsumer<Boolean>? = null

    var onRemoveAttachment: MNAction? = null
    var onOptionMenuOptionClicked: MNConsumer<String>? = null
    var onOptionMenuUndoClicked: MNAction? = null

    var isVideoPostEnabled: Boolean = false

    /* Generic */
    var draftRepositoryKey: String = String.empty()

    /**
     * Evaluated once at construction, so a flag change on the network does not reach an existing
     * model.
     */
    var supportGifAttachments: Boolean =
        Network.current().isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)

    var supportMakeItBetter: Boolean = Network.current().isFeatureFlagEnabled(FeatureFlag.MAKE_IT_BETTER)

    var hashtagEntityType = HashtagEntityType.NONE

    var hashtagField = HashtagField.NONE

    //region Computed Properties
    val draftPost: DraftPost<out PostCard>
        get() = DraftRepository.get(draftRepositoryKey) as? DraftPost<out PostCard>
            ?: DraftQuickPost.create()

    /**
     * Re-resolves draftPost on every access.
     */
    val spaceId: Long
        get() = draftPost
            .owningSpaceTag
            .id

    /**
     * True only when the draft's postType is exactly "tip".
     */
    val isAttachmentButtonsEnabled: Boolean
        get() = draftPost.postType == "tip"

    /** Hashtag suggestions are offered only where the composer names a hashtag entity type. */
    val isHashtagEnabled: Boolean
        get() = hashtagEntityType != HashtagEntityType.NONE
    //endregion
}
