/*
 * Binds a draft post (model.draftPost) to a mention-aware text field, a single-attachment preview,
 * a multi-image gallery, a poll option list and a public-responses checkbox. onInitializeLayout
 * wires the child components, buttons and text watchers. onPopulateView then fills the field from
 * the draft, sets up the poll widgets and ends with updatePreview, which picks one of three
 * displays: the gallery for several assets, the background image, or a single attachment preview.
 * User edits flow back through an after-text watcher into draftPost.updateContent. While
 * isPopulating is true, that write-back and the onRemoveBgImage notice are suppressed. The two
 * colorization watchers must stay in their added order.
 */
package com.syrino.android.features.content.composer.component

import app.composer.query.SuggestionsQueryReceiver
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasMultipleItems
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesComponentWrapper
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.HashtagInsertionUtil
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.BaseAttachmentModel
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryStyle
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.CustomEditText
import timber.log.Timber

class ComposerComponent(model: ComposerComponentModel) : BaseComponent<ComposerComponent, ComposerComponentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.composer_component

    val binding by AutoComponentViewBinding(this) { ComposerComponentBinding.bind(rootView) }

    /**
     * True only while onPopulateView reloads the field and resets previews. The after-text watcher
     * reads it to skip writing programmatic text back into the draft, and resetPreviews reads it
     * to skip onRemoveBgImage.
     */
    var isPopulating = false

    /**
     * Holds the fade-in posted by showAttachment so that a later call, or detaching the view, can
     * cancel it before it runs.
     */
    private var pendingPreviewRunnable: Runnable? = null
    /**
     * Assigned in onInitializeLayout. onPopulateView reads it, so populating before layout
     * initialization would throw UninitializedPropertyAccessException.
     */
    private lateinit var listCreatorComponent: ListCreatorContainerComponent<PollChoiceComponent>

    // Will hold all of the detected mentions, hashtags and links indexes in the contentEditText
    private var textColorizations = arrayListOf<TextColorizationWrapper>()

    /**
     * The single-attachment preview, attached to attachmentPreviewLayout in onInitializeLayout.
     * bindAttachment swaps what it shows.
     */
    val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())
    /**
     * The gallery used instead of the single preview when a quick post holds multiple assets; it
     * is attached to galleryLayout.
     */
    private val quickPostImagesComponent = QuickPostImagesComponentWrapper(QuickPostImagesWrapperModel())

    private val publicResponsesCheckBox = CheckBoxComponent(CheckBoxModel())

    val contentEditText: CustomEditText
        get() = binding.contentEditText

    val mentionText: MentionsEditable
        get() = binding.contentEditText.mentionsText

    @JvmOverloads
    fun clearFocus(hideKeyboard: Boolean = true) {
        binding.contentEditText.forceClearFocus(hideKeyboard)
    }

    @JvmOverloads
    fun focus(showKeyboard: Boolean = true) {
        binding.contentEditText.forceFocus(showKeyboard)
    }

    /**
     * Hands only the hashtag's text to SuggestionsUtil, which inserts it into the field.
     */
    fun addHashtag(hashtag: HashtagData) {
        val hashTagText = hashtag.text
        val editText = binding.contentEditText
        SuggestionsUtil.addHashtag(hashTagText, editText)
    }

    /**
     * HashtagInsertionUtil returns the new text and cursor for the current selection. The whole
     * text is reset, then the cursor is placed. The replace step reads editText.text[selection -
     * 1], so it needs the returned selection to be at least 1.
     */
    fun addHashtagPoundAtCursorPosition() {
        val hashtagInsertionUtil = HashtagInsertionUtil()
        val editText = binding.contentEditText
        val (text, selection) = hashtagInsertionUtil.addHashtagPoundSymbol(
            editText.text, editText.selectionStart, editText.selectionEnd
        )
        editText.setText(text)
        editText.setSelection(selection)
        // Re-apply the character before the cursor so the text watchers process it
        editText.text.replace(
            selection - 1, selection, editText.text[selection - 1].toString()
        )
    }

    /**
     * Inserts the member as a mention at the cursor, then adds a space after it through the
     * field's appendSpace.
     */
    fun addMentionWithSpace(member: MemberMention) {
        binding.contentEditText.insertMention(member)
        binding.contentEditText.appendSpace()
    }

    /**
     * Returns the layout to its no-attachment state. It re-pins both the preview and the gallery
     * under the text field, hides both, binds an EmptyAttachment and hides the three
     * background-image tip buttons. Text colors are recomputed because the draft may no longer
     * show a background image.
     */
    fun resetPreviews() {
        connectAttachmentPreview()
        connectGalleryLayout()

        binding.attachmentPreviewLayout.root.gone()
        binding.galleryLayout.root.gone()
        bindAttachment(EmptyAttachment())

        // Skipped during onPopulateView, so reloading a draft does not report a background-image
        // removal to the model.
        if (!isPopulating) model.onRemoveBgImage?.run()
        updateTextColors()

        binding.tipRemoveBgImageButton.gone()
        binding.tipSwitchToCroppedButton.gone()
        binding.tipRemoveBgImageTextButton.gone()
    }

    /**
     * Asks the model to hide both mention and hashtag suggestions. Either callback is skipped when
     * it is null.
     */
    fun disableSuggestions() {
        model.onToggleMentions?.accept(false)
        model.onToggleHashtags?.accept(false)
    }

    /**
     * Returns the text between the selection bounds. It is empty when the cursor has no selection,
     * because start equals end.
     */
    fun getSelectedText(): String {
        val selectionStart = binding.contentEditText.selectionStart
        val selectionEnd = binding.contentEditText.selectionEnd
        return binding.contentEditText.text.subSequence(selectionStart, selectionEnd).toString()
    }

    fun getSelectionStart() = binding.contentEditText.selectionStart

    /**
     * Binds the attachment into the single preview. When the gallery is showing, it swaps to the
     * preview with a fade: it hides the gallery, runs AnimationHelper.fadeInSetup on the preview,
     * shows it and posts an animation to alpha 1. Otherwise it only makes a hidden preview
     * visible.
     */
    fun showAttachment(attachment: BaseAttachment) {
        connectAttachmentPreview()
        bindAttachment(attachment)

        if (binding.galleryLayout.root.isVisible()) {
            binding.galleryLayout.root.gone()
            AnimationHelper.fadeInSetup(binding.attachmentPreviewLayout.root)
            binding.attachmentPreviewLayout.root.visible()

            // Cancels any fade that is still queued, so repeated calls leave only the newest
            // runnable pending.
            binding.attachmentPreviewLayout.root.removeCallbacks(pendingPreviewRunnable)
            pendingPreviewRunnable = Runnable {
                binding.attachmentPreviewLayout.root.animate().alpha(1f)
                pendingPreviewRunnable = null
            }

            // Posting defers the animation to a later turn of the view's message queue, after the
            // visibility change above.
            binding.attachmentPreviewLayout.root.post(pendingPreviewRunnable)

        } else if (!binding.attachmentPreviewLayout.root.isVisible()) {
            binding.attachmentPreviewLayout.root.visible()
        }
    }

    /**
     * Only acts on DraftQuickPost drafts and does nothing for others. It flips hasCroppedImage,
     * clears the previews and reruns updatePreview, which then picks the background or attachment
     * display from the flipped flag.
     */
    fun toggleCroppedImage() {
        (model.draftPost as? DraftQuickPost)?.let { quickPost ->
            quickPost.hasCroppedImage = !quickPost.hasCroppedImage
            resetPreviews()
            updatePreview()
        }
    }

    /**
     * Stores the flag that isDisplayingSuggestions reports, then notifies the model.
     */
    fun setHashtagsVisible(isVisible: Boolean) {
        model.hashtagsToggled = isVisible
        model.onToggleHashtags?.accept(isVisible)
    }

    /** The video preview's replace button: a newly picked video replaces the draft's attached one. */
    fun replaceAsset() {
        // Only the first picked file is used. A null or empty pick returns without change. On
        // success the preview is rebuilt; on failure the error is shown as a toast.
        DialogUtil.showVideoPickerDialog(MNConsumer { picked ->
            val file = picked.value?.firstOrNull() ?: return@MNConsumer
            model.attachAsset(this, MNAction { updatePreview() }, MNConsumer { ToastUtil.showError(it) }, file)
        })
    }

    /**
     * Puts the attachment into the composite's model, marks it dirty and renders it. It then
     * patches the rendered child by type: for video, replace-thumbnail opens replaceAsset and
     * captions are a no-op; for image, switch-to-background toggles the cropped image; for file,
     * the subtitle is set. These hooks target this.component as it stands after renderAndPopulate.
     */
    fun bindAttachment(attachment: BaseAttachment) {
        val attachmentModel = attachmentComposite.model
        attachmentModel.attachment = attachment
        attachmentModel.hasRoundedCorners = true
        // An empty handler, so tapping the preview does nothing.
        attachmentModel.onClickHandler = MNConsumer { }
        attachmentModel.markDirty()
        attachmentComposite.renderAndPopulate()

        attachmentComposite.run {

            (this.component as? VideoAttachmentComponent)?.apply {
                (this.model as VideoAttachmentModel).onReplaceThumbnailClicked = MNAction {
                    this@ComposerComponent.replaceAsset()
                }
                (this.model as VideoAttachmentModel).onVideoCaptionsEnabled = MNConsumer { }
            }

            (this.component as? ImageAttachmentComponent)?.apply {
                ((model as ImageAttachmentModel).attachment as ImageAttachment).onSwitchToBackgroundClicked = MNAction {
                    toggleCroppedImage()
                }
            }

            (this.component as? FileAttachmentComponent)?.apply {
                (model as FileAttachmentModel).fileAttachment
                    .subtitle = MNString.fromStringRes(R.string.composer_toolbar_file_description)

                // The subtitle is changed after rendering, so the model is marked dirty again for
                // the next render to pick it up. No render is triggered here.
                attachmentComposite.model.markDirty()
            }
        }
    }

    /**
     * Uses on-image colors only when a quick post has a background image and does not hold
     * multiple assets. For example, a background image with one asset gives textOnImageColor for
     * text and hint. With three assets the gallery is shown, so primary and secondary colors are
     * used. Non-quick-post drafts always get the regular colors.
     */
    fun updateTextColors() {
        val hasBgImage = (model.draftPost as? DraftQuickPost)?.hasBackgroundImage == true
        val hasMultipleAssets =
            (model.draftPost as? DraftQuickPost)?.getMultipleAssetsList(true)?.hasMultipleItems() == true
        val showOnImageColor = hasBgImage && !hasMultipleAssets

        binding.contentEditText.apply {
            setTextColor(if (showOnImageColor) MNColor.textOnImageColor else MNColor.textPrimaryColor)
            setHintTextColor(if (showOnImageColor) MNColor.textOnImageColor else MNColor.textSecondaryColor)
        }
    }

    /**
     * The order matters. Previews are reset and the text is loaded under isPopulating. The flag is
     * then cleared before the poll list and checkbox are configured, and updatePreview runs last
     * to rebuild the previews from the draft's assets.
     */
    override fun onPopulateView() {
        isPopulating = true
        resetPreviews()

        // bridge and draftPost both refer to the same model.draftPost.
        val bridge = model.draftPost
        val draftPost = model.draftPost
        val contentEditText = binding.contentEditText

        contentEditText.setHint(
            if (draftPost is DraftPoll) R.string.post_poll_hint_mention_public else R.string.post_hint_mention_public
        )

        // A length filter is applied only when model.hasInputLimit is set. Otherwise an empty
        // array replaces any filter from an earlier populate.
        val inputFilter: InputFilter? = when {
            model.hasInputLimit -> InputFilter.LengthFilter(model.inputLimit)
            else -> null
        }
        contentEditText.filters = inputFilter?.let { arrayOf(it) } ?: arrayOf()

        // The text watchers fire during this load, but isPopulating stops them from writing back
        // into the draft. A draft without content leaves the field cleared.
        if (bridge.hasContent()) {
            contentEditText.apply {
                clear()
                setMentionTextWithMileRix(bridge.content)
                setHashtagsTextWithColorization()
                setCursorToEnd()
            }
        } else {
            contentEditText.clear()
        }

        updateTextColors()
        isPopulating = false

        // Saved choices pre-fill the option list only for a new poll, on the first populate (later
        // populates keep the rows). When editing, the list creator is hidden.
        if (!draftPost.isEditing && draftPost is DraftPoll && draftPost.choicesList.isNotEmpty()) {
            listCreatorComponent.apply {
                // Rows are created only when the list is empty, one per saved choice. Each row is
                // bound through draftPost::bindComponentToIndex.
                if (itemCount() == 0) prePopulate(
                    draftPost.choicesList.size,
                    draftPost::bindComponentToIndex
                )

                (model as ListCreatorContainerModel).show()
                renderAndPopulate()
            }
        } else {
            (listCreatorComponent.model as ListCreatorContainerModel).gone()
        }

        // The checkbox appears only for a new poll whose shouldShowPublicResponses is set. Its
        // description names the owning space's tag, with the fallback tag used when needed.
        val shouldRenderPublicResponsesCheckbox = !(draftPost.isEditing) && draftPost is DraftPoll && draftPost.shouldShowPublicResponses
        publicResponsesCheckBox.apply {
            if (shouldRenderPublicResponsesCheckbox && draftPost is DraftPoll) {
                withTopPaddingRes(R.dimen.padding_24u)

                with(model) {
                    setText(R.string.post_poll_make_responses_public)
                    description = MNString.fromString(publicResponsesCheckBox.resolveString(R.string.post_poll_make_responses_public_description, draftPost.owningSpaceTagWithFallback.tagData.name))
                    // The starting state comes from the poll's areAnswersPublic, or false if the
                    // cast yields no poll.
                    toggleChecked((draftPost as? DraftPoll)?.areAnswersPublic ?: false)
                    // The listener runs before the box flips, so the poll takes the opposite of
                    // what the box shows now.
                    onCheckChangedListener = MNResponder { draftPost.areAnswersPublic = !it.isChecked; disableSuggestions(); true }
                    show()
                }

                renderAndPopulate()
            } else {
                model.gone()
            }
        }
        // Runs after the text is loaded so the preview and text colors match the draft's current
        // assets.
        updatePreview()
    }

    /**
     * The asset status callback is set only while the view is attached; onComponentViewDetached
     * clears it.
     */
    override fun onComponentViewAttached() {
        super<BaseComponent>.onComponentViewAttached()
        model.setAssetStatusCallback()
    }

    /**
     * Clears the asset callback, cancels a pending fade so it cannot run against the detached
     * view, and nulls the gallery handlers that hold the quick post.
     */
    override fun onComponentViewDetached() {
        model.clearAssetStatusCallback()
        binding.attachmentPreviewLayout.root.removeCallbacks(pendingPreviewRunnable)
        pendingPreviewRunnable = null

        (quickPostImagesComponent.model as QuickPostImagesWrapperModel).apply {
            onImageClick = null
            onGalleryMoreClick = null
            onRemoveImage = null
        }
        super<BaseComponent>.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        (attachmentComposite.model as BaseAttachmentModel<*>).apply {
            // Hands the attachment model the draft repository key and routes its remove button to
            // removeAttachment, so removing also updates the draft and the previews.
            draftRepositoryKey = model.draftRepositoryKey
            onRemoveAttachment = MNAction {
                removeAttachment()
            }
        }

        attachmentComposite.attachRootView(binding.attachmentPreviewLayout.root)

        quickPostImagesComponent.attachRootView(binding.galleryLayout.root)
        publicResponsesCheckBox.attachRootView(binding.publicPollLayout.root)
        publicResponsesCheckBox.apply {
            model.textColorStyle = CheckBoxModel.TextColorStyle.PRIMARY_TEXT
            model.colorStyle = CheckBoxModel.ColorStyle.SPACE
        }

        // The consumer passed here hides suggestions whenever the list creator calls it. A poll
        // keeps between 2 and 5 options, and the limit message is empty. Additions and removals
        // forward the row index to the model's poll callbacks.
        listCreatorComponent = ListCreatorContainerComponent(
            ListCreatorContainerModel(),
            MNConsumer { disableSuggestions() }
        ).apply {
            attachRootView(this@ComposerComponent.binding.multipleChoiceLayout.root)

            (model as ListCreatorContainerModel).apply {
                style = ContrastStyle.DEFAULT
                minSize = 2
                maxSize = 5
                maxItemReachedText = MNString.EMPTY
                newButtonResId = R.string.add_poll_option
                onComponentAdded = MNConsumer { index ->
                    this@ComposerComponent.model.onPollOptionAdded?.accept(index)
                }
                onComponentRemoved = MNConsumer { index ->
                    this@ComposerComponent.model.onPollOptionDeleted?.accept(index)
                }
            }
        }

        // Both remove tips and the remove button on the preview call the same removeAttachment, so
        // the draft and the layout stay in step.
        binding.tipSwitchToCroppedButton.setOnClickListener {
            toggleCroppedImage()
        }

        binding.tipRemoveBgImageButton.setOnClickListener {
            removeAttachment()
        }

        binding.tipRemoveBgImageTextButton.setOnClickListener {
            removeAttachment()
        }

        with(binding.contentEditText) {
            tag = "Composer Content Field"

            // Passes the text selection action callback (if it even exists) to modify the toolbar of the
            // composer so the view can be responsive to the user's intent
            setOnTextSelectionAction(model.onTextSelectionAction)

            // Writes the text with mention anchors into the draft and reports the plain text to
            // onContentTextChanged. Both steps are skipped while populating.
            addAfterTextChangedWatcher {
                if (isPopulating) return@addAfterTextChangedWatcher

                model.draftPost.updateContent(getTextWithMentionAnchors())
                model.onContentTextChanged?.accept(text.toString())
            }

            // Relays upload progress from the model's hook to the onUploadProgressChanged
            // listener.
            model.onUploadProgress = MNConsumer {
                model.onUploadProgressChanged?.accept(it)
            }

            // The field does not save or restore its own text on state restore. Its content comes
            // from the draft in onPopulateView.
            isSaveEnabled = false
            // When a hardware keyboard is present, focusing the field does not open the soft
            // keyboard.
            showSoftInputOnFocus = !AppUtil.isHardwareKeyboardPresent()

            // Queries start at '#' or '@', with a threshold of 1 and at most 3 keywords per query.
            setTokenizer(
                WordTokenizer(
                    WordTokenizerConfig.Builder()
                        .setThreshold(1)
                        .setMaxNumKeywords(3)
                        .setExplicitChars("#@") // '#' starts a hashtag, '@' tags a member
                        .build()
                )
            )

            // No suggestions are returned from here. Each query token shows or hides the mention
            // and hashtag suggestions through the model's toggles (SuggestionsQueryReceiver mode 1).
            setQueryTokenReceiver(SuggestionsQueryReceiver(this@ComposerComponent, 1))
            // Only the hide signal is acted on, and it hides both suggestion kinds.
            // isDisplayingSuggestions reports just the hashtag flag set by setHashtagsVisible.
            setSuggestionsVisibilityManager(object : SuggestionsVisibilityManager {
                override fun displaySuggestions(display: Boolean) {
                    if (!display) disableSuggestions()
                }

                override fun isDisplayingSuggestions(): Boolean = model.hashtagsToggled
            })

            // Mention spans take the current network theme's link color, resolved against this
            // field.
            setMentionSpanConfig(
                MentionSpanConfig.Builder()
                    .setMentionTextColor(Network.current().theme.linkColor.get(this))
                    .build()
            )

            // Tapping a mention does nothing.
            setOnMentionClickAction { }

            // A tap on the field is passed to model.onClickCallback with the field itself.
            setOnClickListener {
                model.onClickCallback?.accept(this)
            }

            // Adds a text change listener that will collect the indexes at which the hashtags, mentions and
            // links occur in the plain text entered by user. This listener is added before the one that
            // applies the colors, which later uses these indexes.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Each change replaces the list with the ranges that
                // SuggestionsUtil.doOnTextChanged finds in the new text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    textColorizations = SuggestionsUtil.doOnTextChanged(
                        this@with, s, start, before, count
                    )
                }

                override fun afterTextChanged(s: Editable?) {}

            })

            // Adds a text change listener that colors the text at the collected indexes.
            // It must be added after the listener that collects the TextColorizationWrapper objects,
            // otherwise the indexes would be outdated.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Colors each collected range from start to end, resolving the wrapper's color
                    // against the field's context.
                    textColorizations.forEach { textColorizationWrapper ->
                        textColorizationWrapper.apply {
                            this@with.setTextColorByRange(
                                start, end, color.get(this@with.context)
                            )
                        }
                    }

                    // Once all colors have been applied, the TextColorizationWrapper objects are removed
                    textColorizations.clear()
                }
            })
        }
    }

    /**
     * Nothing extra to lay out; the display is driven by onPopulateView and updatePreview.
     */
    override fun onRenderLayout() {}

    /**
     * Chooses the asset that a background image would use. That is the new asset when an uploaded
     * video, image or file is on the draft, and otherwise existingImage. It then picks a display:
     * the gallery for multiple assets, the background image when the quick post has one, and
     * otherwise the draft's single attachment.
     */
    fun updatePreview() {
        val selectedMediaAsset: AssetData =
            when {
                model.draftPost.hasUploadedVideoAsset -> model.draftPost.newAsset()
                model.draftPost.hasUploadedImageAsset -> model.draftPost.newAsset()
                model.draftPost.hasUploadedFileAsset -> model.draftPost.newAsset()
                else -> model.draftPost.existingImage
            }

        val draftPost = model.draftPost
        val draftPostSpecialized = draftPost as? DraftQuickPost

        // Multiple assets take priority. The gallery is configured in compact style with no
        // more-indicator, and its remove and click handlers change the quick post directly.
        if ((model.draftPost as? DraftQuickPost)?.getMultipleAssetsList(true)?.hasMultipleItems() == true) {

            val quickPost = model.draftPost as? DraftQuickPost ?: return

            val attachmentButton = quickPostImagesComponent

            attachmentButton.apply {
                withVerticalMarginRes(R.dimen.padding_8u)
                (attachmentButton.model as QuickPostImagesWrapperModel).apply {
                    isEditing = true
                    this.draftPost = quickPost
                    galleryStyle = MultiImageGalleryStyle.COMPACT
                    showMoreIndicator = false
                    refreshAssetList()
                    onRemoveImage = MNConsumer {
                        quickPost.removeImageByAssetId(it.id)
                    }
                    onImageClick = MNConsumer {
                        quickPost.bindMultipleImageAtIndex(it)
                    }
                }

            }.also {

                connectGalleryLayout()

                binding.attachmentPreviewLayout.root.gone()

                // Restores full opacity in case the gallery was left faded.
                binding.galleryLayout.root.alpha = 1f
                binding.galleryLayout.root.visible()
                it.renderAndPopulate()
            }

            updateTextColors()

            return
        }

        // A background image gets no attachment preview. The asset goes to onSetBgImage and only
        // the text-style remove tip is shown. An empty asset is logged and ignored, and the method
        // returns in both cases.
        if (draftPostSpecialized?.hasBackgroundImage == true) {
            if (selectedMediaAsset.isNotEmpty()) {

                if (binding.galleryLayout.root.isVisible()) {
                    binding.galleryLayout.root.gone()
                }

                model.onSetBgImage?.accept(selectedMediaAsset)

                binding.tipRemoveBgImageTextButton.visible()
                binding.tipRemoveBgImageButton.gone()
                binding.tipSwitchToCroppedButton.gone()
            } else {
                Timber.w("Attempted to add a background image with empty asset -- disregarding")
            }

            return
        }

        // Images, videos and any other non-empty attachment go to showAttachment. An
        // EmptyAttachment hides both previews and binds the empty state.
        val attachment = model.draftPost.toAttachment()

        when (attachment) {
            is ImageAttachment, is VideoAttachment -> {
                showAttachment(attachment)
            }
            is EmptyAttachment -> {
                binding.attachmentPreviewLayout.root.gone()
                binding.galleryLayout.root.gone()
                bindAttachment(attachment)
            }
            else -> showAttachment(attachment)
        }
    }

    /**
     * Clones the wrapper's current constraints so that the others are kept. It then pins the
     * preview's top to the bottom of the text layout and the text layout's top to the parent, and
     * applies the result.
     */
    fun connectAttachmentPreview() {
        val set = ConstraintSet()
        set.clone(binding.composerContentWrapper)
        set.connect(
            binding.attachmentPreviewLayout.root.id,
            ConstraintSet.TOP,
            binding.contentEditLayout.id,
            ConstraintSet.BOTTOM,
        )
        set.connect(
            binding.contentEditLayout.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        set.applyTo(binding.composerContentWrapper)
    }

    /**
     * Same as connectAttachmentPreview, but places the gallery under the text layout.
     */
    fun connectGalleryLayout() {
        val set = ConstraintSet()
        set.clone(binding.composerContentWrapper)
        set.connect(
            binding.galleryLayout.root.id,
            ConstraintSet.TOP,
            binding.contentEditLayout.id,
            ConstraintSet.BOTTOM,
        )
        set.connect(
            binding.contentEditLayout.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        set.applyTo(binding.composerContentWrapper)
    }

    /**
     * Hides both suggestion kinds 500 ms later through the root view's message queue.
     */
    fun onSuggestionToggled() {
        rootView.postDelayed(
            {
                disableSuggestions()
            },
            500
        )
    }

    /**
     * Deletes the attachment from the draft before resetting the previews, so the reset sees the
     * draft without it. resetPreviews may also fire onRemoveBgImage before onAttachmentRemoved
     * runs.
     */
    fun removeAttachment() {
        model.draftPost.deleteAttachment()
        resetPreviews()
        model.onAttachmentRemoved?.run()
    }

    /**
     * Replaces the selection and then selects the inserted text. For example, in "hello world"
     * with 6..11 selected, replacing it with "there!" gives "hello there!" with 6..12 selected.
     */
    fun replaceSelectedText(replacementText: String) {
        val selectionStart = binding.contentEditText.selectionStart
        val selectionEnd = binding.contentEditText.selectionEnd

        binding.contentEditText.text.replace(selectionStart, selectionEnd, replacementText)
        binding.contentEditText.setSelection(selectionStart, selectionStart + replacementText.length)
    }

    companion object
}
