/*
 * Holds the composer's callbacks and resolves the active draft from DraftRepository by
 * draftRepositoryKey, falling back to a new quick post draft. The input limit properties derive
 * from the draft's postType and class, and the suggestion checks read the first character of the
 * draft's current query token. attachAsset forwards upload progress to onUploadProgress, starts
 * the draft's upload, and on success points the draft's onAssetChanged at onTextEdited before
 * calling the caller's onSuccess.
 */
package com.syrino.android.features.content.composer.component

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>() {
    var draftRepositoryKey: String = String.empty()
    var onSetBgImage: MNConsumer<AssetData>? = null
    var onRemoveBgImage: MNAction? = null
    var onTextEdited: MNAction? = null
    var onToggleMentions: MNConsumer<Boolean>? = null
    var onToggleHashtags: MNConsumer<Boolean>? = null
    var isShowingToolbarMenu: MNResult<Boolean>? = null
    var onTextSelectionAction: MNBiConsumer<Int, Int>? = null
    var onAttachmentRemoved: MNAction? = null
    var onPollOptionAdded: MNConsumer<Int>? = null
    var onPollOptionDeleted: MNConsumer<Int>? = null
    var onContentTextChanged: MNConsumer<String>? = null
    var onUploadProgressChanged: MNConsumer<Int>? = null
    var onClickCallback: MNConsumer<View>? = null

    var contrastStyle: ContrastStyle = ContrastStyle.DEFAULT

    /**
     * Receives upload progress updates from the composer's attachment flow.
     * Defaults to a no-op consumer.
     */
    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()

    /** The draft stored under [draftRepositoryKey], or a new quick post draft if there is none. */
    val draftPost: DraftPost<out PostCard>
        get() = DraftRepository.get(this.draftRepositoryKey) as? DraftPost<out PostCard> ?: DraftQuickPost.create()

    /**
     * False when AppConfig reports zero or a negative length, which turns the limit off.
     */
    val hasInputLimit: Boolean
        get() = inputLimit > 0

    /**
     * A postType of "poll" uses the question length limit, and any other type, null included, uses
     * the post text limit.
     */
    val inputLimit: Int
        get() = when (this.draftPost.postType) {
            "poll" -> AppConfig.getMaximumQuestionPostLength()
            else -> AppConfig.getMaximumPostTextLength()
        }

    /**
     * The counter is shown only for DraftPoll drafts that also have a positive limit.
     */
    val showInputLimit: Boolean
        get() = hasInputLimit && this.draftPost is DraftPoll

    fun attachAsset(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        fileInfo: LocalFileInfo,
    ) {
        // The lambda reads onUploadProgress each time progress arrives, so a consumer assigned
        // after this call still receives later updates.
        this.draftPost.addUploadProgressListener { progress -> onUploadProgress.accept(progress) }
        this.draftPost.attachAsset(
            handler,
            MNAction {
                // The hook is wired before onSuccess runs, so any asset change after a successful
                // attach calls onTextEdited.
                setAssetStatusCallback()
                onSuccess.run()
            },
            onError,
            fileInfo
        )
    }

    /**
     * Swaps in a no-op, so asset changes stop reaching onTextEdited until setAssetStatusCallback
     * runs again.
     */
    fun clearAssetStatusCallback() {
        draftPost.onAssetChanged = RxUtil.getEmptyAction()
    }

    fun setAssetStatusCallback() {
        draftPost.onAssetChanged = MNAction { onTextEdited?.run() }
    }

    val isQueryTokenAtMention: Boolean
        get() = this.draftPost.suggestionsQuery.tokenString.startsWith("@")

    val isQueryTokenHashtag: Boolean
        get() = this.draftPost.suggestionsQuery.tokenString.startsWith("#")

    var hashtagsToggled: Boolean = false
}
