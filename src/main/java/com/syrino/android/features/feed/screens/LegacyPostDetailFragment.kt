/*
 * Shows one post on its own screen: the post card and its comments in a RecyclerComponent body,
 * with a ComposerBarComponent footer for writing, replying to and editing comments. The companion
 * factories put the card and flags into the arguments, which decide whether the screen stands
 * alone with its own title bar or sits embedded in a space or event page with nested scrolling,
 * and which comment to scroll to. A single shared draft, read through DraftComment.current(),
 * drives the composer, back handling, swipe dismissal and predictive back, and most entry points
 * pass through discardDraftCommentOrShowDialog before they change it. EventBus events collected
 * during the view's lifetime refresh the post, the composer's touch handling, video attachment
 * status and reactions. onSetupComponents must run before most other methods, because it assigns
 * the lateinit postDetail and recyclerAdapter.
 */
package com.syrino.android.features.feed.screens

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToFilePicker
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.detail.data.BaseDetailItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.events.Event
import com.syrino.android.app.events.EventBus
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.ZoomHandler
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.posts.events.PostUpdatedEvent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import com.syrino.android.models.FragmentModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.GenericComposeComponentAdapter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import app.compose.lambda.LambdaDispatcher
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.features.reactions.screens.EmojiPickerDialog
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.detail.comments.components.CommentModel
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.dialogs.ViewImageGalleryDialog

/**
 * Implements FeedScreenHost, so the card components can set the screen's background, title and
 * result handlers through the overrides below; OnFragmentBackListener sends back navigation
 * through the draft check.
 */
class LegacyPostDetailFragment : FullComponentFragment(),
  OnFragmentBackListener,
  FeedScreenHost,
  DisableSpaceContext {
  /**
   * Assigned in onSetupComponents and replaceable through withPostDetail; reading it before setup
   * throws UninitializedPropertyAccessException.
   */
  lateinit var postDetail: PostDetail
  /**
   * Built in onSetupComponents; the delayed handlePlayers call in onPause and every notify call
   * depend on it.
   */
  lateinit var recyclerAdapter: PostDetailAdapter
  /**
   * Last color given to setHostBackgroundColor, applied again in onResume; while it is null,
   * onResume leaves the container background alone.
   */
  private var backgroundColor: Int? = null
  /**
   * Set from the "start_new_comment" argument in onSetupComponents; only the boolean create
   * factory sets that argument.
   */
  var startingNewComment = false
  /**
   * True from the start of commitDraftComment until the server send succeeds or fails.
   */
  internal var isCommittingDraftComment = false
  /**
   * Set true in onSetupComponents for every EventCard and never cleared; it decides whether an
   * ArticleCard loads comments there.
   */
  private var hasRsvp = false

  val composerBarComponent by lazy { ComposerBarComponent(ComposerBarModel()) }

  /**
   * Read from the "card_model" argument that every factory puts in; requireArguments throws when
   * the arguments are missing, and the cast throws when the value is not a PostCard.
   */
  val postCard by lazy { requireArguments().getSerializable("card_model") as PostCard }

  /**
   * Takes the context when first read, which happens in onSetupComponents after the fragment is
   * attached.
   */
  internal val recyclerLayoutManager by lazy {
    LinearLayoutManager(context)
  }

  /**
   * Built once with the fragment; setHeaderStyle and setToolbarBackgroundColorFromCard later
   * replace its color style.
   */
  private val titleModel =
    TitleModel.createFor(this)
      .setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
      .setColorStyle(TitleColorStyle.DEFAULT)
  val recyclerComponent = RecyclerComponent(RecyclerModel())
  /** Scroll distance over which the background tint deepens: the list's height, read on the first scroll. */
  val contentLazy = lazy { recyclerComponent.recycler.height.coerceAtLeast(1).toFloat() }
  /**
   * -1 means no target. Any value above -1 scrolls the list after each comment fetch, and on
   * embedded pages on each resume as well.
   */
  var scrollToCommentId = -1L
  var hasCalledScrollToComment = false
  /** Event posts show the compose event content row instead of a bound card component. */
  val eventCardLoaded get() = postCard is EventCard

  // Request id whose confirmed result commits the draft comment without validating mentions
  internal var commitConfirmationRequestId = ""
  /**
   * Callbacks keyed by request id. Registering the same id again replaces the earlier callback,
   * and onFragmentResult removes each one after its first result, so every handler runs at most
   * once.
   */
  private val fragmentResultHandlers = LinkedHashMap<String, MNBiConsumer<String, Serializable?>>()
  /**
   * Seeded from the event's own response in onSetupComponents; it stays NONE for cards that are
   * not events.
   */
  internal val rsvpStatus = MutableStateFlow(RsvpResponse.NONE)
  /**
   * Avatars of members who answered YES, filled by fetchRsvpMembers; a failed fetch empties it.
   */
  internal val rsvpMembers = MutableStateFlow<List<Avatar>>(emptyList())
  /**
   * Set to the size of the returned member list, not to a separately fetched total.
   */
  internal val rsvpMemberCount = MutableStateFlow(0L)
  // Bumped after an RSVP change; the event content is keyed on it, so it rebuilds from scratch.
  internal val idFlow = MutableStateFlow(0)

  /**
   * True only when built by createForEventPage; any other factory leaves the argument out, so the
   * default false applies.
   */
  val isForEventPage: Boolean
    get() = getArgumentSafe("for_event_page", false)

  /**
   * True only when built by createForSpacePage.
   */
  val isForSpacePage: Boolean
    get() = getArgumentSafe("for_space_page", false)

  /**
   * The body never scrolls itself; the recycler inside it does the scrolling.
   */
  override fun canBodyScroll() = false

  /**
   * With direction 1, canScrollVertically asks whether the list can still move down; the parent's
   * answer is used when it cannot.
   */
  override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

  override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()

  /**
   * Swipe dismissal is allowed only while the draft has no unsaved changes; the setter ignores
   * writes, so the rule cannot be turned off from outside.
   */
  override var canSwipeToDismiss: Boolean
    get() = !DraftComment.current().isDirty()
    set(value) {
      // Do nothing.
    }

  override val hostContext get() = 10

  override val hostTitle get() = titleModel

  /**
   * With a clean draft, this callback is switched off for one dispatch so the dispatcher passes
   * the press to the next handler instead of back here, then switched on again. With a dirty
   * draft, the dialog's discard branch clears the draft and calls this again, which now takes the
   * clean branch; the keep branch only switches the callback back on.
   */
  override fun handleOnBackPressed() {
    if (!DraftComment.current().isDirty()) {
      setBackPressedCallbackEnabled(false)
      activity?.onBackPressedDispatcher?.onBackPressed()
      setBackPressedCallbackEnabled(true)
    }
    else {
      DialogUtil.showDraftDirtyDiscardDialog(
        {
          clearDraftComment()
          handleOnBackPressed()
        }, { setBackPressedCallbackEnabled(true) }
      )
    }
  }

  /**
   * Only the standalone screen counts as popup navigation; both embedded forms are part of a page.
   */
  override fun isPopupNavigation() = !isForSpacePage && !isForEventPage

  /**
   * When the draft is clean, the helper clears it and onContinueBack runs at once; when it is
   * dirty, onContinueBack runs only from the dialog's discard branch.
   */
  override fun onBack(onContinueBack: MNAction?) {
    if (discardDraftCommentOrShowDialog(onContinueBack)) {
      MNCallback.safeInvoke(onContinueBack)
    }
  }

  override fun onChildComponentScrollStateChanged(isConsuming: Boolean) {
    // Do nothing.
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Sent once for each fragment creation, with the post id as a string, the owning space and the
    // primary non-dialog space.
    LegacyAnalytics.sendEvent(
      "viewed post", "read", "post", postCard.postId.toString(), postCard.owningSpaceId,
      SpaceContext.getPrimaryNonDialogSpace().id
    )
  }

  override fun onCreateFragmentModel(): FragmentModel {
    // Attaches the card to the fragment model under "field:post_card".
    return super.onCreateFragmentModel().attachField("field:post_card", postCard)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The collection is bound to the view's lifecycle, so it stops when the view is destroyed and
    // starts again on the next onCreateView. Join and leave events in the owning space refresh the
    // composer's touch handling.
    viewLifecycleOwner.lifecycleScope.launch {
      EventBus.events.collect { event ->
        handleEvent(event) { updateComposerClickability() }
      }
    }

    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onFragmentResult(requestId: String, result: Serializable?) {
    // A true answer to the mention confirmation dialog commits without checking mentions again,
    // since the user has just confirmed. Other ids go to a registered handler, and ids that match
    // neither are dropped.
    if (commitConfirmationRequestId == requestId && (result as? Boolean) == true) {
      // Shows the composer as busy while the confirmed send runs.
      composerBarComponent.model.markBusy()

      commitDraftComment(false) {
        clearDraftComment()
      }
    }
    else if (fragmentResultHandlers.containsKey(requestId)) {
      Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
      MNCallback.safeInvoke(fragmentResultHandlers[requestId], requestId, result)
      // Removed after its first call, so a repeated result with the same id is ignored.
      fragmentResultHandlers.remove(requestId)
    }
  }

  override fun onMainFragmentResume() {
    super.onMainFragmentResume()

    // Course items reload SolmeBex data for the owning space and then redraw the title and
    // branding; an error is passed to an empty consumer, so nothing changes on failure.
    if (postCard.isCourseItem) {
      SolmeBex.refresh(this, postCard.owningSpaceId, {
        refreshHostTitle()
        refreshBranding { }
      }, RxUtil.getEmptyConsumer())
    }
  }

  override fun onPause() {
    // onResume puts the top bar over the container only for ON_IMAGE cards, but pausing always
    // resets it, so the next screen starts with the bar not over its container.
    FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)

    AppUtil.runAfterDelay(500) {
      recyclerAdapter.handlePlayers(0, 10, true)
    }

    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    if (postCard.contrastStyle == ContrastStyle.ON_IMAGE) {
      FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
    }

    // Only a color is applied again here; a background image set through setHostBackgroundImage is
    // not kept.
    backgroundColor?.let { withContainerBackgroundColor(it) }

    // Embedded pages with comments try the target scroll again on every resume, in addition to the
    // scroll that follows each comment fetch.
    if ((isForSpacePage || isForEventPage) && postCard.commentsEnabled) {
      lifecycleScope.launch {
        if (scrollToCommentId > -1) scrollToComment(scrollToCommentId)
      }
    }
  }

  /**
   * Order matters: the arguments are read before PostDetail is built, because it takes
   * scrollToCommentId; the adapter is built after postDetail exists; and the composer is
   * configured before updateDraftContext sets its texts.
   */
  override fun onSetupComponents() {
    // For events, the RSVP state is seeded from the card and the members who said yes are fetched
    // for the event content.
    if (postCard is EventCard) {
      val eventPostCard = postCard as EventCard

      hasRsvp = true

      rsvpStatus.value = eventPostCard.event.response

      fetchRsvpMembers(eventPostCard)
    }

    startingNewComment = getArgumentSafe("start_new_comment", false)
    scrollToCommentId = getArgumentSafe("scroll_to_comment", -1L)
    postDetail = PostDetail(postCard, scrollToCommentId)

    recyclerAdapter = PostDetailAdapter(this)

    val recyclerModel = recyclerComponent.model
    recyclerModel.adapter = recyclerAdapter
    recyclerModel.layoutManager = recyclerLayoutManager
    // Swipe to refresh is off. Nested scrolling is on only when embedded, so the outer page
    // scrolls together with the list.
    recyclerModel.isSwipeToRefreshEnabled = false
    recyclerModel.enableNestedScrolling = isForSpacePage || isForEventPage

    composerBarComponent.model.apply {
      spaceId = postCard.owningSpaceTag.id
      hashtagField = HashtagField.DESCRIPTION
      hashtagEntityType = HashtagEntityType.COMMENT
      // Video attachments need both the network's upload permission and the
      // native-videos-in-comments flag; either one being false turns them off.
      supportVideoAttachments =
        Network.current().canUploadVideos() && Network.current()
          .isFeatureFlagEnabled(TransitionalFeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)

      draftRepositoryKey = DraftComment.draftRepositoryKey

      setThemeContext(postCard.contextTheme)
      // The composer is hidden when comments are disabled; refreshPostDetail toggles it again
      // after the post changes.
      toggleGone(!postDetail.commentsEnabled)
      contrastStyle = postCard.contrastStyle

      // The image and media buttons get empty handlers, while the file and GIF buttons go to
      // attachDocument and attachGif.
      setOnAttachImageClickListener { _, _ -> }
      setOnAttachFileClickListener { _, _ ->
        attachDocument()
      }
      setOnAttachGifClickListener { _, _ ->
        attachGif()
      }
      setOnAttachMediaClickListener { _, _ -> }
      setOnCancelClickListener {
        clearDraftComment()
        true
      }
      // The composer's send button always validates mentions first; the unchecked path is used
      // only after the confirmation dialog.
      setOnCommitClickListener {
        commitDraftComment(true) {
          clearDraftComment()
        }
      }
    }

    // Sets the composer's context text, hint and button icon for whatever draft is current, which
    // may be one left open from earlier.
    updateDraftContext()

    with(this.titleModel) {
      setPrimaryLeftDefault(this@LegacyPostDetailFragment)
      setPrimaryRightIcon(
        2131231840,
        MNDebouncer().debouncedConsumer {
          handleOnBackPressed()
        }
      )
    }

    // Embedded pages show their host's title, so only the standalone screen attaches its own title
    // bar.
    if (!isForSpacePage && !isForEventPage) {
      TitleComponent(titleModel).attachToFragment(this)
    }

    addBodyComponent(recyclerComponent)

    val hasLightContrastStyle =
      postCard.contrastStyle.isEqualAny(ContrastStyle.ON_IMAGE, ContrastStyle.THEME)

    if (hasLightContrastStyle) {
      val isPostCardStyleOnImage = postCard.contrastStyle == ContrastStyle.ON_IMAGE
      // The background tint follows scrolling only for ON_IMAGE or THEME cards; the tinter is told
      // which of the two it is.
      recyclerModel.onScrollListener = ScrollBackgroundTinter(this, isPostCardStyleOnImage)
    }

    addFooterComponent(composerBarComponent)

    // Reactions for this post's comments are fetched ahead of time, in the fragment's scope.
    UserReactionsRepository.fetchReactions(
      TargetableType.COMMENT, lifecycleScope, postCard.postId
    )

    // Article cards only load comments here when they are event cards with an RSVP
    if (postCard is ArticleCard && (postCard !is EventCard || !hasRsvp)) return

    // Any card that is not an ArticleCard gets here, and so does every EventCard, since hasRsvp
    // was set true above for each one; only a plain ArticleCard returns before this call.
    refreshRecentComments()
  }

  override fun refreshBranding(onComplete: MNAction) {
    // No branding work is done here; the callback runs at once.
    onComplete.run()
  }

  override fun refreshHostTitle() {
    // Marking the model dirty makes the title bar draw itself again from its current state.
    titleModel.markDirty()
  }

  override fun registerHostFragmentResultHandler(
    requestId: String,
    callback: MNBiConsumer<String, Serializable?>
  ) {
    Timber.d("Registering Fragment Result Handler: $requestId")
    // A second registration with the same id replaces the first callback.
    fragmentResultHandlers[requestId] = callback
  }

  override fun setHostBackgroundColor(color: Int) {
    // Kept so that onResume can apply the color again.
    backgroundColor = color
    withContainerBackgroundColor(color)
    // Calls the list's scroll hook with zero distance, so the list does not move.
    recyclerComponent.recycler.onScrolled(0, 0)
  }

  override fun setHostBackgroundImage(url: String) {
    withContainerBackgroundImage(url)
    recyclerComponent.recycler.onScrolled(0, 0)
  }

  /**
   * Back presses always come to this fragment, so handleOnBackPressed can check the draft first.
   */
  override fun shouldHandleBackPressed() = true

  /**
   * Matches canSwipeToDismiss: there is no predictive back animation while an unsaved draft is
   * open.
   */
  override fun shouldShowPredictiveBackAnimation() = !DraftComment.current().isDirty()

  override fun toggleHostScrollIntercept(enable: Boolean) {
    // Turns the list's touch interception on or off at the host's request.
    recyclerComponent.toggleTouchIntercept(enable)
  }

  fun createComposeEventContentViewHolder(group: ViewGroup): ComponentViewHolder<*> {
    // Valid only when postCard is an EventCard (see eventCardLoaded); any other card makes this
    // cast throw ClassCastException.
    val eventCard = postCard as EventCard
    val component = GenericComposeComponentAdapter {
      EventDetailsContentLambda(this, eventCard, 1)()
    }
    // The compose content gets its view inside the parent group before being wrapped as a view
    // holder for the adapter.
    component.createView(group.inflater, group)
    return component.wrapInVH()
  }

  // Non-members get a touch handler on the composer instead of being able to type
  fun getTouchHandler(): MNResult<Boolean>? {
    val owningSpaceTag = postCard.owningSpaceTag
    // Members get no handler, so the composer takes input normally; a non-member's tap opens the
    // space instead, and the handler returns true.
    if (owningSpaceTag.isMember) return null
    return MNResult { owningSpaceTag.navigateToSpace(); true }
  }

  /**
   * Events that match no branch are ignored; several branches act only when the event belongs to
   * this post or its owning space.
   */
  fun handleEvent(event: Event, onMembershipChanged: MNAction) {
    when (event) {
      is PostUpdatedEvent -> {
        // The post type is captured before the refresh, and the detail is rebuilt only when the
        // type is still the same afterwards; a failed refresh does nothing.
        val postType = postCard.postType
        if (event.feedData.post.id == postCard.postId) {
          postCard.refresh(this, {
            if (postCard.postType == postType) refreshPostDetail()
          }, { })
        }
      }
      is UserJoinedSpaceEvent -> {
        if (event.spaceId == postCard.owningSpaceId) onMembershipChanged.run()
      }
      is UserLeftSpaceEvent -> {
        if (event.spaceId == postCard.owningSpaceId) onMembershipChanged.run()
      }
      is CommentVideoAssetStatusUpdatedEvent -> {
        // The draft's asset to match is the existing video while it is kept, otherwise the newly
        // uploaded asset, otherwise -1 for no asset. For example, an edited comment whose existing
        // video is marked for deletion and which has a new upload matches the new asset's id.
        val draftComment = composerBarComponent.model.draft as? DraftComment
        if (draftComment != null) {
          val assetId = when {
            draftComment.hasExistingVideo && !draftComment.deleteExistingAttachment ->
              draftComment.existingVideo.id
            draftComment.hasUploadedVideoAsset -> draftComment.newVideoAsset().id
            else -> -1L
          }
          if (event.assetId == assetId) {
            draftComment.updateAssetStatus(event.status)
          }
        }
      }
      is VideoAssetThumbnailUpdatedEvent -> {
        (composerBarComponent.model.draft as? DraftComment)?.realtimeAssetUpdate(
          event.externalAssetId, event.thumbnailAssetId, event.thumbnailUrl
        )
      }
      is PostReactionsChangedEvent -> {
        if (event.postId == postCard.postId) {
          Timber.d("LegacyPostDetailFragment: Updating reactions for PostId ${event.postId} from event bus.")
          // Marking the list model dirty draws the rows again with the new reaction counts.
          recyclerComponent.model.markDirty()
        }
      }
    }
  }

  fun smoothScrollToPosition(position: Int) {
    // The scroll waits 100 ms; callers add their own delays in front of this one, such as 300 ms
    // in startNewComment, for about 400 ms in total.
    runWithDelay(100) {
      recyclerComponent.recycler.smoothScrollToPosition(position)
    }
  }

  fun updateComposerClickability() {
    // Called after membership changes and after every draft context update, so the touch handler
    // follows the user's current membership.
    composerBarComponent.model.apply { onTouch = getTouchHandler() }.markDirty()
  }

  fun startNewComment() {
    // With a dirty draft, the dialog's discard branch clears it and calls this method again, which
    // then finds the draft clean; with a clean draft, the helper clears it and returns true.
    if (!discardDraftCommentOrShowDialog { startNewComment() }) return

    // Starts a fresh draft for this post, then scrolls to the last row, which the adapter's item
    // count gives.
    DraftComment.create(postDetail.postId)
    composerBarComponent.model.markDirty()
    composerBarComponent.focus()
    runWithDelay(300) {
      smoothScrollToPosition(recyclerAdapter.itemCount - 1)
    }
  }

  fun editComment(comment: Comment, parentComment: Comment?) {
    // Same discard-then-retry pattern as startNewComment, repeated with the same comment and
    // parent.
    if (!discardDraftCommentOrShowDialog { editComment(comment, parentComment) }) return

    // updateDraftContext switches the composer to its editing text and icon; the list scrolls to
    // the edited comment after 500 ms plus the 100 ms scroll delay.
    DraftComment.edit(postDetail.postId, comment, parentComment)
    updateDraftContext()
    composerBarComponent.model.markDirty()
    runWithDelay(500) {
      scrollToComment(comment.id)
    }
  }

  fun replyToComment(comment: Comment) {
    if (!discardDraftCommentOrShowDialog { replyToComment(comment) }) return

    // Same sequence as editing, but with the reply context and the keyboard focus moved to the
    // composer.
    DraftComment.createReply(postDetail.postId, comment)
    updateDraftContext()
    composerBarComponent.model.markDirty()
    composerBarComponent.focus()
    runWithDelay(500) {
      scrollToComment(comment.id)
    }
  }

  /**
   * Takes a snapshot of the current draft so the whole send works on one draft object. onComplete
   * runs after both success and failure; on failure an error dialog is shown as well.
   */
  internal fun commitDraftComment(validateMentions: Boolean, onComplete: MNAction) {
    Timber.d("Committing Draft Comment...")
    isCommittingDraftComment = true

    val originalDraftComment = DraftComment.current()
    // The index of the edited comment in the list, when found; a new comment gives a value below
    // zero and leads to a full refresh.
    val commentIdx = postDetail.findCommentIndex(originalDraftComment.originalId)

    val commitCb = MNAction {
      isCommittingDraftComment = false

      // An edit found in the list redraws only its row; anything else reloads the recent comments.
      if (commentIdx > -1) {
        recyclerAdapter.notifyItemChanged(commentIdx)
      } else {
        refreshRecentComments()
      }

      onComplete.run()
    }
    // Sends the draft once its mentions pass or are skipped; commitCb runs when the server has it.
    val sendCb = MNAction {
      postDetail.commitDraft(this, originalDraftComment, { commitCb.run() }, {
        isCommittingDraftComment = false
        onComplete.run()
        DialogUtil.showError(it)
      })
    }

    // When mentions pass, sendCb runs. When members are not mentioned, a dialog is shown and its
    // request id is stored; a true result then reaches onFragmentResult, which calls this method
    // again with validateMentions false.
    if (validateMentions) {
      Timber.d("Validating At-Mentions...")
      postDetail.validateDraftMentions(this, originalDraftComment, sendCb, {
        commitConfirmationRequestId = MembersNotMentionedPopup.showAppropriateDialog(it)
      }, { })
    }
    else {
      Timber.d("Skipping At-Mention Validation...")
      MNCallback.safeInvoke(sendCb)
    }
  }

  // Returns true when there is no unsaved draft; otherwise asks before discarding it
  private fun discardDraftCommentOrShowDialog(onComplete: MNAction?): Boolean {
    // Returns false after showing the dialog, so the caller stops; the discard branch clears the
    // draft and runs onComplete, which callers use to call themselves again. The keep branch gives
    // the composer focus again.
    if (DraftComment.current().isDirty()) {
      DialogUtil.showDraftDirtyDiscardDialog({
        clearDraftComment()
        MNCallback.safeInvoke(onComplete)
      }, {
        composerBarComponent.focus()
      })
      return false
    }

    // A clean draft is still cleared, which also resets the composer's context text and hint.
    clearDraftComment()

    return true
  }

  internal fun onEntireEventClick(cardModel: EventCard) {
    val eventPassModel = cardModel.event
    // A local event with a location opens the map and nothing else.
    if (eventPassModel.isLocalEvent && eventPassModel.hasLocation) {
      AppUtil.launchMap(eventPassModel.googleMapAddress)
      return
    }
    // An external link opens only when the event is unrestricted or the user said yes; for
    // example, a restricted event without a yes does nothing, even if it has a link. An event pass
    // already present is used at once; otherwise it is fetched behind a loading dialog.
    if ((!eventPassModel.isRestricted || eventPassModel.isRsvpYes) && eventPassModel.hasExternalEventLink) {
      if (eventPassModel.hasEventPass) {
        launchEvent(eventPassModel)
        return
      }

      LoadingDialog.showDark()

      eventPassModel.fetchEventPass(
        this, {
          LoadingDialog.close()
          launchEvent(eventPassModel)
        }, {
          LoadingDialog.close()
          DialogUtil.showError(it)
        }
      )
    }
  }

  internal fun refreshRecentComments() {
    // Nothing is fetched when comments are disabled. After a fetch, the whole list is redrawn and
    // then scrolled to the target comment, if there is one; a failed fetch is ignored.
    if (postDetail.commentsEnabled) {
      postDetail.fetchComments(this, {
        recyclerAdapter.notifyDataSetChanged()
        if (scrollToCommentId > -1) scrollToComment(scrollToCommentId)
      }, { })
    }
  }

  fun clearDraftComment() {
    // Clears the shared draft, resets the composer's texts, drops its asset status callback and
    // focus, then renders it again with empty content.
    DraftComment.clear()
    updateDraftContext()
    composerBarComponent.model.clearAssetStatusCallback()
    composerBarComponent.clearFocus()
    composerBarComponent.renderAndPopulate()
  }

  private fun updateDraftContext() {
    with(composerBarComponent.model) {

      with(analyticsContext) {
        screenName = "comment"
      }

      // Three states: editing shows the editing context with no hint and the document icon; a
      // reply shows the replying context with the person's name and the reply hint; a new comment
      // shows no context and the default hint. Both non-editing states use the send icon.
      if (DraftComment.current().isEditing) {
        setContextTextRes(R.string.draft_comment_editing)
        clearHintText()
        setCommitButtonIconRes(R.drawable.ic_document)
      } else {
        // Update composerBarComponent's display
        if (DraftComment.current().isReply) {
          setContextText(resolveString(
            R.string.draft_comment_replying_context,
            DraftComment.current().replyingToName
          ))
          setHintTextRes(R.string.draft_comment_hint_reply)
        } else {
          clearContextText()
          setHintTextRes(R.string.draft_comment_hint)
        }

        setCommitButtonIconRes(R.drawable.ic_send)
      }
    }

    // The touch handler is refreshed with every context change.
    updateComposerClickability()
  }

  fun fetchRsvpMembers(cardModel: EventCard) {
    val event = cardModel.event
    // Skips the fetch only when the user cannot RSVP and RSVPs are either disabled or absent. For
    // example, a user who cannot RSVP on an event with RSVPs enabled and at least one RSVP still
    // gets the member list.
    if (!event.canUserRsvp && (!event.rsvpEnabled || !event.hasAnyRsvp())) return

    // Only YES responses for the event's current instance are requested.
    NetworkPresenter.getEventMembersByRSVP(
      this, event.id, RsvpResponse.YES, 1, 15, event.currentInstance.index,
      { members ->
        rsvpMembers.value = members.map { Avatar.createForPerson(it) }
        rsvpMemberCount.value = members.size.toLong()
      },
      {
        rsvpMembers.value = emptyList()
      }
    )
  }

  internal fun launchEvent(eventPassModel: com.syrino.android.data.models.Event) {
    // isZoomType events start a call through ZoomHandler with the event pass and never open the
    // link.
    if (eventPassModel.isZoomType) {
      ZoomHandler.startCall(eventPassModel.eventPass)
      return
    }
    val externalEventLink = eventPassModel.eventPass.externalEventLink
    // The consumer given to handleUrl only logs a warning.
    UrlUtil.handleUrl(externalEventLink, false, false, MNConsumer<Boolean> {
      Timber.w("Unable to handle event link")
    })
  }

  fun onCommentReplyClicked(item: CommentReplyItem) {
    // A reply row with a target comment replies to it; without one, it starts a new top-level
    // comment.
    if (item.hasTargetComment) replyToComment(item.getTargetComment()) else startNewComment()
  }

  fun onAttributionClicked(comment: Comment) {
    // The keyboard is hidden before leaving the screen; the profile navigation carries the comment
    // as its gamification source.
    AppUtil.hideKeyboard()
    sendNavigationCommand(
      NavigateToProfile(
        comment.creatorId,
        bypassPreview = false,
        gamificationSource = GamificationSource(GamificationEntityType.COMMENT, comment.id)
      )
    )
  }

  // The picked emoji goes through the comment row's reaction update (LambdaDispatcher 25).
  fun onReactClicked(comment: Comment, component: CommentComponent) {
    EmojiPickerDialog(LambdaDispatcher(component.model, component, 25) as (String) -> Unit).show()
  }

  // The card's comment button on this screen opens the composer for a new comment.
  fun onPostClicked(card: PostCard) {
    startNewComment()
  }

  // The post's web content changed its height once loaded, so the list lays out again.
  fun onWebViewLoaded() {
    recyclerComponent.model.markDirty()
  }

  // Loads the next page in the pager's direction, of replies under its parent or of top-level
  // comments, then redraws the list. A failed page leaves the pager in place to tap again.
  fun onPagerClicked(item: CommentPagerItem, component: CommentPagerComponent) {
    val onLoaded = MNAction { recyclerAdapter.notifyDataSetChanged() }
    if (item.hasParent) {
      postDetail.paginateChildComments(this, item.direction, item.parentId, onLoaded) { DialogUtil.showError(it) }
    } else {
      postDetail.paginateRootComments(this, item.direction, onLoaded) { DialogUtil.showError(it) }
    }
  }

  // The replies link of a comment opens its reply thread.
  fun onPagerTapped(comment: Comment) {
    CommentThreadFragment.show(postCard.postId, comment.id)
  }

  // The options menu of a comment row: reply, edit, delete and react.
  fun showPopoverMenu(model: CommentModel, vh: RecyclerView.ViewHolder, component: CommentComponent, comment: Comment) {
    DialogUtil.showCommentMoreDialog(
      requireContext(),
      postCard,
      comment,
      CommentNavigationAction(model, this),
      CommentNavigationReplyAction(this, model),
      MNAction {
        // A deleted comment redraws the whole list, since rows below it move; a failed delete
        // shows the error.
        postDetail.deleteComment(this, comment, { recyclerAdapter.notifyDataSetChanged() }) { DialogUtil.showError(it) }
      },
      LambdaDispatcher(model, component, 25) as (String) -> Unit
    )
  }

  // Only image attachments signal a media click; the image opens in the gallery dialog.
  fun onMediaClicked(comment: Comment) {
    if (comment.hasImage) {
      FragmentNavigator.showDialog(ViewImageGalleryDialog.createUsingUrl(comment.imageUrl))
    }
  }

  /** The composer's file button: picks a document and attaches it to the draft comment. */
  fun attachDocument() {
    // A file for which isEmpty() is true is not attached.
    sendNavigationCommand(NavigateToFilePicker(MNConsumer { file ->
      if (!file.isEmpty()) composerBarComponent.attachFile(file)
    }))
  }

  /** The composer's GIF button: the picker puts the chosen GIF on the draft comment. */
  fun attachGif() {
    GifPickerPopup.create(DraftComment.draftRepositoryKey, composerBarComponent.model.analyticsContext).show()
  }

  /** Reply icon of [comment]: opens a reply to it, or closes the open one. */
  fun toggleCommentReplying(comment: Comment) {
    // The flag flips before the draft changes; opening goes through replyToComment, which may ask
    // to discard an unsaved draft first, and closing clears the draft.
    comment.showReplyComposer = !comment.showReplyComposer
    if (comment.showReplyComposer) replyToComment(comment) else clearDraftComment()
  }

  /** The title bar over the post: a transparent [colorRes] lets the post's background show through. */
  fun setHeaderStyle(@ColorRes colorRes: Int) {
    // Only a fully transparent color, equal to Color.TRANSPARENT, gives DEFAULT_ON_IMAGE; any
    // other color, even one with half alpha, keeps DEFAULT.
    titleModel.colorStyle = if (ContextCompat.getColor(requireContext(), colorRes) == Color.TRANSPARENT) {
      TitleColorStyle.DEFAULT_ON_IMAGE
    } else {
      TitleColorStyle.DEFAULT
    }
    titleModel.markDirty()
  }

  /** The title bar's background follows the card's contrast style. */
  fun setToolbarBackgroundColorFromCard(card: PostCard) {
    // This when has no else branch, so a new ContrastStyle constant needs its own branch here for
    // the code to compile.
    titleModel.colorStyle = when (card.contrastStyle) {
      ContrastStyle.ON_IMAGE -> TitleColorStyle.DEFAULT_ON_IMAGE
      ContrastStyle.THEME -> TitleColorStyle.THEME
      ContrastStyle.DEFAULT -> TitleColorStyle.DEFAULT
    }
    titleModel.markDirty()
  }

  /** The title bar's icons and text take the card's theme colors. */
  fun setToolbarTextColorFromCard(card: PostCard) {
    titleModel.setThemeContext(card.contextTheme)
    titleModel.markDirty()
  }

  /** The comment composer's background follows the card's contrast style. */
  fun setComposerBackgroundColorFromCard(card: PostCard) {
    composerBarComponent.model.contrastStyle = card.contrastStyle
    composerBarComponent.model.markDirty()
  }

  /** The comment composer's text and icons take the card's theme colors. */
  fun setComposerTextColorFromCard(card: PostCard) {
    composerBarComponent.model.setThemeContext(card.contextTheme)
    composerBarComponent.model.markDirty()
  }

  /** A pager at [position] found no more replies: its row is redrawn from postDetail, which now has none left. */
  fun showCompletedCommentsMessage(vh: RecyclerView.ViewHolder, position: Int) {
    Timber.d("No more replies for pager at $position")
    recyclerAdapter.notifyItemChanged(position)
  }

  /** Replies fetched by the pager at [position] were added under it: the new rows are inserted after it. */
  fun displayNewEntries(vh: RecyclerView.ViewHolder, position: Int, newChildren: List<BaseDetailItem>) {
    recyclerAdapter.notifyItemChanged(position)
    // For example, a pager at 4 that fetched three replies redraws row 4 and inserts rows 5 to 7.
    recyclerAdapter.notifyItemRangeInserted(position + 1, newChildren.size)
  }

  fun withPostDetail(detail: PostDetail) {
    // onSetupComponents assigns a new PostDetail, so a detail set before setup is replaced there.
    postDetail = detail
  }

  fun scrollToComment(commentId: Long) {
    // The comment's index is used directly as the adapter position, and the scroll starts after
    // the 100 ms delay in smoothScrollToPosition.
    val commentIdx = postDetail.findCommentIndex(commentId)
    smoothScrollToPosition(commentIdx)
  }

  // Re-syncs the composer and comment list after the post was refreshed
  internal fun refreshPostDetail() {
    // The composer's visibility follows the refreshed comments setting.
    composerBarComponent.model.toggleGone(!postDetail.commentsEnabled).markDirty()

    // Read before clearComments, so the count still includes the comment rows that are about to be
    // removed.
    val itemCount = recyclerAdapter.itemCount

    if (postDetail.commentsEnabled) {
      refreshRecentComments()
    } else {
      postDetail.clearComments()
      if (itemCount > 1) {
        // Row 0 is the post itself. For example, six items remove five rows starting at position
        // 1; with only the post row, nothing is removed.
        recyclerAdapter.notifyItemRangeRemoved(1, itemCount - 1)
      }
    }

    // The post row is redrawn in every case, because the post itself was refreshed.
    recyclerAdapter.notifyItemChanged(0)
    recyclerComponent.model.markDirty()
  }

  companion object {
    @JvmStatic
    fun create(model: PostCard, scrollToCommentId: Long) = newInstance(
      "card_model" to model,
      "scroll_to_comment" to scrollToCommentId
    )

    @JvmStatic
    fun create(model: PostCard, startNewComment: Boolean) = newInstance(
      "card_model" to model,
      "start_new_comment" to startNewComment
    )

    @JvmStatic
    fun createForEventPage(model: PostCard, scrollToCommentId: Long = -1L) = newInstance(
      "card_model" to model,
      "for_event_page" to true,
      "scroll_to_comment" to scrollToCommentId
    )

    @JvmStatic
    fun createForSpacePage(model: PostCard, scrollToCommentId: Long = -1L) = newInstance(
      "card_model" to model,
      "for_space_page" to true,
      "scroll_to_comment" to scrollToCommentId
    )

    /**
     * Each value is cast to Serializable, so a value that is not serializable throws here. Because
     * the pairs go through linkedMapOf, a repeated key keeps its last value.
     */
    private fun newInstance(vararg extras: Pair<String, Any>): LegacyPostDetailFragment {
      val fragment = LegacyPostDetailFragment()
      val arguments = fragment.arguments ?: Bundle()
      for ((key, value) in linkedMapOf(*extras)) {
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }
}
