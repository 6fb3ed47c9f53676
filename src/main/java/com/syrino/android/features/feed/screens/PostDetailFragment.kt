/*
 * Builds the post detail screen: a Compose title bar, and a fragment that shows one post card
 * above its comment list, with a comment composer bar docked beneath. The fragment reads the card
 * and the start and scroll arguments, then asks PostDetailFragmentModel to load comments plus any
 * event RSVP or course state. It renders PostDetailScreen from the model's state flow. The
 * composer commits, edits and clears the shared DraftComment, and back navigation asks before a
 * dirty draft is dropped. App events refresh the card or the draft's video status, and companion
 * helpers send an event card to a map, an external link or an event pass.
 */
package com.syrino.android.features.feed.screens

import app.solmebex.PostPageHostFragment
import com.syrino.android.app.callbacks.MNConsumer
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.get
import com.syrino.android.features.theme.data.ThemeData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.ZoomHandler
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.content.posts.events.PostUpdatedEvent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.models.CommentThreadReplyChanges
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.compose.PostCardComposable
import app.dispatch13.CallbackDispatcher
import app.onboarding.callbacks.ActionConsumer
import com.syrino.android.features.feed.screens.compose.PostDetailScreen
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * contrastStyle picks the bar colors. ON_IMAGE uses a transparent bar with the on-image icon tint.
 * THEME uses a transparent bar over the theme button color with the icon-on-button tint. DEFAULT
 * uses the default colors and icon tint.
 */
@Composable
fun PostDetailTitle(
    shouldShowAvatar: Boolean,
    contrastStyle: ContrastStyle,
    themeData: ThemeData,
    type: BadgeModel? = null,
    onCloseAction: () -> Unit,
    onActionMenuClicked: () -> Unit,
) {
    val colors: ColorStyle
    val iconTint: Color
    val modifier: Modifier
    // Each branch assigns all three vals, so adding a ContrastStyle value without a branch here
    // fails to compile.
    when (contrastStyle) {
        ContrastStyle.ON_IMAGE ->
        {
            colors = ColorStyle.TRANSPARENT
            iconTint = MNTheme.colors.iconOnImage
            modifier = Modifier
        }

        ContrastStyle.THEME -> {
            colors = ColorStyle.TRANSPARENT
            iconTint = themeData.iconOnButtonThemeColor.get()
            modifier = Modifier.background(themeData.buttonColor.get())
        }

        ContrastStyle.DEFAULT -> {
            colors = ColorStyle.DEFAULT
            iconTint = MNTheme.colors.icon
            modifier = Modifier
        }
    }
    TitleComponent(
        model = TitleModel(
            colorStyle = colors,
        ),
        modifier = modifier,
        leading = {
            ActionBarIcon(
                iconId = R.drawable.close,
                tint = iconTint,
                onclick = {
                    onCloseAction.invoke()
                }
            )
        },
        trailing = {
            type?.apply {
                // The badge appears only when type is non-null, drawn as ICON_ON_CONTENT.
                TypeIndicatorComponent(model = this, style = BadgeColorStyle.ICON_ON_CONTENT)
            }
            ActionBarIcon(
                iconId = R.drawable.kebab,
                tint = iconTint,
                onclick = {
                    onActionMenuClicked.invoke()
                }
            )
        }
    )
}

/**
 * Compose screen of one post with its comments. The post card is drawn at the top of the comment
 * list, the composer bar below it writes new comments, replies and edits through the shared
 * DraftComment, and event posts get their RSVP and event actions here.
 */
class PostDetailFragment : BaseComposeFragment<PostDetailFragmentModel>(), FeedScreenHost {

    /** Requires a "card_model" argument; every factory sets it. */
    val card: PostCard by lazy { requireArguments().getSerializable("card_model") as PostCard }

    /**
     * The factory receives the card, so the first viewModel access also reads the "card_model"
     * argument.
     */
    override val viewModel: PostDetailFragmentModel by viewModels { PostDetailFragmentModel.Factory(card) }

    /**
     * Video attachments are offered only when the network can upload videos and the comments video
     * flag is on. Commit sends the draft with mention validation and clears it when done. Cancel
     * clears the draft and returns true.
     */
    val composerBar by lazy { ComposerBarComponent(ComposerBarModel().apply { draftRepositoryKey = DraftComment.draftRepositoryKey; supportVideoAttachments = Network.current().canUploadVideos() && Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS); setOnCommitClickListener { commitDraft(true) { clearDraft() } }; setOnAttachFileClickListener(ComposerAttachmentHandler(this@PostDetailFragment, 0)); setOnAttachGifClickListener(ComposerAttachmentHandler(this@PostDetailFragment, 1)); setOnCancelClickListener { clearDraft(); true } }) }

    /** Set by the screen when the card has a background image that darkens while scrolling. */
    @JvmField
    var backgroundImageView: ImageView? = null

    /**
     * commitInProgress is set by commitDraft. isEditingPost and refreshOnResume are each cleared
     * by onResume after they trigger a card refresh.
     */
    var commitInProgress = false
    var isEditingPost = false
    var refreshOnResume = false
    var membersNotMentionedPopupTag: String? = null

    /** True until the composer was opened for the "start new comment" argument. */
    var startNewComment = false

    /**
     * Each handler is removed when its result arrives, so it runs at most once. Registering the
     * same request id again replaces the earlier handler.
     */
    private val fragmentResultHandlers = LinkedHashMap<String, MNBiConsumer<String, Serializable?>>()

    /** The course of a course item card's space, or null for other cards. */
    val course: Course<*>?
        get() = (card as? CourseItemCard)?.let { OwnableSpace.get(it.owningSpaceId).asSolmeBex()?.courseFeature }

    override val hostTitle = com.syrino.android.ui.components.headers.TitleModel()
    override val hostContext: Int get() = 10

    /**
     * Nothing in create sets the space or event page flags, so a fragment built there is a popup.
     * Popups always get the DEFAULT contrast style.
     */
    override fun isPopupNavigation(): Boolean = !isForSpacePage() && !isForEventPage()

    override var isDirty: Boolean
        get() = DraftComment.current().isDirty()
        set(value) {
            // Dirtiness is always read from the current draft comment
        }

    fun isForEventPage(): Boolean = getArgumentSafe("for_event_page", false)

    fun isForSpacePage(): Boolean = getArgumentSafe("for_space_page", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startNewComment = getArgumentSafe("start_new_comment", false)
        // -1 is the "no target" default from create; any larger id, including 0, is passed to
        // loadComments as the comment to scroll to.
        val scrollToCommentId: Long = getArgumentSafe("scroll_to_comment", -1L)
        viewModel.loadComments(if (scrollToCommentId > -1L) scrollToCommentId else null)
        (card as? EventCard)?.let { eventCard ->
            viewModel.initEventState(eventCard.event.response)
            // An event card seeds the RSVP state from the user's current response before its
            // attendees load.
            loadEventRsvpMembers(eventCard)
        }
        // The legacy card's CourseworkComposite loads and marks the lesson's progress itself.
        (card as? CourseItemCard)?.takeIf { isComposeFeedEnabled() }?.let { courseItemCard ->
            course?.let { viewModel.initCourseState(courseItemCard, it) }
        }
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View {
        // Inside this vertical layout, the Compose content gets height 0 with weight 1, so it
        // fills whatever space the wrap-content composer bar leaves.
        val layout = android.widget.LinearLayout(requireContext()).apply { orientation = android.widget.LinearLayout.VERTICAL }
        layout.addView(super.onCreateView(inflater, container, savedInstanceState), android.widget.LinearLayout.LayoutParams(-1, 0, 1f))
        val composerView = composerBar.createView(inflater, layout)
        // The bar is rendered before being detached from any parent createView gave it. A view
        // that still has a parent cannot be added again, because addView throws
        // IllegalStateException.
        composerBar.renderAndPopulate()
        (composerView.parent as? android.view.ViewGroup)?.removeView(composerView)
        layout.addView(composerView, android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT))
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so event collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollectorLauncher(this@PostDetailFragment).collectEvents() }
        if (startNewComment) {
            viewLifecycleOwner.lifecycleScope.launch { ScrollToNewCommentJob(this@PostDetailFragment).invoke() }
        }
        // The composer's touch handling is set from the current membership each time the view is
        // created.
        updateComposerTouchHandler()
    }

    override fun onResume() {
        super.onResume()
        // Set before the post editor opened, so the edited post is fetched again.
        if (refreshOnResume || isEditingPost) {
            refreshOnResume = false
            isEditingPost = false
            // On success the card change is pushed to the model; failures are ignored.
            card.refresh(this, { viewModel.notifyCardChanged() }, { })
        }
        // Runs only for a post shown as a space page tab with comments enabled, and is paired with
        // the pause action in onPause.
        if (isCommentedSpacePage) lifecycleScope.launch { PageShownEventSender(this@PostDetailFragment).sendEvent() }
    }

    override fun onPause() {
        if (isCommentedSpacePage) PostDetailActionRunnable(this, 0).run()
        super.onPause()
    }

    /** A space's page (a post shown as a space tab) whose comments are on. */
    private val isCommentedSpacePage: Boolean
        get() = parentFragment is PostPageHostFragment && card.commentsEnabled

    override fun handleOnBackPressed() {
        // With a clean draft, the callback is disabled so the dispatcher passes the press to the
        // next handler instead of back here. It is then re-enabled so the next back press is
        // intercepted again.
        if (!DraftComment.current().isDirty()) {
            setBackPressedCallbackEnabled(false)
            activity?.onBackPressedDispatcher?.onBackPressed()
            setBackPressedCallbackEnabled(true)
            return
        }
        // The discard choice clears the draft and re-enters this method, which now finds it clean
        // and leaves. The other choice only re-enables the callback.
        DialogUtil.showDraftDirtyDiscardDialog(
            {
                clearDraft()
                // Runs again with the draft now cleared, so the second pass leaves the screen.
                handleOnBackPressed()
            }, { setBackPressedCallbackEnabled(true) }
        )
    }

    @Composable
    override fun TitleComponentSlot() {
        PostDetailComposeHandler(this, 0).invoke(currentComposer, 0)
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        // collectAsState recomposes the screen on every state emission.
        val state = viewModel.state.collectAsState()
        val fragment = this
        // A comment's or reply's link: once the comments are loaded, scroll to the comment and open a reply's thread.
        LaunchedEffect(state.value.scrollToCommentId) { DeepLinkScrollCoroutine(state.value.scrollToCommentId, fragment, state.value.openThreadForReplyId).invoke(this) }
        // Each callback is remembered per fragment, so recomposition reuses the same instances.
        PostDetailScreen(
            state = state.value,
            model = viewModel.commentsPageableModel,
            listState = viewModel.listState,
            content = {
                if (isComposeFeedEnabled()) ComposePostCard() else LegacyPostCard(state.value)
            },
            onCommentClick = remember(fragment) { PostDetailCallback(fragment, 0) },
            onReactionAdd = remember(fragment) { PostDetailComposeHandler(fragment, 1) },
            onReactionRemove = remember(fragment) { PostDetailComposeHandler(fragment, 2) },
            onOptionsClick = remember(fragment) { PostDetailCallback(fragment, 1) },
            onLikeClick = remember(fragment) { PostDetailCallback(fragment, 2) },
            onReplyClick = remember(fragment) { PostDetailCallback(fragment, 3) },
            style = resolveContrastStyle(),
        )
    }

    /** The post drawn by the compose card; an event post shows its event details as the content. */
    @Composable
    fun ComposePostCard() {
        val fragment = this
        if (card is EventCard) {
            PostCardComposable(card = card, feedHost = fragment, content = { PostDetailComposeHandler(fragment, 3).invoke(currentComposer, 0) })
        } else {
            PostCardComposable(card = card, feedHost = fragment)
        }
    }

    /** The post drawn by the legacy card composite, rebuilt when the card version changes. */
    @Composable
    fun LegacyPostCard(state: PostDetailScreenState) {
        val fragment = this
        // The component is rebuilt only when cardVersion changes. If the callback returns
        // something other than a BaseComponent, the safe cast yields null.
        val component = remember(state.cardVersion) { PostDetailActionCallback(fragment, 6).call() as? BaseComponent<*, *> }
        PostCardComposable(card = card, feedHost = fragment, component = component)
    }

    /**
     * Popups always use DEFAULT; embedded pages follow the card's own contrast style.
     */
    fun resolveContrastStyle(): ContrastStyle =
        if (isPopupNavigation()) ContrastStyle.DEFAULT else card.contrastStyle

    /**
     * Host hooks this screen does not use are left empty.
     */
    override fun setHostBackgroundImage(url: String) {}

    override fun setHostBackgroundColor(color: Int) {
        view?.setBackgroundColor(color)
    }

    override fun toggleHostScrollIntercept(enable: Boolean) {}

    override fun refreshHostTitle() {}

    override fun onChildComponentScrollStateChanged(isConsuming: Boolean) {}

    override fun refreshBranding(onComplete: MNAction) {
        // onComplete goes straight to MNCallback.safeInvoke, because no branding is refreshed
        // here.
        MNCallback.safeInvoke(onComplete)
    }

    override fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable?>) {
        fragmentResultHandlers[requestId] = callback
    }

    //region Comments

    fun handleEvent(event: Event, onMembershipChanged: MNAction) {
        // Each case acts only when the event's post id or space id matches this card. Event types
        // not listed fall through with no effect.
        when (event) {
            is PostUpdatedEvent -> {
                if (event.feedData.post.id == card.postId) {
                    card.refresh(this, { viewModel.notifyCardChanged() }, { })
                }
            }
            is UserJoinedSpaceEvent -> {
                if (event.spaceId == card.owningSpaceId) onMembershipChanged.run()
            }
            is UserLeftSpaceEvent -> {
                if (event.spaceId == card.owningSpaceId) onMembershipChanged.run()
            }
            is CommentVideoAssetStatusUpdatedEvent -> {
                val draftComment = composerBar.model.draft as? DraftComment
                if (draftComment != null) {
                    // The status applies to the existing video unless it is marked for deletion,
                    // otherwise to a newly uploaded asset. -1 stands for no asset. For example, a
                    // draft keeping existing video 12 matches only events whose assetId is 12.
                    val assetId = when {
                        draftComment.hasExistingVideo && !draftComment.deleteExistingAttachment -> draftComment.existingVideo.id
                        draftComment.hasUploadedVideoAsset -> draftComment.newVideoAsset().id
                        else -> -1L
                    }
                    if (event.assetId == assetId) draftComment.updateAssetStatus(event.status)
                }
            }
            is VideoAssetThumbnailUpdatedEvent -> {
                (composerBar.model.draft as? DraftComment)?.realtimeAssetUpdate(
                    event.externalAssetId, event.thumbnailAssetId, event.thumbnailUrl
                )
            }
            is PostReactionsChangedEvent -> {
                if (event.postId == card.postId) viewModel.notifyCardChanged()
            }
        }
    }

    fun startNewComment() {
        // Starts a fresh draft for this post and marks the composer dirty so it redraws. After 300
        // ms it scrolls to the end of the list.
        DraftComment.create(card.postId)
        composerBar.model.markDirty()
        composerBar.focus()
        runWithDelay(300) { scrollToBottom() }
    }

    fun editComment(comment: Comment) {
        // The draft switches to editing this comment. After 500 ms the list scrolls to the
        // comment's row.
        DraftComment.edit(card.postId, comment)
        composerBar.model.markDirty()
        runWithDelay(500) { scrollToComment(comment.id) }
    }

    /** The replies added and removed in a comment's thread (openCommentReplyThread) update that comment's row and the post's count. */
    override fun onFragmentResult(requestId: String, result: Serializable?) {
        super.onFragmentResult(requestId, result)
        // The registered handler runs first. Then any CommentThreadReplyChanges result is applied
        // whatever its request id was, adding and removing replies under its parent comment.
        fragmentResultHandlers.remove(requestId)?.accept(requestId, result)
        val changes = result as? CommentThreadReplyChanges ?: return
        changes.addedReplies.forEach { viewModel.addReply(changes.parentCommentId, it) }
        changes.removedReplyIds.forEach { viewModel.removeReply(changes.parentCommentId, it) }
    }

    fun openCommentReplyThread(comment: Comment) {
        // The key is unique per comment; for example, comment 42 uses "comment_reply_added_42". It
        // is prepared before the thread opens so the result returns here.
        val resultKey = "comment_reply_added_${comment.id}"
        prepareForFragmentResult(resultKey)
        CommentThreadFragment.show(card.postId, comment.id, 0, resultKey)
    }

    fun clearDraft() {
        // Clears the shared draft, drops the asset status callback, removes focus, then marks the
        // bar dirty so it redraws empty.
        DraftComment.clear()
        composerBar.model.clearAssetStatusCallback()
        composerBar.clearFocus()
        composerBar.model.markDirty()
    }

    /**
     * Sends the current draft comment. The created or edited comment is put into the list by
     * ActionConsumer kind 1; an error clears commitInProgress and runs onComplete.
     */
    fun commitDraft(validateMentions: Boolean, onComplete: MNAction) {
        Timber.d("Committing Draft Comment (validate mentions: $validateMentions)...")
        commitInProgress = true
        val draft = DraftComment.current()
        // As PostDetail.commitDraft does: a cleared draft names no post until it is committed here.
        draft.postId = card.postId
        val reactions = if (draft.isEditing) ArrayList(UserReactionsRepository.getReactionsByTypeAndId(TargetableType.COMMENT, draft.originalId)) else null
        draft.commit(
            this,
            ActionConsumer(this, draft.isEditing, reactions, onComplete as? Serializable, 1),
            CallbackDispatcher(this, onComplete, 19)
        )
    }

    fun discardDraftComment() {
        clearDraft()
    }

    fun refreshComments() {
        viewModel.loadComments()
    }

    /** Non-members tap the composer to be offered joining the post's space instead of typing. */
    fun updateComposerTouchHandler() {
        composerBar.model.apply {
            // Members get no touch handler, so the composer takes input normally. Non-members'
            // taps go to the callback and return true, so the touch is consumed.
            onTouch = if (card.owningSpaceTag.isMember) null else MNResult { PostDetailCallback(this@PostDetailFragment, 7).invoke(""); true }
        }.markDirty()
    }

    fun scrollToBottom() {
        // An empty list does nothing. With 5 items, the list animates to index 4. The suspend
        // scroll runs on the Compose main dispatcher.
        val count = viewModel.listState.layoutInfo.totalItemsCount
        if (count > 0) viewLifecycleOwner.lifecycleScope.launch(androidx.compose.ui.platform.AndroidUiDispatcher.Main) { viewModel.listState.animateScrollToItem(count - 1) }
    }

    fun goScrollToComment() {
        startNewComment()
    }

    fun scrollToComment(commentId: Long) {
        // Without a loaded pageable model, or if the comment is not among its items, no scroll
        // happens.
        val comments = viewModel.commentsPageableModel?.items ?: return
        val index = comments.indexOfFirst { it.id == commentId }
        // Row 0 is the post, so the comment at index i is list item i + 1.
        if (index >= 0) viewLifecycleOwner.lifecycleScope.launch(androidx.compose.ui.platform.AndroidUiDispatcher.Main) { viewModel.listState.animateScrollToItem(index + 1) }
    }

    fun updateReactions2(emoji: String) {
        // The emoji and a new mutable list of the user's reactions on the post go to the card,
        // which notifies the model when done.
        card.updateReactions(
            emoji,
            UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, card.postId).toMutableList(),
        ) { viewModel.notifyCardChanged() }
    }

    //endregion

    //region Events

    fun continueAsSpaceMember() {
        startNewComment()
    }

    /**
     * Only event cards have a primary action; other cards ignore it.
     */
    fun handlePrimaryAction() {
        (card as? EventCard)?.let { openEvent(it) }
    }

    fun openEvent(card: EventCard) {
        handleEventCard(card)
    }

    fun openExternalEventLink(card: EventCard) {
        openEventLink(card.event)
    }

    fun openEventPassFlow(card: EventCard) {
        openEventPass(card.event)
    }

    fun addEventToCalendar(card: EventCard) {
        card.event.addToCalendar(this)
    }

    fun copyEventLink(card: EventCard) {
        DialogUtil.showShareConfirmationDialog(viewContext, card, false)
    }

    fun editEvent(card: EventCard) {
        // Setting this flag makes onResume refetch the card after the editor closes.
        isEditingPost = true
        PostFragment.fromPostCard(card).show()
    }

    fun deleteEvent(card: EventCard) {
        // On success the navigator goes back from this screen; on failure an error dialog appears.
        NetworkPresenter.deleteEvent(this, card.event.id, null, emptyList(), "",
            { FragmentNavigator.handleBackPressed() },
            { DialogUtil.showError(it) })
    }

    fun showEventAttendees(card: EventCard) {
        loadEventRsvpMembers(card)
    }

    /**
     * Changing the RSVP and the livestream and waiting-room actions all route through openEvent,
     * and therefore through onEventCardClicked.
     */
    fun changeEventRsvp(card: EventCard) {
        openEvent(card)
    }

    fun joinLivestream(card: EventCard) {
        openEvent(card)
    }

    fun startLivestream(card: EventCard) {
        openEvent(card)
    }

    fun joinWaitingRoomFromPage(card: EventCard) {
        openEvent(card)
    }

    /** Switches the event to the given instance and reloads its attendees. */
    fun loadEventInstance(card: EventCard, instanceIndex: String) {
        // Bumping the instance version lets the screen pick up the new instance before its
        // attendees reload.
        card.event.fetchInstance(this, instanceIndex, {
            viewModel.bumpEventInstanceVersion()
            loadEventRsvpMembers(card)
        }, { DialogUtil.showError(it) })
    }

    /** Loads the first page of 15 yes-responders of the current instance. */
    fun loadEventRsvpMembers(card: EventCard) {
        val event = card.event
        // Loading is skipped only when the user cannot RSVP and either RSVPs are off or none
        // exist. For example, canUserRsvp false, rsvpEnabled true and hasAnyRsvp true still loads.
        if (!event.canUserRsvp && (!event.rsvpEnabled || !event.hasAnyRsvp())) return
        // Requests page 1 of 15 YES responders for the current instance index and maps them to
        // person avatars.
        NetworkPresenter.getEventMembersByRSVP(
            this, event.id, RsvpResponse.YES, 1, 15, event.currentInstance.index,
            { members -> viewModel.updateAttendees(members.map { Avatar.createForPerson(it) }) },
            PostDetailConsumer(this, 5)
        )
    }

    //endregion

    companion object {
        @JvmStatic
        fun isComposeFeedEnabled() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_COMPOSE_FEED)

        @JvmStatic
        fun create(postCard: PostCard, startNewComment: Boolean = false, scrollToCommentId: Long = -1L): PostDetailFragment {
            val fragment = PostDetailFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("card_model", postCard)
                putBoolean("start_new_comment", startNewComment)
                putLong("scroll_to_comment", scrollToCommentId)
            }
            return fragment
        }

        @JvmStatic
        fun handleEventCard(card: EventCard) {
            onEventCardClicked(card)
        }

        /** A local event with a location opens the map; otherwise its external link or pass. */
        @JvmStatic
        fun onEventCardClicked(card: EventCard) {
            val event = card.event
            // A map opens first for local events with a location. Otherwise the pass opens only
            // when the event is unrestricted or the user answered yes, and it has an external
            // link. A restricted event without a yes RSVP does nothing.
            if (event.isLocalEvent && event.hasLocation) {
                AppUtil.launchMap(event.googleMapAddress)
                return
            }
            if ((!event.isRestricted || event.isRsvpYes) && event.hasExternalEventLink) {
                openEventPass(event)
            }
        }

        @JvmStatic
        fun openEventLink(event: com.syrino.android.data.models.Event) {
            // Zoom events start a call from the pass; others open its external link, and a failure
            // to handle the URL is only logged.
            if (event.isZoomType) {
                ZoomHandler.startCall(event.eventPass)
                return
            }
            UrlUtil.handleUrl(event.eventPass.externalEventLink, false, false, MNConsumer<Boolean> {
                Timber.w("Unable to handle event link")
            })
        }

        /** Uses a pass that is already held, else fetches one first. */
        @JvmStatic
        fun openEventPass(event: com.syrino.android.data.models.Event) {
            if (event.hasEventPass) {
                openEventLink(event)
                return
            }
            // Once the pass is fetched, the loading dialog closes on both success and failure, and
            // the link opens only on success.
            LoadingDialog.showDark()
            val handler = FragmentNavigator.subscriptionHandler ?: return
            event.fetchEventPass(handler, {
                LoadingDialog.close()
                openEventLink(event)
            }, { LoadingDialog.close() })
        }
    }
}
