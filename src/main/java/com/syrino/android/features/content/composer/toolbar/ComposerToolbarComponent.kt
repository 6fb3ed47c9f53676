/*
 * Drives the post composer's toolbar view: it binds the buttons, sends attachment clicks to
 * ComposerToolbarClickListener with a fixed integer code, and on each populate enables or mutes
 * the attachment buttons so only one kind of attachment can be picked. One shared suggestions area
 * shows either the hashtag or the mention adapter, and it never stays open together with the
 * option menu. A single main-thread Handler delays the suggestion work, so each
 * searchForSuggestions call cancels every post still queued on it. The option menu loads its
 * entries through ComposerTextEnhancementLoader the first time it opens, with a spinner shown
 * meanwhile.
 */
package com.syrino.android.features.content.composer.toolbar

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.IconSize
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView
import app.composer.toolbar.AttachmentState
import app.composer.toolbar.ComposerTextEnhancementLoader
import app.composer.toolbar.ComposerToolbarClickListener
import app.composer.toolbar.ComposerToolbarEventHandler
import kotlinx.coroutines.launch

class ComposerToolbarComponent(
    model: ComposerToolbarComponentModel
) : BaseComponent<ComposerToolbarComponent, ComposerToolbarComponentModel>(model) {

    /**
     * The view binding is built from rootView when first read, through AutoComponentViewBinding.
     */
    val binding by AutoComponentViewBinding(this) {
        ComponentComposerToolbarBinding.bind(rootView)
    }
    /**
     * This child component is created at once, but its root view is attached only in
     * onInitializeLayout.
     */
    val optionMenuComponent = ComposerToolbarOptionMenuComponent(ComposerToolbarOptionMenuModel())
    /**
     * Every delayed suggestion task goes through this one handler, so
     * removeCallbacksAndMessages(null) drops pending searches and pending 50 ms show/hide posts
     * alike.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val mentionAdapter by lazy { MentionMemberAdapter(getSubscriptionContext()) }
    /**
     * The hashtag adapter builds its own use case and service when it is first used.
     */
    val hashtagAdapter by lazy { HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl())) }

    override fun getLayoutResource(): Int = R.layout.component_composer_toolbar

    override fun onInitializeLayout(view: View) {
        rootView.setId(R.id.composer)

        with(binding) {
            // Sets the first visibility only; onPopulateView works it out again from
            // isAttachmentButtonsEnabled as well.
            gifButton.visible(model.supportGifAttachments)

            mediaButton.setOnClickListener { onMediaClick() }
            photoButton.setOnClickListener { onPhotoClick() }
            videoButton.setOnClickListener { onVideoClick() }
            fileButton.setOnClickListener { onFileClick() }
            gifButton.setOnClickListener { onGifClick() }
            // The spinner set up here is what toggleMakeItBetterButtonBusy shows while the menu
            // entries load.
            makeItBetterButton.apply {
                setSize(ButtonSize.WRAP)
                setIcon(
                    R.drawable.ic_message_options,
                    MNColor.iconEmphasisColor,
                    HorizontalAlignment.CENTER,
                    MNDimen.fromDimensionRes(2131166200)
                )
                setIconSize(IconSize.SIZE_24)
                setSpinnerColor(SpinnerView.Color.DEFAULT)
                setOnClickListener { onMakeItBetterClick() }
            }

            optionMenuComponent.attachRootView(optionMenu.root)
            // The toolbar model's callbacks are handed to the menu model, so clicks on a menu
            // option or on undo reach whoever set up this toolbar.
            optionMenuComponent.model.apply {
                onEventOptionClick = this@ComposerToolbarComponent.model.onOptionMenuOptionClicked
                onUndoClick = this@ComposerToolbarComponent.model.onOptionMenuUndoClicked
            }

            hashtagAdapter.apply {
                // spaceId is set only here, while entity type and field are set again by
                // toggleHashtags before each show.
                setSpaceId(model.spaceId)
                setHashtagEntityType(model.hashtagEntityType)
                setHashtagField(model.hashtagField)
                // Search results and selections from both adapters come back to this component
                // through ComposerToolbarEventHandler, each with its own code.
                setOnSearchResultHandler(ComposerToolbarEventHandler(this@ComposerToolbarComponent, 5))
                setOnResultSelectedHandler(ComposerToolbarEventHandler(this@ComposerToolbarComponent, 6))
            }

            mentionAdapter.apply {
                setOnSearchResultHandler(ComposerToolbarEventHandler(this@ComposerToolbarComponent, 7))
                setOnResultSelectedHandler(ComposerToolbarEventHandler(this@ComposerToolbarComponent, 8))
            }
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() {
        // isEnabled controls whether the buttons are visible, while the attachment state below
        // controls whether they are enabled and how they are coloured.
        val isEnabled = model.isAttachmentButtonsEnabled
        // Only one kind of attachment can be added at a time
        val state = when {
            // The order of the checks decides the outcome: a draft with both an image and a file
            // matches the first branch and becomes HAS_IMAGES.
            model.draftPost.hasAnyImage || model.draftPost.hasPendingImageAsset || model.draftPost.hasUploadedImageAsset -> AttachmentState.HAS_IMAGES
            model.draftPost.hasAnyVideo || model.draftPost.hasPendingVideoAsset || model.draftPost.hasUploadedVideoAsset -> AttachmentState.HAS_VIDEO
            model.draftPost.hasAnyFile || model.draftPost.hasPendingFileAsset() || model.draftPost.hasUploadedFileAsset -> AttachmentState.HAS_FILE
            else -> AttachmentState.EMPTY
        }

        with(binding) {
            // The media button is hidden on every populate, whatever the model says.
            mediaButton.visible(false)
            photoButton.visible(isEnabled)
            videoButton.visible(isEnabled)
            fileButton.visible(isEnabled)

            // In each non-empty state only the matching button stays enabled and in the normal
            // colour, and the GIF button is disabled as soon as any attachment is present.
            when (state) {
                AttachmentState.EMPTY -> {
                    photoButton.isEnabled = true
                    photoButton.paintColor(MNColor.iconColor)
                    videoButton.isEnabled = true
                    videoButton.paintColor(MNColor.iconColor)
                    fileButton.isEnabled = true
                    fileButton.paintColor(MNColor.iconColor)
                    gifButton.isEnabled = true
                    gifButton.paintColor(MNColor.iconColor)
                }

                AttachmentState.HAS_IMAGES -> {
                    photoButton.isEnabled = true
                    photoButton.paintColor(MNColor.iconColor)
                    videoButton.isEnabled = false
                    videoButton.paintColor(MNColor.iconMutedColor)
                    fileButton.isEnabled = false
                    fileButton.paintColor(MNColor.iconMutedColor)
                    gifButton.isEnabled = false
                    gifButton.paintColor(MNColor.iconMutedColor)
                }

                AttachmentState.HAS_VIDEO -> {
                    photoButton.isEnabled = false
                    photoButton.paintColor(MNColor.iconMutedColor)
                    videoButton.isEnabled = true
                    videoButton.paintColor(MNColor.iconColor)
                    fileButton.isEnabled = false
                    fileButton.paintColor(MNColor.iconMutedColor)
                    gifButton.isEnabled = false
                    gifButton.paintColor(MNColor.iconMutedColor)
                }

                AttachmentState.HAS_FILE -> {
                    photoButton.isEnabled = false
                    photoButton.paintColor(MNColor.iconMutedColor)
                    videoButton.isEnabled = false
                    videoButton.paintColor(MNColor.iconMutedColor)
                    fileButton.isEnabled = true
                    fileButton.paintColor(MNColor.iconColor)
                    gifButton.isEnabled = false
                    gifButton.paintColor(MNColor.iconMutedColor)
                }
            }

            // The GIF button needs both the general enable flag and GIF support to be visible.
            gifButton.visible(isEnabled && model.supportGifAttachments)
            hashtagButtonFrame.visible(false)

            // The stored toggle is applied again here, which changes nothing when
            // supportMakeItBetter is false.
            toggleMakeItBetterButton(model.makeItBetterButtonToggled)
        }
    }

    /**
     * Opening the menu hides the suggestions, but closing it leaves the suggestions as they are.
     */
    fun showOptionMenu(show: Boolean) {
        if (show && binding.suggestionsLayout.isVisible()) {
            binding.suggestionsLayout.gone()
        }
        binding.optionMenuLayout.visible(show)
    }

    /**
     * Clearing optionsMenuToggled keeps the model in step, so the next default
     * toggleMakeItBetterMenu call opens the menu again instead of closing it.
     */
    fun showSuggestions(show: Boolean) {
        if (show && binding.optionMenuLayout.isVisible()) {
            binding.optionMenuLayout.gone()
            model.optionsMenuToggled = false
        }
        binding.suggestionsLayout.visible(show)
    }

    /**
     * The draft's current image count plus from is compared with the limit, and reaching the limit
     * exactly is allowed; for example, 3 images with from = 2 and a maximum of 4 gives 5 > 4,
     * which is true.
     */
    fun exceedsImageLimit(from: Int): Boolean {
        return model.draftPost
            .getMultipleAssetsList()
            .count { it.isImage }
            .plus(from) > AppConfig.getMaximumImagesQuickPost()
    }

    fun searchForSuggestions(cursorStartPosition: Int) {
        // Any work already queued is cancelled first, so an early return below also drops a show
        // that was still pending.
        mainHandler.removeCallbacksAndMessages(null)
        if (hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)) return
        // A negative cursor position or disabled hashtags schedules toggleHashtags(false), which
        // hides the suggestions; the delay comes from the query's keywords.
        mainHandler.postDelayed(
            { toggleHashtags(cursorStartPosition >= 0 && model.isHashtagEnabled) },
            SuggestionsUtil.getDuration(model.draftPost.suggestionsQuery.keywords)
        )
    }

    fun toggleHashtags(show: Boolean) {
        // The suggestions are shown only if they were asked for and the adapter does not expect
        // the current token to return nothing.
        val s = show && !hashtagAdapter
            .predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)

        hashtagAdapter.setHashtagEntityType(model.hashtagEntityType)
        hashtagAdapter.setHashtagField(model.hashtagField)

        // The model flag and the callback change at once, but the view changes 50 ms later, so a
        // searchForSuggestions in between can cancel the visible change.
        model.hashtagsToggled = s
        model.onSuggestionsToggled?.accept(s)

        mainHandler.postDelayed(
            {
                // The recycler gets the hashtag adapter before the layout is shown, so the shared
                // list never shows mentions under a hashtag toggle.
                if (s) {
                    onSearchHashtag()
                }
                showSuggestions(s)
            },
            50
        )
    }

    fun toggleMentions(show: Boolean) {
        // This works like toggleHashtags, except that the adapter settings are not refreshed
        // first.
        val s = show && !mentionAdapter
            .predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)

        model.mentionsToggled = s
        model.onSuggestionsToggled?.accept(s)

        mainHandler.postDelayed(
            {
                if (s) {
                    onSearchMentions()
                }
                showSuggestions(s)
            },
            50
        )
    }

    fun toggleMakeItBetterButton(show: Boolean) {
        // When the feature is unsupported, neither the button's visibility nor the stored flag
        // changes.
        if (model.supportMakeItBetter) {
            binding.makeItBetterButton.visible(show)
            model.makeItBetterButtonToggled = show
        }
    }

    fun toggleMakeItBetterButtonBusy(show: Boolean) {
        binding.makeItBetterButton.showSpinner(show)
    }

    /**
     * With no argument, the call flips the menu's current toggled state.
     */
    fun toggleMakeItBetterMenu(
        show: Boolean = !model.optionsMenuToggled
    ) {
        // On the first open, when menuData is null, only the spinner and the load start;
        // optionsMenuToggled and the menu's visibility stay unchanged here.
        if (show && optionMenuComponent.model.menuData == null) {
            toggleMakeItBetterButtonBusy(true)
            // Menu options are loaded on first open
            lifecycleScope.launch {
                // The load runs in lifecycleScope, so it is cancelled when that lifecycle ends.
                ComposerTextEnhancementLoader(this@ComposerToolbarComponent).load()
            }
        } else {
            model.optionsMenuToggled = show
            showOptionMenu(show)
        }
    }

    fun toggleMakeItBetterUndoButton(show: Boolean) {
        optionMenuComponent.model.showUndoOption = show
        // markDirty flags the menu model as changed after the undo option is switched.
        optionMenuComponent.model.markDirty()
    }

    //region CLICK
    private fun onMediaClick() {
        // Each attachment click builds a new ComposerToolbarClickListener with its own code, from
        // 0 to 4, and calls it with rootView as the clicked view.
        ComposerToolbarClickListener(this, 0).onClick(rootView)
    }

    private fun onPhotoClick() {
        ComposerToolbarClickListener(this, 1).onClick(rootView)
    }

    private fun onVideoClick() {
        ComposerToolbarClickListener(this, 2).onClick(rootView)
    }

    private fun onFileClick() {
        ComposerToolbarClickListener(this, 3).onClick(rootView)
    }

    private fun onGifClick() {
        ComposerToolbarClickListener(this, 4).onClick(rootView)
    }

    private fun onSearchHashtag() {
        // Swapping the recycler's adapter is how the shared suggestions list switches between
        // hashtags and mentions.
        binding.suggestionsRecycler.adapter = hashtagAdapter
    }

    private fun onSearchMentions() {
        binding.suggestionsRecycler.adapter = mentionAdapter
    }

    private fun onMakeItBetterClick() {
        toggleMakeItBetterMenu()
    }
    //endregion
}
