/*
 * Holds the settings and callbacks of a message composer bar: hint, context and commit-button
 * text, the commit icon, attachment switches and the hashtag and space context, each with
 * chainable setters that return the model. Views report user actions through the signal methods,
 * which pass them to the handlers the host registered. Draft state is not stored here: every read
 * of draft looks it up in DraftRepository by draftRepositoryKey. So the key must be set before
 * attachAsset or the asset callbacks are used; otherwise they act on a new EmptyDraft when no
 * draft is stored under the key.
 */
package com.syrino.android.features.content.shared

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.EmptyDraft
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Passes itself as the type argument of BaseComponentModel.
 */
class ComposerBarModel : BaseComponentModel<ComposerBarModel>()
{
    // region Interaction Listeners

    private var onCancelClick: MNResponder<Boolean, ComposerBarModel>? = null
    /**
     * Public and read directly by views, unlike the private handlers below, which can only be set
     * through their fluent setters.
     */
    var onTouch: MNResult<Boolean>? = null
    /**
     * attachAsset invokes this with false after an upload succeeds, before its own success action
     * runs.
     */
    var onInputFieldTouch: MNResult<Boolean>? = null
    private var onTyping: MNBiConsumer<ComposerBarModel, Boolean>? = null
    private var onAttachMediaClick: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var onAttachImageClick: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var onAttachFileClick: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    private var onAttachGifClick: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>? = null
    private var onVoiceNoteClick: MNConsumer<ComposerBarModel>? = null
    private var onCommitClick: MNConsumer<ComposerBarModel>? = null

    fun setOnCancelClickListener(handler: MNResponder<Boolean, ComposerBarModel>) = apply { onCancelClick = handler }
    fun setOnTypingListener(handler: MNBiConsumer<ComposerBarModel, Boolean>) = apply { onTyping = handler }
    fun setOnAttachMediaClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>) = apply { onAttachMediaClick = handler }
    fun setOnAttachImageClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>) = apply { onAttachImageClick = handler }
    fun setOnAttachFileClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>) = apply { onAttachFileClick = handler }
    fun setOnAttachGifClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>) = apply { onAttachGifClick = handler }
    fun setOnVoiceNoteClickListener(handler: MNConsumer<ComposerBarModel>) = apply { onVoiceNoteClick = handler }
    /**
     * Each call creates a new MNDebouncer, so debounce timing is not shared with an earlier
     * handler. The wrapper ignores the value it receives and always passes this model to the
     * handler.
     */
    fun setOnCommitClickListener(handler: MNConsumer<ComposerBarModel>) = apply { onCommitClick = MNDebouncer().debouncedConsumer(MNConsumer<ComposerBarModel> { handler.accept(this@ComposerBarModel) }) }

    fun signalOnTyping(typing: Boolean) { MNCallback.safeInvoke(onTyping, this, typing) }
    fun signalOnAttachImageClick(onImageSelected: MNConsumer<LocalFileInfo>) { MNCallback.safeInvoke(onAttachImageClick, this, onImageSelected) }
    fun signalOnAttachFileClick(onLocalFileSelected: MNConsumer<LocalFileInfo>) { MNCallback.safeInvoke(onAttachFileClick, this, onLocalFileSelected) }
    fun signalOnAttachGifClick(onGifSelected: MNConsumer<ExternalFileInfo>) { MNCallback.safeInvoke(onAttachGifClick, this, onGifSelected) }
    fun signalOnVoiceNoteClick() { MNCallback.safeInvoke(onVoiceNoteClick, this) }
    fun signalOnCommitClick() { MNCallback.safeInvoke(onCommitClick, this) }
    /**
     * Unlike the other signals, this returns the Boolean result produced through
     * MNCallback.safeInvoke, so the caller can act on the handler's answer.
     */
    fun signalOnCancelClick(): Boolean = MNCallback.safeInvoke(onCancelClick, this, true)

    /**
     * Calls the handler with a null-safe call, so nothing happens when no media handler is set.
     */
    fun signalOnAttachMediaClick(onMediaSelected: MNConsumer<LocalFileInfo>) { onAttachMediaClick?.accept(this, onMediaSelected) }

    // endregion

    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()

    // Java sets these two through the fluent setters below (two setters of one name are ambiguous there).
    var draftRepositoryKey: String = String.empty()
        @JvmSynthetic set(value)
        {
            field = value
        }

    var contrastStyle: ContrastStyle = ContrastStyle.DEFAULT

    var hintText: MNString = MNString.EMPTY
        @JvmSynthetic set

    var contextText: MNString = MNString.EMPTY
    /**
     * False after clearContextText, which stores an empty string, and also when the text is only
     * whitespace.
     */
    val hasContextText: Boolean get() = contextText.isNotBlank()

    /**
     * Can only be changed through the setters below; resetCommitContainerItemsToDefault restores
     * this starting value.
     */
    var commitButtonText: MNString = MNString.fromStringRes(R.string.a11y_button_accept)
        private set

    var commitButtonIconResId: Int = R.drawable.ic_icon_send_primary
        private set

    var maximumInputLength: Int = 3000

    val supportHashtags = true

    /**
     * The getter is true if any one kind is enabled, and the setter overwrites all five. For
     * example, setting this to false and then supportVoiceNotes to true makes it read true again.
     * Setting it to true also enables GIFs, whatever the feature flag says.
     */
    var supportAttachments: Boolean
        get() = supportImageAttachments
            || supportFileAttachments
            || supportGifAttachments
            || supportVideoAttachments
            || supportVoiceNotes

        set(value)
        {
            supportImageAttachments = value
            supportFileAttachments = value
            supportGifAttachments = value
            supportVideoAttachments = value
            supportVoiceNotes = value
        }

    var supportImageAttachments: Boolean = true

    var supportFileAttachments: Boolean = true

    /**
     * The feature flag is read once, when the model is constructed, and is not checked again
     * later.
     */
    var supportGifAttachments: Boolean = AppSession.getCurrentNetwork().isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)

    var supportVideoAttachments: Boolean = true

    var supportVoiceNotes: Boolean = false

    /**
     * Unlike supportAttachments, this needs all three kinds enabled and ignores GIFs and voice
     * notes.
     */
    val supportAllMediaAttachments: Boolean get() = supportVideoAttachments &&
        supportImageAttachments &&
        supportFileAttachments

    var hashtagEntityType = HashtagEntityType.NONE
    var hashtagField = HashtagField.NONE
    var spaceId: Long = -1

    fun setDraftRepositoryKey(key: String): ComposerBarModel = apply { draftRepositoryKey = key }
    fun setContrastStyle(style: ContrastStyle): ComposerBarModel = apply { contrastStyle = style }
    fun setHintText(text: MNString): ComposerBarModel = apply { hintText = text }
    fun setHintText(text: String): ComposerBarModel = apply { hintText = MNString.fromString(text) }
    fun setHintTextRes(@StringRes stringId: Int): ComposerBarModel = apply { hintText = MNString.fromStringRes(stringId) }
    /**
     * Clears by storing an empty string rather than MNString.EMPTY.
     */
    fun clearHintText(): ComposerBarModel = setHintText("")

    fun setContextText(text: String): ComposerBarModel = apply { contextText = MNString.fromString(text) }
    fun setContextTextRes(@StringRes stringId: Int): ComposerBarModel = apply { contextText = MNString.fromStringRes(stringId) }
    fun clearContextText(): ComposerBarModel = setContextText("")

    fun setCommitButtonText(text: String): ComposerBarModel = apply { commitButtonText = MNString.fromString(text) }
    fun setCommitButtonTextRes(@StringRes stringId: Int): ComposerBarModel = apply { commitButtonText = MNString.fromStringRes(stringId) }

    /**
     * Both icon setters store the same field; this one only adds the drawable-resource annotation.
     */
    fun setCommitButtonIconRes(@DrawableRes iconId: Int): ComposerBarModel = setCommitButtonIcon(iconId)
    fun setCommitButtonIcon(icon: Int): ComposerBarModel = apply { commitButtonIconResId = icon }

    /**
     * The result is not cached, so each read queries the repository again. When nothing is stored
     * under the key, each read returns a fresh EmptyDraft, so changes made to it are not kept.
     */
    val draft: BaseDraft get()
    {
        val draft = DraftRepository.get(draftRepositoryKey)

        return draft ?: EmptyDraft()
    }

    /**
     * Uploads the draft's asset. Progress is sent to onUploadProgress. On success,
     * onInputFieldTouch is signalled with false and then onSuccess runs. Errors go straight to
     * onError.
     */
    fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
    {
        // The lambda reads onUploadProgress at each progress event, so replacing that consumer
        // during an upload sends later updates to the new one.
        draft.addUploadProgressListener { onUploadProgress.accept(it) }
        draft.uploadAsset(
            handler,
            {
                MNCallback.safeInvoke(onInputFieldTouch, false)
                onSuccess.run()
            },
            onError)
    }

    fun setAssetStatusCallback(action: MNAction)
    {
        draft.onAssetChanged = action
    }

    fun clearAssetStatusCallback()
    {
        // Sets an empty action rather than null, so the draft can still invoke onAssetChanged
        // without a check.
        draft.onAssetChanged = RxUtil.getEmptyAction()
    }

    /**
     * Restores the same icon and text that the commit-button properties start with.
     */
    fun resetCommitContainerItemsToDefault()
    {
        setCommitButtonIconRes(R.drawable.ic_icon_send_primary)
        setCommitButtonTextRes(R.string.a11y_button_accept)
    }
    companion object
}
