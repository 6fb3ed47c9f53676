/*
 * Runs a chat-style composer bar: an input with "@" mention and "#" hashtag suggestions, an
 * attachment tray, a link preview and a commit button, all backed by the draft held in
 * ComposerBarModel. Edits flow from the input into model.draft through commitDraftContent, and
 * refreshCommitState then reads the draft to animate the commit button, signal typing and show or
 * hide the attachment preview. Link previews are resolved on a 1-second debounce through
 * linkHandler, while typingHandler and suggestionsHandler each schedule their own delayed work.
 * onInitializeLayout must run before the other methods because it wires every listener, adapter
 * and tokenizer that they rely on.
 */
package com.syrino.android.features.content.shared

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.Angle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.styles.CommentVideoAttachmentComponentStyle
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import app.composer.listeners.CaptionsToggleListener
import app.composer.listeners.ComposerBarActions
import app.composer.listeners.ComposerBarCallbacks
import app.composer.listeners.ComposerBarClickListener
import composerbar.ComposerBarFactories
import app.composer.listeners.ComposerBarTouchListener
import app.composer.listeners.ComposerRunnable
import initializers.LazyInitializer
import app.composer.query.SuggestionsQueryReceiver

/**
 * Each method that touches views reads them through binding, so methods guarded by
 * isViewAvailable() can also be called when no view is attached.
 */
class ComposerBarComponent(
    model: ComposerBarModel,
) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    /**
     * The binding is created by AutoComponentViewBinding from ComposerBarFactories(this, 0).
     */
    val binding: ComponentComposerBarBinding by AutoComponentViewBinding(this, ComposerBarFactories(this, 0))
    /**
     * Remembers the tray state so that refreshCommitState can re-apply it at its end.
     */
    var attachmentsExpanded: Boolean = false
    /**
     * Set once refreshCommitState finds the commit container already visible while the draft is
     * committable.
     */
    var commitShown: Boolean = false
    /**
     * Only true once setSuggestionsVisible has run; the mention input reads it through
     * isDisplayingSuggestions.
     */
    private var suggestionsDisplayed: Boolean = false
    /**
     * True between updateSuggestions posting a display and the delayed setSuggestionsVisible call
     * that resets it.
     */
    var suggestionsPending: Boolean = false
    /**
     * Raised by reloadDraftText while it rewrites the input, so code that reads this flag can tell
     * these edits from user typing.
     */
    var suppressTextChanges: Boolean = false
    /**
     * Kept because refreshCommitState paints the attachment icons disabled while the spinner
     * shows.
     */
    private var spinnerVisible: Boolean = false
    private var focusRunnable: ComposerRunnable? = null
    /**
     * Reset to false whenever the draft becomes committable in refreshCommitState; while it is
     * true, the typing timer is not rescheduled.
     */
    var typingStopped: Boolean = false
    /**
     * Three separate handlers let removeCallbacksAndMessages(null) on one cancel only its own
     * work: link resolution, suggestions display or the typing timeout.
     */
    private val linkHandler = Handler(Looper.getMainLooper())
    val suggestionsHandler = Handler(Looper.getMainLooper())
    private val typingHandler = Handler(Looper.getMainLooper())
    /**
     * The attachment preview is built once per component, and its root view is attached later in
     * onInitializeLayout.
     */
    val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel()).apply {
        setOnVideoAttachmentReplaceThumbnailClicked(ComposerBarActions(this@ComposerBarComponent, 1))
        setOnVideoAttachmentCaptionsEnabled(CaptionsToggleListener(model, 0))
        setVideoAttachmentComponentStyle(CommentVideoAttachmentComponentStyle())
    }
    /**
     * Both adapters are created on first access; the mention adapter is built from
     * ComposerBarFactories(this, 1).
     */
    private val mentionAdapter: MentionMemberAdapter by lazy(ComposerBarFactories(this, 1))
    private val hashtagAdapter: HashtagAdapter by lazy(LazyInitializer(17))

    /** Searches the current "@" or "#" token and shows its results in the suggestions list. */
    val suggestionsRunner = Runnable {
        val query = model.draft.suggestionsQuery
        // The adapter is swapped on every run, so the list shows only one kind of result. For
        // example, the token "#an" searches hashtags, while "@an" or any other token searches
        // members.
        if (query.tokenString.startsWith("#")) {
            binding.suggestionsRecycler.adapter = hashtagAdapter
            hashtagAdapter.beginSearch(query.keywords)
        } else {
            binding.suggestionsRecycler.adapter = mentionAdapter
            mentionAdapter.beginSearch(query.keywords)
        }
    }
    /**
     * Holds the colour ranges computed in one text watcher's onTextChanged until the other watcher
     * applies them in afterTextChanged.
     */
    private var colorizations: ArrayList<TextColorizationWrapper> = arrayListOf()

    override fun getLayoutResource(): Int { return R.layout.component_composer_bar; }

    /**
     * Clears focus from the input, optionally hiding the keyboard.
     */
    @JvmOverloads
    fun clearFocus(hideKeyboard: Boolean = true) {
        // Skipped when no view is attached, because binding needs the view.
        if (isViewAvailable()) {
            binding.inputEdit.forceClearFocus(hideKeyboard)
        }
    }

    /**
     * Focuses the input, optionally showing the keyboard.
     */
    @JvmOverloads
    fun focus(showKeyboard: Boolean = true) {
        if (isViewAvailable()) {
            binding.inputEdit.forceFocus(showKeyboard)
        }
    }

    /**
     * Appends a space to the input.
     */
    fun appendSpace() {
        if (isViewAvailable()) {
            binding.inputEdit.appendSpace()
        }
    }

    /**
     * Starts attaching a picked file to the draft and hands progress and completion to the
     * callback objects passed to the model.
     */
    fun attachFile(info: FileInfo) {
        val draft = model.draft
        draft.pendingAsset = info
        // These flags are read after pendingAsset is assigned, so a video in the draft keeps the
        // spinner hidden and the tray collapsed.
        setSpinnerVisible(!draft.hasPendingVideoAsset && !draft.hasAnyVideo)
        setAttachmentsExpanded(!draft.hasPendingVideoAsset && !draft.hasAnyVideo)
        model.setAssetStatusCallback(ActionDispatcher(this, draft, 17))
        model.attachAsset(
            getSubscriptionContext(),
            ActionDispatcher(model, this, 18),
            ComposerBarCallbacks(this, 9),
        )
    }

    fun removeAttachment() {
        // Returns without doing anything when the draft has neither an attachment nor a pending
        // link.
        if (!model.draft.hasAttachment && !model.draft.hasPendingLink) return
        model.draft.deleteAttachment()
        showLinkPreview(null)
        // Re-committing the text lets resolvePendingLink reschedule a preview if a link is still
        // typed in the input.
        commitDraftContent()
        refreshCommitState()
    }

    /**
     * Sends analytics for a hashtag selected from the dropdown, or for opening the hashtag list.
     */
    fun trackHashtagEvent(data: HashtagData?) {
        if (data != null) {
            LegacyAnalytics.sendEvent(
                when {
                    data.isHighlighted -> "select dropdown highlighted_hashtag"
                    data.isTrending -> "select dropdown trending_hashtag"
                    data.isSuggested -> "select dropdown suggested_hashtag"
                    else -> "select dropdown neutral_hashtag"
                },
                "click",
                "hashtag_dropdown",
                model.analyticsContext.screenName,
            )
            return
        }
        // With no selection, an event is sent only for the bare "#" token while the list is still
        // hidden, so it counts opening the list once rather than each keystroke.
        if (model.draft.suggestionsQuery.tokenString == "#" && !binding.suggestionsLayout.isVisible()) {
            LegacyAnalytics.sendEvent(
                "open hashtags_list",
                "open",
                "hashtag_dropdown",
                model.analyticsContext.screenName,
            )
        }
    }

    /**
     * Shows or hides the contextual view and refreshes the hint and commit button text.
     */
    fun updateContextView() {
        // The cursor is moved to the end after the hint changes, so the caret follows any text
        // already in the input.
        binding.contextLayout.visible(model.hasContextText)
        binding.contextText.setText(model.contextText)
        updateHint()
        binding.inputEdit.setCursorToEnd()
        binding.commitTextButton.setText(model.commitButtonText)
    }

    /**
     * A blank input shows the hint on a single line; once it has text, the hint is cleared and the
     * input can grow to 8 lines.
     */
    fun updateHint() {
        binding.inputEdit.apply {
            if (text.isBlank()) {
                hint = model.hintText.get(context)
                maxLines = 1
            } else {
                hint = ""
                maxLines = 8
            }
        }
    }

    /**
     * Both branches clear the input; the second one then reloads the draft's content with its
     * mention spans and puts the caret at the end.
     */
    fun reloadDraftText() {
        if (!model.draft.hasContent()) {
            // The flag is set before clear() and reset after, so the edits made here are marked as
            // programmatic.
            suppressTextChanges = true
            binding.inputEdit.clear()
            suppressTextChanges = false
        } else {
            suppressTextChanges = true
            binding.inputEdit.clear()
            binding.inputEdit.setMentionText(model.draft.content)
            binding.inputEdit.setCursorToEnd()
            suppressTextChanges = false
        }
    }

    /**
     * Any earlier scheduled attempt is cancelled first, so during typing only the last call's
     * 1-second timer fires. A link already being resolved is left alone.
     */
    fun resolvePendingLink(immediate: Boolean) {
        linkHandler.removeCallbacksAndMessages(null)
        // A pending link that is not yet resolving shows a loading preview straight away, before
        // the real lookup runs.
        if (model.draft.hasPendingLink && !model.draft.isResolvingLink) {
            showLinkPreview(ComposerLinkPreviewModel(isResolving = true))
            val runnable = ComposerRunnable(this, 0)
            if (immediate) {
                runnable.run()
            } else {
                // The delayed path debounces: typing a link character by character keeps pushing
                // resolution 1000 ms past the last keystroke.
                linkHandler.postDelayed(runnable, 1000)
            }
        } else if (!model.draft.hasPendingLink && !model.draft.hasResolvedLink) {
            showLinkPreview(null)
        }
    }

    /**
     * Stores the text with mention anchors rather than the visible text, so mentions stay
     * resolvable in the draft.
     */
    fun commitDraftContent() {
        model.draft.updateContent(binding.inputEdit.getTextWithMentionAnchors())
        resolvePendingLink(immediate = false)
    }

    /**
     * The JVM name avoids a clash with the generated setter of the attachmentsExpanded property,
     * which has the same signature.
     */
    @JvmName("expandAttachments")
    fun setAttachmentsExpanded(expanded: Boolean) {
        attachmentsExpanded = expanded

        // beginDelayedTransition records editLayout now, so the visibility changes below animate
        // over 200 ms with a fade and bounds change.
        val set = TransitionSet().apply {
            addTransition(Fade().setDuration(200))
            addTransition(ChangeBounds().setDuration(200))
            setInterpolator(AccelerateDecelerateInterpolator())
        }
        TransitionManager.beginDelayedTransition(binding.editLayout, set)

        if (attachmentsExpanded) {
            // Expanding turns the toggle icon to 45 degrees and collapsing turns it back to 0,
            // starting from its current rotation so a reversed tap animates smoothly.
            AnimationHelper.rotateImageView(
                binding.expandAttachmentsIcon,
                binding.expandAttachmentsIcon.rotation,
                Angle.DEG_45.degrees
            )
            binding.mediaButton.visible(model.supportAllMediaAttachments)
            // The photo and file buttons are shown only when video attachments are not supported.
            binding.photoButton.visible(model.supportImageAttachments && !model.supportVideoAttachments)
            binding.fileButton.visible(model.supportFileAttachments && !model.supportVideoAttachments)
            binding.gifButton.visible(model.supportGifAttachments)
            binding.microphoneButton.visible(model.supportVoiceNotes)
        } else {
            AnimationHelper.rotateImageView(
                binding.expandAttachmentsIcon,
                binding.expandAttachmentsIcon.rotation,
                Angle.DEG_0.degrees
            )
            binding.mediaButton.visible(false)
            binding.photoButton.visible(false)
            binding.fileButton.visible(false)
            binding.gifButton.visible(false)
            binding.microphoneButton.visible(false)
        }
    }

    /**
     * Hashtag tokens that the adapter predicts will return nothing never open the list, even when
     * show is true.
     */
    fun updateSuggestions(show: Boolean) {
        val willDisplay = show &&
            !hashtagAdapter.predictablyEmptyResult((model.draft.suggestionsQuery.tokenString))
        // Display is applied after a short delay; until then the suggestions are only pending
        suggestionsHandler.postDelayed({ setSuggestionsVisible(willDisplay) }, 50L)
        // The state is marked pending immediately, even though the layout changes only after the
        // 50 ms post; setSuggestionsVisible later clears it.
        suggestionsPending = willDisplay
        suggestionsDisplayed = false
    }

    /**
     * Every tray button gets the same colour: the icon colour when enabled, otherwise its disabled
     * variant.
     */
    fun paintAttachmentIcons(enabled: Boolean) {
        val color = when (enabled) {
            true -> MNColor.iconColor
            else -> MNColor.iconColor.toDisabledColor()
        }
        binding.mediaButton.paintColor(color)
        binding.photoButton.paintColor(color)
        binding.fileButton.paintColor(color)
        binding.gifButton.paintColor(color)
        binding.microphoneButton.paintColor(color)
    }

    /**
     * Refreshes the commit state because the spinner flag decides how the attachment icons are
     * painted there.
     */
    fun setSpinnerVisible(visible: Boolean) {
        spinnerVisible = visible
        binding.inputSpinner.visible(visible)
        refreshCommitState()
    }

    /**
     * Also serves as the mention library's display callback, so both delayed and library-driven
     * changes keep the two flags in step.
     */
    fun setSuggestionsVisible(visible: Boolean) {
        binding.suggestionsLayout.visible(visible)
        suggestionsPending = false
        suggestionsDisplayed = visible
    }

    override fun onComponentViewDetached() {
        // Pending typing timeouts are dropped before detaching, so they cannot fire once the view
        // is gone.
        typingHandler.removeCallbacksAndMessages(null)
        super.onComponentViewDetached()
    }

    override fun onInitializeLayout(view: View) {
        binding.root.setOnTouchListener(ComposerBarTouchListener(this, 1))
        rootView.id = R.id.composer_layout

        // Inside this block, model refers to the attachment composite's own model; only
        // draftRepositoryKey is copied from the bar's model.
        attachmentComposite.apply {
            attachRootView(this@ComposerBarComponent.binding.attachmentPreviewLayout.root)
            with(model) {
                setThemeContext(themeContext)
                preloadPlaceholderDrawableRes = R.drawable.image_placeholder
                size = 1
                draftRepositoryKey = this@ComposerBarComponent.model.draftRepositoryKey
                onRemoveAttachment = ComposerBarActions(this@ComposerBarComponent, 0)
                markDirty()
            }
        }

        binding.contextCancel.setOnClickListener(ComposerBarClickListener(this, 7))

        // The text and icon commit buttons share one listener, so whichever one onRenderLayout
        // shows behaves the same.
        val commitClickListener = ComposerBarClickListener(this, 0)
        binding.commitTextButton.setOnClickListener(commitClickListener)
        binding.commitIconButton.setOnClickListener(commitClickListener)

        binding.inputEdit.apply {
            setOnTouchListener(ComposerBarTouchListener(this@ComposerBarComponent, 0))
            addAfterTextChangedWatcher(ComposerBarCallbacks(this@ComposerBarComponent, 0))
        }

        binding.expandAttachmentsIcon.setOnClickListener(ComposerBarClickListener(this, 1))
        binding.mediaButton.setOnClickListener(ComposerBarClickListener(this, 2))
        binding.photoButton.setOnClickListener(ComposerBarClickListener(this, 3))
        binding.fileButton.setOnClickListener(ComposerBarClickListener(this, 4))
        binding.gifButton.setOnClickListener(ComposerBarClickListener(this, 5))
        binding.microphoneButton.setOnClickListener(ComposerBarClickListener(this, 6))

        // Kept in a field so it is created once per layout.
        focusRunnable = ComposerRunnable(this, 2)

        mentionAdapter.apply {
            setOnSearchResultHandler(ComposerBarCallbacks(this@ComposerBarComponent, 3))
            setOnResultSelectedHandler(ComposerBarCallbacks(this@ComposerBarComponent, 8))
        }

        hashtagAdapter.apply {
            spaceId = model.spaceId
            setHashtagEntityType(model.hashtagEntityType)
            hashtagField = model.hashtagField
            setOnSearchResultHandler(ComposerBarCallbacks(this@ComposerBarComponent, 14))
            setOnResultSelectedHandler(ComposerBarCallbacks(this@ComposerBarComponent, 15))
        }

        // On image backgrounds, the suggestions shadow gets an opaque bottom-up gradient.
        if (model.contrastStyle == ContrastStyle.ON_IMAGE) {
            binding.suggestionsShadow.setBackgroundResource(R.drawable.gradient_bg_vertical_bottomup_opaque_asb)
        }

        binding.inputEdit.apply {
            // Disables the view's own state saving, so the text is restored only from the draft by
            // reloadDraftText.
            isSaveEnabled = false
            // With a hardware keyboard attached, focusing the input does not pop up the on-screen
            // keyboard.
            setShowSoftInputOnFocus(!AppUtil.isHardwareKeyboardPresent())
            // Only tokens that start with "#" or "@" are explicit queries, limited by a threshold
            // of 1 and at most 3 keywords.
            setTokenizer(
                WordTokenizer(
                    WordTokenizerConfig.Builder()
                        .setThreshold(1)
                        .setMaxNumKeywords(3)
                        .setExplicitChars("#@")
                        .build()
                )
            )
            setQueryTokenReceiver(SuggestionsQueryReceiver(this@ComposerBarComponent, 2))
            // The library's show and hide requests go through setSuggestionsVisible, and it reads
            // the displayed flag, which stays false while a display is only pending.
            setSuggestionsVisibilityManager(object : SuggestionsVisibilityManager {
                override fun displaySuggestions(display: Boolean) = this@ComposerBarComponent.setSuggestionsVisible(display)
                override fun isDisplayingSuggestions(): Boolean = this@ComposerBarComponent.suggestionsDisplayed
            })
            setMentionSpanConfig(
                MentionSpanConfig.Builder()
                    .setMentionTextColor(Network.current().theme.linkColor.get(this))
                    .build()
            )
            // Colour ranges are computed during onTextChanged but applied in the second watcher's
            // afterTextChanged, because TextWatcher allows changes to the text only in
            // afterTextChanged.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Replaces the previous list on every change, so only the ranges from the
                    // latest edit are applied.
                    if (model.supportHashtags) {
                        colorizations = SuggestionsUtil.doOnTextChanged(this@apply, s!!, start, before, count)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (model.supportHashtags) {
                        // After each range is coloured, the list is cleared, so a later edit does
                        // not re-apply stale ranges.
                        colorizations.forEach {
                            setTextColorByRange(
                                it.start,
                                it.end,
                                it.color.get(this@apply.context)
                            )
                        }
                        colorizations.clear()
                    }
                }
            })
        }
        model.onUploadProgress = ComposerBarCallbacks(this, 16)
    }

    override fun onPopulateView() {
        // Touches are intercepted only when the model supplies an onTouch handler.
        binding.root.interceptTouch = model.onTouch != null
        updateContextView()
        reloadDraftText()
        refreshCommitState()
        // A resolved link takes priority over a pending one, so the full preview is shown rather
        // than the loading state.
        when {
            model.draft.hasResolvedLink -> showLinkPreview(
                ComposerLinkPreviewModel.fromEmbeddedLinkData(model.draft.newLink)
            )

            model.draft.hasPendingLink -> showLinkPreview(ComposerLinkPreviewModel(isResolving = true))
        }
    }

    override fun onRenderLayout() {
        // Without attachment support, the whole options container is hidden and the input scroll
        // uses the regular_zero margin.
        binding.attachmentOptionsContainer.visible(model.supportAttachments)

        if (model.supportAttachments) {
            binding.inputScroll.setMargins(0)
        } else {
            binding.inputScroll.setMarginsRes(R.dimen.regular_zero)
        }
        binding.inputScroll.setPadding(/* left = */ resolveDimen(R.dimen.padding_xsmall), /* top = */ 0, /* right = */ resolveDimen(R.dimen.padding_xsmall), /* bottom = */ 0)
        binding.inputEdit.setMaxLength(model.maximumInputLength)
        binding.inputEdit.setHintTextColor(MNColor.textTertiaryColor)

        // The button type is fixed to ICON here, so after both buttons are hidden only the icon
        // button is shown again.
        val commitButtonType = CommitButtonType.ICON
        binding.apply {
            commitTextButton.visible(false)
            commitIconButton.visible(false)
        }
        when (commitButtonType) {
            CommitButtonType.TEXT   -> binding.commitTextButton.visible(true)
            CommitButtonType.ICON   -> binding.commitIconButton.visible(true)
        }
    }

    /**
     * Shows or hides the commit button as appropriate based on whether the draft is dirty (has anything to commit).
     */
    fun refreshCommitState() {
        // The draft is committable only when it is dirty and no operation is pending; an upload in
        // progress, for example, keeps the button hidden.
        val showCommitButton = model.draft.isDirty() && !model.draft.isPendingOperation()
        if (showCommitButton) {
            // Cancelling the typing timer here means a committable draft always reports typing as
            // true.
            typingHandler.removeCallbacksAndMessages(null)
            typingStopped = false
            model.signalOnTyping(true)
            // A container that is already visible is not animated again; the icon and text are set
            // only before it slides in.
            if (binding.commitContainer.visibility == View.VISIBLE) {
                commitShown = true
            } else {
                binding.commitIconButton.setImageResource(model.commitButtonIconResId)
                binding.commitTextButton.setText(model.commitButtonText)
                AnimationHelper.runAnimation(
                    binding.commitContainer,
                    ComposerBarActions(this, 2),
                    R.anim.slide_anim_right,
                    200
                )
                AnimationHelper.animateRightMargin(binding.inputScroll, R.dimen.regular, 200)
            }
        } else {
            typingHandler.removeCallbacksAndMessages(null)
            // When the content is not blank and typing has not been marked stopped, a runnable is
            // scheduled TOO_LONG_TO_TYPE (5 s) after this call, replacing any earlier one.
            if (!typingStopped && !model.draft.content.isBlank()) {
                typingHandler.postDelayed(ComposerRunnable(this, 1), TOO_LONG_TO_TYPE)
            }
            model.signalOnTyping(false)
            // The container slides out and the input's right margin shrinks to regular_zero, both
            // over 200 ms.
            if (binding.commitContainer.isVisible()) {
                AnimationHelper.runAnimation(
                    binding.commitContainer,
                    ComposerBarActions(this, 3),
                    R.anim.slide_anim_left,
                    200
                )
                AnimationHelper.animateRightMargin(binding.inputScroll, R.dimen.regular_zero, 200)
            }
        }
        // The first clause is false for a resolved link with no uploaded or pending media, so a
        // link-only draft never counts. For example, a resolved link with hasNewAttachment and no
        // uploads gives false, while a pending video gives true. An existing attachment counts
        // only if it is not marked for deletion.
        val hasAttachment = !(model.draft.hasResolvedLink && !model.draft.hasUploadedImageAsset &&
            !model.draft.hasUploadedFileAsset && !model.draft.hasUploadedVideoAsset &&
            !model.draft.hasMultipleUploadedImageAssets && !model.draft.hasPendingVideoAsset) &&
            (model.draft.hasNewAttachment || model.draft.hasPendingVideoAsset ||
                (model.draft.hasExistingAttachment && !model.draft.deleteExistingAttachment))
        if (hasAttachment) {
            showLinkPreview(null)
            paintAttachmentIcons(false)
            // The preview model is rebuilt only when it is hidden, so repeated refreshes do not
            // reset a visible attachment.
            if (attachmentComposite.model.isGone()) {
                with(attachmentComposite.model) {
                    attachment = this@ComposerBarComponent.model.draft.toAttachment()
                    hasRoundedCorners = attachment is VideoAttachment
                    toggleGone(false)
                    markDirty()
                }
            }
        } else {
            // While the spinner is visible the icons stay disabled, and the preview and link state
            // are left untouched until the upload settles.
            if (spinnerVisible) {
                paintAttachmentIcons(false)
            } else {
                paintAttachmentIcons(true)
                if (!attachmentComposite.model.isGone()) {
                    with(attachmentComposite.model) {
                        hasRoundedCorners = false
                        toggleGone(true)
                        markDirty()
                    }
                }
                // A resolved link preview is kept; it is hidden here only when no link has been
                // resolved.
                if (!model.draft.hasResolvedLink) {
                    showLinkPreview(null)
                }
            }
        }
        // Re-applies the current tray state, so button visibility reflects any change in model
        // support flags.
        setAttachmentsExpanded(attachmentsExpanded)
    }

    fun showLinkPreview(previewModel: ComposerLinkPreviewModel?) {
        if (!isViewAvailable()) return
        binding.linkPreviewComposeView.visible(previewModel != null)
        // A null model only hides the compose view; its previous content is left in place.
        if (previewModel == null) return
        binding.linkPreviewComposeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposerLinkPreviewComponent(
                    model = previewModel,
                    onDismiss = {
                        removeAttachment()
                    },
                )
            }
        }
    }

    /**
     * Reloads the input from the current draft.
     */
    fun refreshText() {
        reloadDraftText()
    }

    /**
     * Skips the 1-second debounce.
     */
    fun resolveLinkImmediately() {
        resolvePendingLink(immediate = true)
    }

    /**
     * Puts preset text and a link into the draft (blank parts are skipped), shows it in the input
     * and starts resolving the link's preview.
     */
    fun addPresetContent(text: String, link: String) {
        // For example, text "Look" with a blank link gives "Look", while both parts present are
        // joined by one space.
        val content = listOf(text, link).filter { it.isNotBlank() }.joinToString(" ")
        // Returns without changing anything when both parts are blank.
        if (content.isBlank()) return
        model.draft.updateContent(content)
        // The draft is updated even with no view attached, and onPopulateView loads it into the
        // input later.
        if (isViewAvailable()) reloadDraftText()
        resolvePendingLink(immediate = true)
    }

    companion object {
        /**
         * The wait in milliseconds before the typing timeout runnable is posted in
         * refreshCommitState.
         */
        private const val TOO_LONG_TO_TYPE = 5_000L
    }
}
