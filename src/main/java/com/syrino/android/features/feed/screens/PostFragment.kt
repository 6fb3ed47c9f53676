/*
 * Hosts the screen for writing or editing a quick post, question or poll, with the draft kept in
 * DraftRepository under a key from the fragment arguments. Each access re-reads the draft through
 * getCurrentDraft, so switching poll type replaces the stored draft and the rest of the screen
 * follows the new object. onSetupComponents builds the title, the composer body, the suggestions
 * overlay and one of two floating-button overlays, then watches the draft's dirty flow to show the
 * send icon. Back presses and onBack share one rule order: close an open menu, leave a clean or
 * unguarded draft, or ask before discarding a dirty quick post. Saving may first show a
 * confirmation dialog to hosts and moderators, then closes the screen with skipDirtyCheck set so
 * the exit is not intercepted again.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import app.walletconnect.ActionDispatcher
import app.comments.actions.DispatchingCollector
import com.syrino.android.R
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.composer.components.SuggestionsTrayComposeWrapper
import com.syrino.android.features.composer.data.SuggestionsRepository
import com.syrino.android.features.composer.viewmodels.SuggestionsTrayViewModel
import com.syrino.android.features.content.composer.AttachmentFabManager
import com.syrino.android.features.content.composer.TypeSwitcherFabManager
import com.syrino.android.features.content.composer.component.AttachmentFabMenuState
import com.syrino.android.features.content.composer.component.ComposeFabOverlay
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.component.TypeSwitcherFabMenuState
import com.syrino.android.features.content.composer.component.TypeSwitcherFabOverlay
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl
import com.syrino.android.features.spaces.state.getAllPollFeatures
import com.syrino.android.features.textenhancement.services.TextEnhancementServiceImpl
import com.syrino.android.features.textenhancement.usecases.EnhanceTextImpl
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.MassPingFinalDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.TextSelectionActionModeCallback
import java.io.Serializable
import java.util.Stack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The screen is treated as a popup, its body scrolls, and it always takes back presses itself so
 * the dirty-draft rules below can run first.
 */
class PostFragment :
    FullComponentFragment(),
    OnFragmentBackListener,
    DisableSpaceContext {

    val composerComponent = ComposerComponent(ComposerComponentModel())
    val titleComponent = TitleComponent(TitleModel())

    init {
        Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)
    }

    /**
     * Empty when the fragment was built without the argument; every draft lookup goes through this
     * key.
     */
    internal val draftRepositoryKey by lazy {
        arguments?.getString("draft_repository_key").orEmpty()
    }
    /**
     * False when there are no arguments or the value was never put, as with fromPostCard.
     */
    private val navigateAfterCreation by lazy {
        arguments?.getBoolean("navigate_after_creation") ?: false
    }
    private val makeItBetterEnabled by lazy {
        Network.current().isFeatureFlagEnabled(FeatureFlag.MAKE_IT_BETTER)
    }
    /**
     * A fragment result is acted on only when its request id equals this value.
     */
    private var pendingRequestId: String = String.empty()
    /**
     * Set to true just before a deliberate exit so that isDirty reports false and the back
     * handlers let the screen close without asking again.
     */
    var skipDirtyCheck: Boolean = false

    val enhanceText: EnhanceTextImpl = EnhanceTextImpl(TextEnhancementServiceImpl())
    val draftHistory: Stack<String> = Stack()
    private var textSelectionActionModeCallback: TextSelectionActionModeCallback? = null

    // Attachment FAB overlay
    val attachmentMenuState = MutableStateFlow(AttachmentFabMenuState())

    // Poll type switcher FAB overlay
    val typeSwitcherMenuState = MutableStateFlow(TypeSwitcherFabMenuState())

    // Cursor position in the composer (for mention/hashtag overlay positioning)
    val cursorPosition = mutableStateOf(IntOffset.Zero)

    // Shift of the floating button from its place; zero leaves it where the layout puts it
    val fabOffset = mutableStateOf(IntOffset.Zero)

    /**
     * These overlay views are created in onSetupComponents and detached and cleared in
     * onDestroyView, so each view lifecycle gets fresh ones.
     */
    private var attachmentFabView: ComposeView? = null
    private var pollFabView: ComposeView? = null
    private var overlayComposeView: ComposeView? = null

    // Suggestions (mentions & hashtags) for the composer
    var suggestionsTrayViewModel: SuggestionsTrayViewModel? = null

    /**
     * Swipe is blocked only while the toolbar menu callback returns true; onSetupComponents sets
     * it to return false, and a null callback also counts as false.
     */
    override var canSwipeToDismiss: Boolean
        get() = !(composerComponent.model.isShowingToolbarMenu?.run() ?: false)
        set(value) {
            // Not used
        }

    /**
     * Reports false whenever skipDirtyCheck is set, even if the draft itself has changes.
     */
    override var isDirty: Boolean
        get() = getCurrentDraft().isDirty() && !skipDirtyCheck
        set(value) {
            // Not used
        }

    override fun canBodyScroll(): Boolean {
        return true
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun shouldHandleBackPressed(): Boolean {
        return true
    }

    override fun isViewAvailable(): Boolean {
        return isVisible
    }

    /**
     * Returns false only in the one case that opens the save-or-revert dialog, a dirty quick post
     * with the check not skipped, so the predictive animation does not run ahead of that dialog.
     */
    override fun shouldShowPredictiveBackAnimation(): Boolean {
        return !(getCurrentDraft().isDirty() && !skipDirtyCheck && getCurrentDraft() is DraftQuickPost)
    }

    /**
     * Rules are checked in order and the first match consumes the press: an open attachment menu,
     * an open type switcher menu, a clean draft, a dirty poll or skipped check, then a dirty quick
     * post, which asks first; any other dirty draft type simply leaves.
     */
    override fun handleOnBackPressed() {
        // First check if compose menus are visible and hide them
        if (attachmentMenuState.value.isVisible) {
            // Closing a menu ends the handling, so the screen stays open until the next back
            // press.
            hideAttachmentMenu()
            return
        }
        if (typeSwitcherMenuState.value.isVisible) {
            hideTypeSwitcherMenu()
            return
        }

        // 1. LOGIC: If composer is NOT dirty
        if (!getCurrentDraft().isDirty()) {
            // If editing, we just close. We DO NOT touch SharedPrefs or recover drafts.
            if (!getCurrentDraft().isEditing) {
                // Only clean up if this is a NEW post that was left empty
                (getCurrentDraft() as? DraftQuickPost)?.let {
                    // Clears the saved draft of the same kind, question or not, so an empty new
                    // post is not offered again when the composer reopens.
                    DraftQuickPost.deleteDraftQuickPost(it.isQuestion)
                }
            }
            // Leaves without a prompt because there is nothing to lose.
            dispatchBackPress()
            return
        }

        // 2. LOGIC: If composer IS dirty
        if (getCurrentDraft() is DraftPoll || skipDirtyCheck) {
            // Dirty polls are not offered a save dialog and are left without asking.
            dispatchBackPress()
            return
        }

        // 3. LOGIC: Dirty Popup
        val draft = getCurrentDraft() as? DraftQuickPost
        if (draft != null) {
            // The callback runs once the member has chosen in the dialog; it sets skipDirtyCheck
            // first so the back press it sends is not caught by the dirty check again.
            DialogUtil.showSaveOrRevertPostDraftDialog(draft) {
                skipDirtyCheck = true
                dispatchBackPress()
            }
        } else {
            dispatchBackPress()
        }
    }

    /**
     * Applies the same rules as handleOnBackPressed, but hands control back through onContinueBack
     * instead of sending a back press; with a null callback the menu closing and draft cleanup
     * still happen but nothing leaves.
     */
    override fun onBack(onContinueBack: MNAction?) {
        // First check if compose menus are visible and hide them
        if (attachmentMenuState.value.isVisible) {
            hideAttachmentMenu()
            return
        }
        if (typeSwitcherMenuState.value.isVisible) {
            hideTypeSwitcherMenu()
            return
        }

        // 1. LOGIC: If composer is NOT dirty
        if (!getCurrentDraft().isDirty()) {
            // If editing, we just close. We DO NOT touch SharedPrefs or recover drafts.
            if (!getCurrentDraft().isEditing) {
                // Only clean up if this is a NEW post that was left empty
                (getCurrentDraft() as? DraftQuickPost)?.let {
                    DraftQuickPost.deleteDraftQuickPost(it.isQuestion)
                }
            }
            // Lets the caller continue its own back navigation for a clean draft.
            onContinueBack?.run()
            return
        }

        // 2. LOGIC: If composer IS dirty
        if (getCurrentDraft() is DraftPoll || skipDirtyCheck) {
            onContinueBack?.run()
            return
        }

        // 3. LOGIC: Dirty Popup
        val draft = getCurrentDraft() as? DraftQuickPost
        if (draft != null) {
            DialogUtil.showSaveOrRevertPostDraftDialog(draft) {
                skipDirtyCheck = true
                onContinueBack?.run()
            }
        } else {
            // Dirty drafts that are neither polls nor quick posts continue back without a dialog.
            onContinueBack?.run()
        }
    }

    /**
     * The order matters: the owning space tag must exist before its id is handed to the
     * suggestions view model, and the title is set up before the draft flow starts toggling its
     * right icon.
     */
    override fun onSetupComponents() {
        setBackgroundColorRes(2131100724)

        // Gives a draft with no owning space tag a fresh Tag, so owningSpaceTag is usable in the
        // view model, submitPost and savePost.
        if (!getCurrentDraft().hasOwningSpaceTag) {
            getCurrentDraft().addTag(Tag.create())
        }

        // Initialize suggestions ViewModel for mentions/hashtags
        val suggestionsRepo = SuggestionsRepository(
            this,
            GetHashtagsUseCaseImpl(HashtagsServiceImpl())
        )
        // Suggestions are looked up for post descriptions within the owning space.
        suggestionsTrayViewModel = SuggestionsTrayViewModel(
            suggestionsRepo,
            getCurrentDraft().owningSpaceTag.id,
            HashtagEntityType.POST,
            HashtagField.DESCRIPTION
        )

        setupTitle()

        val composerComponent = composerComponent
        val modelComposerComponent = composerComponent.model

        modelComposerComponent.draftRepositoryKey = draftRepositoryKey
        // A quick post that is a question gets "poll", a plain one gets "tip"; any draft that is
        // not a DraftQuickPost, such as a DraftPoll, falls back to true and also gets "poll".
        modelComposerComponent.draftPost.postType =
            iff((modelComposerComponent.draftPost as? DraftQuickPost)?.isQuestion ?: true, "poll", "tip")

        modelComposerComponent.onSetBgImage = MNConsumer {
            composerComponent.model.markDirty()
        }
        modelComposerComponent.onRemoveBgImage = MNAction {
            composerComponent.model.markDirty()
        }
        modelComposerComponent.onAttachmentRemoved = MNAction { }
        // Mentions and hashtags use the same consumer type, told apart only by the last argument.
        modelComposerComponent.onToggleMentions = SuggestionsToggleConsumer(modelComposerComponent, this, 0)
        modelComposerComponent.onToggleHashtags = SuggestionsToggleConsumer(modelComposerComponent, this, 1)
        // Always false here, which keeps canSwipeToDismiss true.
        modelComposerComponent.isShowingToolbarMenu = MNResult { false }

        modelComposerComponent.analyticsContext.screenName = "quick_post"

        // The composer must be in the body before its content edit text gets the selection
        // callback below.
        addBodyComponent(composerComponent)
        addTextSelectionActionModeCallback(Network.current().isFeatureFlagEnabled(FeatureFlag.MAKE_IT_BETTER))

        // Add ComposeView overlay for mentions/hashtags
        overlayComposeView = ComposeView(requireContext()).apply {
            // The overlay shows suggestions only while the view model is set.
            setContent {
                TextEnhancementsOverlay()
            }
        }
        // Added to the foreground before either floating-button overlay, so the button overlay
        // added later is drawn above it.
        customForeground?.addView(overlayComposeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The type switcher is used only when the enhancement flag is on and the draft is a
        // question quick post or a poll; every other case gets the attachment button.
        if (makeItBetterEnabled &&
            ((getCurrentDraft() is DraftQuickPost && (getCurrentDraft() as DraftQuickPost).isQuestion) ||
                getCurrentDraft() is DraftPoll)
        ) {
            val currentFeature = currentFeature()

            // Tapping the button opens the type switcher menu, placed from the button's position
            // at that moment.
            TypeSwitcherFabManager.initializeFloatingActionButton(floatingActionButtonModel, currentFeature) {
                showTypeSwitcherMenu()
            }

            // Posting the redraw defers it until the button has been through the current layout
            // pass.
            floatingActionButton.post {
                floatingActionButtonModel.markDirty()
            }

            // The overlay view fills the foreground so the menu can be drawn anywhere around the
            // button.
            pollFabView = ComposeView(requireContext())
            customForeground?.addView(pollFabView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            pollFabView?.setContent {
                TypeSwitcherFabOverlay(
                    typeSwitcherMenuState,
                    { feature -> pollTypeSelected(feature) },
                    { hideTypeSwitcherMenu() }
                )
            }
        } else {
            // Tapping this button only flips the menu state to visible; the overlay collects that
            // state and draws the menu.
            AttachmentFabManager.initializeFloatingActionButton(floatingActionButtonModel) {
                attachmentMenuState.value = attachmentMenuState.value.copy(isVisible = true)
            }

            floatingActionButton.post {
                floatingActionButtonModel.markDirty()
            }

            attachmentFabView = ComposeView(requireContext())
            customForeground?.addView(attachmentFabView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            attachmentFabView?.setContent {
                ComposeFabOverlay(
                    attachmentMenuState,
                    composerComponent,
                    { hideAttachmentMenu() }
                )
            }
        }

        /* Refresh the composer when an attached video changes */
        addBroadcastObserver("event:data:video_thumbnail_updated") {
            // Either broadcast makes the composer redraw so an attached video shows its new
            // thumbnail or state.
            composerComponent.model.markDirty()
        }

        addBroadcastObserver("event:data:video_transcoding_finished") {
            composerComponent.model.markDirty()
        }

        // Any dirty mark on this fragment also redraws the title.
        dirtyListener = MNAction { titleComponent.model.markDirty() }

        LegacyAnalytics.sendGAScreen("Compose")

        // Runs for the life of the fragment's lifecycle scope, because collect does not return
        // while the flow stays active.
        lifecycleScope.launch { observeDraftChanges() }
    }

    // Observe draft repository flow and update composer when draft changes
    private suspend fun observeDraftChanges() {
        // Collects the flow of the draft object current at launch time; pollTypeSelected starts a
        // new collection after it stores a replacement draft.
        getCurrentDraft().isDirtyFlow.collect {
            composerComponent.model.markDirty()
            // DispatchingCollector kind 15 shows the send icon (primary right) only for a dirty draft
            DispatchingCollector(this@PostFragment, 15).emit(it)
        }
    }

    private fun setupTitle() {
        // Both the primary and the secondary right icons submit; the primary one starts hidden and
        // the draft's dirty flow later decides whether it shows.
        titleComponent.model
            .configureFor(this)
            .setColorStyle(TitleColorStyle.DEFAULT)
            .setPrimaryRightIconButton(2131231932) {
                submitPost()
            }
            .togglePrimaryRightGone()
        titleComponent.model.setSecondaryRightIcon(2131231840) {
            submitPost()
        }

        updateTitleAvatar()
        titleComponent.attachToFragment(this)
    }

    /**
     * Clears the center first so repeated calls, as after a type switch, leave one avatar rather
     * than stacking them.
     */
    private fun updateTitleAvatar() {
        val titleComponent = titleComponent
        titleComponent.model.clearCenter()
        titleComponent.model.addCenterItem(
            AvatarGutterModel().apply {
                setId("ID:Title")
                setAvatar(User.current().avatarUrl)
            }
        )
        titleComponent.model.markDirty()
    }

    /**
     * Results with any other request id are ignored; a matching true result resubmits the post, a
     * false one does nothing.
     */
    override fun onFragmentResult(requestId: String, result: Serializable?) {
        if (requestId == pendingRequestId) {
            if (result as Boolean) {
                submitPost()
            }
        }
    }

    /**
     * New posts in a space where the member is host or moderator go through a confirmation dialog;
     * edits and all other posts are saved at once.
     */
    private fun submitPost() {
        val spaceTag = getCurrentDraft().owningSpaceTag
        // An empty owning tag can never trigger the confirmation, whatever the member's role.
        val canSendMassPing = spaceTag.isNotEmpty() && spaceTag.isHostOrModerator

        // Hosts and moderators confirm before a new post notifies all members
        if (canSendMassPing && !getCurrentDraft().isEditing) {
            // The dialog receives this action and runs it to save the post.
            val action = MNAction {
                savePost()
            }

            val analyticsEvent = ViewScreenAnalyticsEventModel(
                ViewScreenEvent.NOTIFY_ALL_MEMBERS_ALERT,
                ObjectType.ALERT
            )
            analyticsEvent.withSpaceId(spaceTag.id)
            analyticsEvent.logEvent()

            val spaceType = spaceTag.toSpaceType()
            // Network-wide spaces use a message without a name, other space types fill in the
            // network's silo name for that type.
            val messageFormat: MNString = if (spaceType == SpaceType.NETWORK) {
                MNString.fromStringRes(2131954038)
            } else {
                MNString.fromStringRes(
                    2131954037,
                    Network.current().getSiloName(spaceType)
                )
            }

            SmallDialog(null, Modifier, { action.run() }, false) {
                MassPingFinalDialog(spaceTag, messageFormat, action, PostFragmentActionCallback(this@PostFragment, 0))
            }.show()

        } else {
            // No confirmation is needed, so the save starts straight away.
            savePost()
        }
    }

    /**
     * Shows a blocking loading dialog until the create or save call reports back through one of
     * its two callbacks.
     */
    private fun savePost() {
        LoadingDialog.showDark()
        // Read before the call so that the success toast depends on the draft's state at submit
        // time.
        val wasEditing = getCurrentDraft().isEditing
        val owningSpaceTag = getCurrentDraft().owningSpaceTag

        Feed.createOrSavePost(
            this,
            getCurrentDraft(),
            {
                LoadingDialog.hide()
                // As PostDataConsumer does for a new post: the member is told that it went out
                if (!wasEditing) ToastUtil.showDefault(R.string.post_created)
                // Success closes the screen; skipDirtyCheck stops the changed draft from raising
                // the save dialog on the way out, while failure only hides the loader and keeps
                // the draft on screen.
                skipDirtyCheck = true
                dispatchBackPress()
            },
            { LoadingDialog.hide() }
        )
    }

    /**
     * Position just below the cursor's line in the content editor, relative to the custom foreground.
     */
    fun calculateCursorPosition(): IntOffset {
        // Any missing view, layout or foreground yields (0, 0), and any exception is logged and
        // also yields (0, 0).
        return try {
            val rootView = composerComponent.rootView ?: return IntOffset(0, 0)
            val editText = rootView.findViewById<EditText>(2131362217) ?: return IntOffset(0, 0)
            val foreground = customForeground ?: return IntOffset(0, 0)
            val selectionStart = editText.selectionStart
            val layout = editText.layout ?: return IntOffset(0, 0)
            // The line holding the selection start is used, and its bottom edge is measured from
            // the top of the text layout.
            val lineBottom = layout.getLineBottom(layout.getLineForOffset(selectionStart))
            val editTextLocation = IntArray(2)
            val foregroundLocation = IntArray(2)
            editText.getLocationOnScreen(editTextLocation)
            foreground.getLocationOnScreen(foregroundLocation)
            val horizontalOffset = resources.getDimensionPixelSize(2131166277)
            val verticalOffset = resources.getDimensionPixelSize(2131167093)
            // The x value is a fixed dimension and does not follow the cursor's column; the y
            // value converts the edit text's screen top into foreground coordinates, for example
            // 400 minus 100 plus a line bottom of 60 plus an offset of 8 gives 368.
            IntOffset(
                horizontalOffset,
                editTextLocation[1] - foregroundLocation[1] + lineBottom + verticalOffset
            )
        } catch (e: Exception) {
            Timber.e(e, "PostFragment: Error calculating cursor position")
            IntOffset(0, 0)
        }
    }

    // Compose FAB overlay handlers
    internal fun hideAttachmentMenu() {
        // Copies the state with only visibility changed, so the other menu fields stay as they
        // were.
        attachmentMenuState.value = attachmentMenuState.value.copy(isVisible = false)
    }

    private fun hideTypeSwitcherMenu() {
        typeSwitcherMenuState.value = typeSwitcherMenuState.value.copy(isVisible = false)
    }

    /**
     * Positions the menu from the button's center in foreground coordinates, both locations being
     * read in window coordinates.
     */
    private fun showTypeSwitcherMenu() {
        val fabView = floatingActionButton
        val fabLocation = IntArray(2)
        val rootLocation = IntArray(2)
        fabView.getLocationInWindow(fabLocation)
        customForeground?.getLocationInWindow(rootLocation)
        // For example a button at (900, 1800) over a foreground at (0, 200) sits at (900, 1600);
        // with a 168 pixel square button its center is (984, 1684).
        val fabX = fabLocation[0] - rootLocation[0]
        val fabY = fabLocation[1] - rootLocation[1]
        val fabCenterX = fabX + fabView.width / 2f
        val fabCenterY = fabY + fabView.height / 2f
        val fabWidth = fabView.width.toFloat()
        val fabHeight = fabView.height.toFloat()
        val currentFeature = currentFeature()
        // The menu offers every poll feature related to the current one and marks the current one
        // as chosen.
        typeSwitcherMenuState.value = TypeSwitcherFabMenuState(
            true,
            Offset(fabCenterX, fabCenterY),
            Size(fabWidth, fabHeight),
            currentFeature,
            currentFeature.getAllPollFeatures(),
        )
    }

    /**
     * Does nothing when the flag is off, leaving the edit text's default selection menu in place.
     */
    private fun addTextSelectionActionModeCallback(makeItBetterEnabled: Boolean) {
        if (makeItBetterEnabled) {
            // The callback reads the selected text from the composer when asked, and each chosen
            // enhancement starts its own coroutine in the lifecycle scope.
            textSelectionActionModeCallback = TextSelectionActionModeCallback(
                requireContext(),
                { composerComponent.getSelectedText() },
                { typeKey, text -> lifecycleScope.launch { enhanceSelectedText(text, typeKey) } },
                { makeItBetterEnabled }
            )

            // Fetched in the background; itemDataUpdated redraws the composer when new types
            // arrive.
            lifecycleScope.launch { fetchTextEnhancementTypes() }
            composerComponent.contentEditText.customSelectionActionModeCallback = textSelectionActionModeCallback
        }
    }

    /**
     * Turning this fragment's back callback off first lets the dispatcher pass the press to the
     * next handler instead of calling handleOnBackPressed again.
     */
    private fun dispatchBackPress() {
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        // Re-enabled afterwards so later back presses are handled here again if the screen stays.
        setBackPressedCallbackEnabled(true)
    }

    /**
     * Dropping the view model makes TextEnhancementsOverlay draw nothing from then on.
     */
    override fun onDestroy() {
        suggestionsTrayViewModel = null
        // Cancels any request the draft still has in flight so it does not finish after the screen
        // is gone.
        getCurrentDraft().cancelRequest()

        textSelectionActionModeCallback?.cleanup()

        super.onDestroy()
    }

    /**
     * Overlays are detached from the foreground and cleared, so a new view builds new ones in
     * onSetupComponents.
     */
    override fun onDestroyView() {
        customForeground?.run {
            removeView(overlayComposeView)
            removeView(attachmentFabView)
            removeView(pollFabView)
        }
        overlayComposeView = null
        attachmentFabView = null
        pollFabView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Focuses the composer on every resume, including a return from another screen.
        composerComponent.focus()
    }

    // Compose UI Overlay
    @Composable
    private fun TextEnhancementsOverlay() {
        // Returns without drawing while the view model is null, before setup or after onDestroy.
        val viewModel = suggestionsTrayViewModel ?: return
        SuggestionsTrayComposeWrapper(
            viewModel,
            { cursorPosition.value },
            composerComponent
        )
    }

    // Helper functions for poll functionality
    private fun currentFeature(): SelectableFeature {
        // Polls map by type: "continuous" to hot-cold, "list" to multiple choice, "percentage" to
        // percentage; an unknown poll type and every non-poll draft map to QUESTION.
        return when {
            getCurrentDraft() is DraftPoll -> {
                val type = (getCurrentDraft() as DraftPoll).pollType
                when(type) {
                    "continuous" -> SelectableFeature.HOT_COLD_POLL
                    "list" -> SelectableFeature.MULTIPLE_CHOICE_POLL
                    "percentage" -> SelectableFeature.PERCENTAGE_POLL
                    else -> SelectableFeature.QUESTION
                }
            }
            getCurrentDraft() is DraftQuickPost && (getCurrentDraft() as DraftQuickPost).isQuestion -> SelectableFeature.QUESTION
            else -> SelectableFeature.QUESTION
        }
    }

    /**
     * Looks the draft up again on each call so that a draft replaced in the repository is seen at
     * once.
     */
    fun getCurrentDraft(): DraftPost<*> {
        // When the key is missing or holds something that is not a DraftPost, a DraftQuickPost is
        // returned, and it is not put into the repository here.
        return DraftRepository.get(draftRepositoryKey) as? DraftPost<*> ?: DraftQuickPost.create()
    }

    /**
     * Choosing the current type only closes the menu; a different type builds a new draft from the
     * current one and takes its place under the same key.
     */
    fun pollTypeSelected(pollType: SelectableFeature) {
        hideTypeSwitcherMenu()
        if (pollType != currentFeature()) {
            // A question becomes a quick post of type "poll" with question setup, and the three
            // poll kinds pass the matching poll type string.
            val draft: DraftPost<*> = when (pollType) {
                SelectableFeature.QUESTION -> {
                    DraftQuickPost.create(getCurrentDraft(), "poll").also { it.setupQuestion() }
                }
                SelectableFeature.MULTIPLE_CHOICE_POLL -> DraftPoll.create(getCurrentDraft(), "list")
                SelectableFeature.HOT_COLD_POLL -> DraftPoll.create(getCurrentDraft(), "continuous")
                SelectableFeature.PERCENTAGE_POLL -> DraftPoll.create(getCurrentDraft(), "percentage")
                else -> {
                    // The menu is already closed and the draft is left unchanged.
                    ToastUtil.showError("Cannot switch to this type")
                    return
                }
            }
            // From here on getCurrentDraft returns the new draft, so the tag check and redraws
            // below act on it.
            DraftRepository.set(draftRepositoryKey, draft)
            if (!getCurrentDraft().hasOwningSpaceTag) {
                getCurrentDraft().addTag(Tag.create())
            }
            updateTitleAvatar()
            composerComponent.model.markDirty()
            // Starts collecting the new draft's dirty flow, since the earlier collection was begun
            // on the previous draft object.
            lifecycleScope.launch { observeDraftChanges() }
            // The button is rebuilt for the chosen type so its icon and the next menu reflect it.
            TypeSwitcherFabManager.initializeFloatingActionButton(floatingActionButtonModel, pollType) {
                showTypeSwitcherMenu()
            }
            floatingActionButton.post {
                floatingActionButtonModel.markDirty()
            }
        }
    }

    // Members used by PostFragmentAction and PostFragmentActionConsumer

    // Recorded when the member confirms leaving the composer.
    var isDismissConfirmed: Boolean = false

    // Set while a selected text is being enhanced; cleared when the enhancement ends.
    var suspendTextSelectionListener: Boolean = false

    // The code handed back by a successful mention validation.
    var receivedCode: String = String.empty()

    /**
     * Read-only access to the selection callback, which stays null unless the enhancement flag was
     * on at setup.
     */
    val textSelectionCallback: TextSelectionActionModeCallback?
        get() = textSelectionActionModeCallback

    /**
     * Goes through the same rules as a system back press, so a dirty quick post still asks before
     * closing.
     */
    fun closePost() {
        handleOnBackPressed()
    }

    fun refreshComposer() {
        composerComponent.model.markDirty()
    }

    /** Redraws the composer and the title after the draft was changed outside the composer. */
    fun onDraftChanged() {
        refreshComposer()
        titleComponent.model.markDirty()
    }

    /** Closes the FAB menus before the screen goes away. */
    fun prepareToLeave() {
        hideAttachmentMenu()
        hideTypeSwitcherMenu()
    }

    /**
     * Leaves without any dirty check or dialog.
     */
    fun exitScreen() {
        skipDirtyCheck = true
        dispatchBackPress()
    }

    /**
     * Hides the loader shown for the move and closes the screen without asking about the draft.
     */
    fun onPostMoved() {
        LoadingDialog.hide()
        exitScreen()
    }

    /**
     * Only hides the loader; the screen and the draft stay as they were.
     */
    fun onPostMoveFailed() {
        LoadingDialog.hide()
    }

    /** An empty validation code leaves the mentions as they were before. */
    fun handleEmptyCode() {
        getCurrentDraft().restoreOriginalTags()
        refreshComposer()
    }

    /** New text enhancement types redraw the composer, so its selection menu offers them. */
    fun itemDataUpdated(event: FeedDataEvent) {
        // Only the enhancement types update is handled; every other event type leaves the screen
        // untouched.
        when (event.type) {
            FeedUpdateType.STRING_ENHANCEMENT_TYPES_UPDATE -> refreshComposer()
        }
    }

    fun postModel(): DraftPost<*> = getCurrentDraft()

    /** The post's settings gutter: one action that turns comments on the post off or on. */
    @Composable
    fun SmallDialogScope.GutterDialogContent() {
        // While comments are enabled the action offers to disable them, otherwise it offers to
        // enable them.
        val text = if (postModel().commentsEnabled) R.string.disable_comments else R.string.enable_comments
        Action(MNString.fromStringRes(text)) { ActionDispatcher(this@PostFragment, this, 9).invoke() }
    }

    /**
     * Source retention means these choices exist only at compile time; the values run from 0 for
     * quick post to 7 for percentage.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CreateMenuChoice {
        companion object {
            const val QUICK_POST           = 0
            const val QUESTION             = 1
            const val EVENT                = 2
            const val ARTICLE              = 3
            const val POLL                 = 4
            const val MULTIPLE_CHOICE      = 5
            const val HOT_COLD             = 6
            const val PERCENTAGE           = 7
        }
    }

    companion object {
        // Posted after the floating button is set up, so its model redraws on a later pass
        @JvmStatic
        fun refreshFloatingActionButton(fragment: PostFragment) = fragment.floatingActionButtonModel.markDirty()

        /**
         * Same redraw as refreshFloatingActionButton; the caller's choice of name does not change
         * the effect.
         */
        @JvmStatic
        fun refreshAttachmentFab(fragment: PostFragment) = fragment.floatingActionButtonModel.markDirty()

        @JvmStatic
        fun refreshTypeSwitcherFab(fragment: PostFragment) = fragment.floatingActionButtonModel.markDirty()

        /**
         * Starts a quick-post composer that does not navigate after creation.
         */
        @JvmStatic
        fun create(draftPost: DraftQuickPost): PostFragment {
            return create(draftPost, false)
        }

        /**
         * Starts a composer for a freshly created quick-post draft, which may still be replaced by
         * a saved draft in the overload it calls.
         */
        @JvmStatic
        fun create(): PostFragment {
            return create(DraftQuickPost.create(), false)
        }

        /**
         * Each call stores the poll under a newly generated key, so two composers never share a
         * draft.
         */
        @JvmStatic
        fun create(draftPoll: DraftPoll, navigateToSpaceAfterCreation: Boolean = false): PostFragment {
            return PostFragment().also {
                val arguments = it.arguments ?: Bundle()
                val key = DraftRepository.generateKey()
                DraftRepository.set(key, draftPoll)
                arguments.putSerializable("draft_repository_key", key)
                arguments.putSerializable("navigate_after_creation", navigateToSpaceAfterCreation)
                it.arguments = arguments
            }
        }

        @JvmStatic
        fun create(draftPost: DraftQuickPost, navigateToSpaceAfterCreation: Boolean): PostFragment {
            return PostFragment().also {
                val arguments = it.arguments ?: Bundle()
                val key = DraftRepository.generateKey()
                // A draft saved earlier for the same kind, question or plain post, takes
                // precedence over the one passed in.
                DraftRepository.set(key, DraftQuickPost.recoverFromSharedPrefs(draftPost.isQuestion) ?: draftPost)
                arguments.putSerializable("draft_repository_key", key)
                arguments.putSerializable("navigate_after_creation", navigateToSpaceAfterCreation)
                it.arguments = arguments
            }
        }

        /**
         * Builds an edit screen for an existing card: a PollCard becomes a poll draft, and any
         * other card is cast to QuickPostCard.
         */
        @JvmStatic
        fun fromPostCard(postCard: PostCard): PostFragment {
            return PostFragment().also {
                val arguments = it.arguments ?: Bundle()
                val draft = if (postCard is PollCard) {
                    DraftPoll.edit(postCard)
                } else {
                    DraftQuickPost.edit(postCard as QuickPostCard)
                }

                // The card's id serves as the repository key, so opening the same card again
                // replaces the stored draft.
                val key = postCard.id
                DraftRepository.set(key, draft)

                // The card itself is also kept in the arguments alongside the key.
                arguments.putSerializable("current_post_card", postCard)
                arguments.putSerializable("draft_repository_key", key)
                it.arguments = arguments
            }
        }
    }
}
