/*
 * Hosts a comment thread: a Compose screen showing a parent comment and its paged replies, with a
 * view-based composer bar stacked below it in a vertical LinearLayout. newInstance stores the post
 * id, parent id, reply to scroll to and result id in the arguments, and the fragment reads them
 * lazily when it builds its view model. Drafting goes through the shared DraftComment thread
 * draft: startReply, startCommentDraft, startEditing and resetComposer replace or edit that draft,
 * then update the composer bar model and re-render it. Realtime events check the draft first, then
 * the parent comment, then the loaded replies, changing the matching object in place and asking
 * the view model to refresh. Back navigation and view teardown clear an editing draft that has no
 * changes, and a dirty draft triggers a discard dialog before the screen is left.
 */
package com.syrino.android.features.detail.comments.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.LaunchedEffect
import app.comments.actions.DeepLinkScrollJob
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.app.callbacks.MNAction
import app.comments.actions.CommentClickHandler
import app.comments.actions.CommentThreadTask
import app.comments.actions.CommentEventSubscriber
import app.comments.actions.CommentReactionHandler
import app.comments.actions.ComposerHintUpdater
import androidx.compose.runtime.remember
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.media.attachments.video.events.CommentVideoAssetStatusUpdatedEvent
import com.syrino.android.features.media.attachments.video.events.VideoAssetThumbnailUpdatedEvent
import com.syrino.android.features.reactions.events.CommentReactionsChangedEvent
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.lambdas.ComposeLambdaFunction

/**
 * Top bar with a back arrow on the left and an overflow icon on the right; neither icon has a
 * content description.
 */
@Composable
fun CommentThreadTitle(
    hasDivider: Boolean,
    onClick: () -> Unit,
    onAction: () -> Unit,
) { TitleComponent(model = TitleModel(hasDivider = hasDivider, colorStyle = ColorStyle.DEFAULT),
        leading = {
            IconButton(onClick = onClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        title = { Spacer(Modifier.weight(1f)) },
        trailing = {
            IconButton(onClick = onAction) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
        })
}

class CommentThreadFragment : BaseComposeFragment<CommentThreadFragmentModel>() {

/**
 * The ids are read from arguments on first access; requireArguments throws if the fragment has
 * none, and a missing long key yields 0.
 */
val postId: Long by lazy { requireArguments().getLong("post_id") }
val parentCommentId: Long by lazy { requireArguments().getLong("parent_comment_id") }
val scrollToReplyId: Long by lazy { requireArguments().getLong("scroll_to_reply_id") }
/**
 * A missing or null result id becomes an empty string instead of null.
 */
val replyResultId: String by lazy { requireArguments().getString("reply_result_id").orEmpty() }

/**
 * The factory runs only when the fragment's ViewModelStore has no model yet, so the lazy arguments
 * are read once and the model survives configuration changes.
 */
override val viewModel: CommentThreadFragmentModel by viewModels {
  viewModelFactory {
    initializer { CommentThreadFragmentModel(postId, null, parentCommentId, scrollToReplyId, replyResultId) }
  }
}

/** Coroutine scope of the current composition, set on every [Screen] composition. */
lateinit var composeScope: CoroutineScope

/** The thread's composer: bound to the thread draft, with its attach, cancel and send actions (CommentThreadTask 2). */
val composerBar by lazy { CommentThreadTask(this, 2).invoke() as ComposerBarComponent }

/**
 * The value comes straight from the shared thread draft, so anything the base class writes to this
 * property is ignored.
 */
override var isDirty: Boolean
  get() = DraftComment.threadCurrent.isDirty()
  set(value)
  {
    // Dirty state is tracked via DraftComment.threadCurrent
  }

override fun handleOnBackPressed()
{
  // With a clean draft, the fragment leaves at once; only a draft in edit mode is cleared, so a
  // clean new-reply draft remains.
  if (!DraftComment.threadCurrent.isDirty())
  {
    if (DraftComment.threadCurrent.isEditing)
      DraftComment.clearThread()
    // Temporarily disable our callback so the dispatcher performs the default back navigation
    setBackPressedCallbackEnabled(false)
    activity?.onBackPressedDispatcher?.onBackPressed()
    // Re-enabling afterwards lets later back presses reach this handler again; enabling it before
    // onBackPressed would route that call back into this method.
    setBackPressedCallbackEnabled(true)
    return
  }
  // The first action runs when the user confirms the discard: it clears the draft and then
  // performs the same default back navigation.
  DialogUtil.showDraftDirtyDiscardDialog(
      {
        DraftComment.clearThread()
        setBackPressedCallbackEnabled(false)
        activity?.onBackPressedDispatcher?.onBackPressed()
        setBackPressedCallbackEnabled(true)
      },
      { /* stay on thread screen */ })
}

/**
 * Scroll queries come from the view model's lazy list state: forward means the list can still move
 * down, backward means up.
 */
override fun canScrollDown(): Boolean = viewModel.listState.canScrollForward

override fun canScrollUp(): Boolean = viewModel.listState.canScrollBackward

override val primarySpaceContext: OwnableSpace get() = Network.current()

@Composable
override fun TitleComponentSlot()
{
  MNTheme {
    // The back arrow goes through handleOnBackPressed, so a dirty draft still brings up the
    // discard dialog; the overflow action does nothing here.
    CommentThreadTitle(hasDivider = false, onClick = { handleOnBackPressed() }, onAction = {})
  }
}

/**
 * The unchecked casts below turn CommentReactionHandler instances into two-argument function
 * types.
 */
@Suppress("UNCHECKED_CAST")
@Composable
override fun Screen(content: @Composable () -> Unit)
{
  // The State holder itself goes to ComposerHintUpdater, while `state` reads its value during this
  // composition.
  val stateHolder = viewModel.state.collectAsState()
  val state by stateHolder
  // rememberCoroutineScope returns the same scope across recompositions and cancels it when Screen
  // leaves the composition; reassigning it keeps the field on the live scope.
  composeScope = rememberCoroutineScope()

  // Once the parent's author is known, the hint names them and the reply to the parent is prepared.
  LaunchedEffect(state.parentAuthorName, block = ComposerHintUpdater(this, stateHolder))

  // A reply's link scrolls to the reply once its page is loaded (DeepLinkScrollJob).
  LaunchedEffect(state.scrollToReplyId, block = DeepLinkScrollJob(state.scrollToReplyId, this))

  MNTheme {
    // Each handler is remembered with the fragment as key, so it is created once rather than on
    // every recomposition.
    CommentThreadScreen(
        state = state,
        model = viewModel.repliesPageableModel,
        listState = viewModel.listState,
        onCommentClick = remember(this) { CommentClickHandler(this, 0) },
        onEmojiReact = remember(this) { CommentReactionHandler(this, 0) } as (Comment, EmojiReactionData) -> Unit,
        onEmojiUnreact = remember(this) { CommentReactionHandler(this, 1) } as (Comment, EmojiReactionData) -> Unit,
        onOptionsClick = remember(this) { CommentClickHandler(this, 1) },
        onAttributionClick = remember(this) { CommentClickHandler(this, 2) },
        onRetry = { viewModel.retry() }
    )
  }
}

/**
 * The event subscription runs in the view lifecycle scope, so it is cancelled when the view is
 * destroyed and restarted when a new view is created.
 */
override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
{
  // Keeps the parent comment, the replies and the draft in sync with realtime updates
  viewLifecycleOwner.lifecycleScope.launch {
    CommentEventSubscriber(this@CommentThreadFragment).subscribe()
  }
  // The dirty listener re-renders the composer bar from its current model.
  dirtyListener = MNAction { composerBar.renderAndPopulate() }
  val screenView = super.onCreateView(inflater, container, savedInstanceState)
  val layout = LinearLayout(requireContext()).apply {
    orientation = LinearLayout.VERTICAL
    // A height of 0 with weight 1 makes the Compose screen fill all the space the composer does
    // not use.
    addView(screenView, LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        0,
        1f
    ))
  }
  // composerBar is created once per fragment instance, so a recreated view reuses the same
  // component and may get back a view that still has a parent.
  val composerView = composerBar.createView(inflater, layout)
  composerBar.renderAndPopulate()
  // The composer view may still be attached to a previous parent
  (composerView.parent as? ViewGroup)?.removeView(composerView)
  // The composer is added after the screen so it sits at the bottom and wraps its content height.
  layout.addView(composerView, LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
  ))
  return layout
}

override fun onDestroyView()
{
  // This follows the same rule as back navigation: only a clean draft in edit mode is cleared, and
  // a dirty draft is not touched.
  if (!DraftComment.threadCurrent.isDirty() && DraftComment.threadCurrent.isEditing)
    DraftComment.clearThread()
  super.onDestroyView()
}

/**
* Starts a thread reply draft targeting the given comment and focuses the composer.
*/
fun startReply(comment: Comment)
{
  // createThreadReply replaces DraftComment.threadCurrent, so the asset callback has to be set on
  // the new draft.
  DraftComment.createThreadReply(postId, comment)
  DraftComment.threadCurrent.onAssetChanged = MNAction { composerBar.renderAndPopulate() }
  composerBar.model.markDirty()
  composerBar.renderAndPopulate()
  composerBar.appendSpace()
  composerBar.requestFocus()
}

/**
* Starts a reply draft to the parent comment unless the current thread draft is dirty.
* Carries over an uploaded asset of the previous draft.
*/
fun startCommentDraft()
{
  // Nothing happens until the parent comment is loaded, and a dirty draft is never overwritten.
  val parentComment = viewModel.parentComment ?: return
  if (DraftComment.threadCurrent.isDirty()) return
  // The old draft is captured before createThreadReply replaces threadCurrent, because newAsset()
  // is read from that old draft afterwards.
  val threadCurrent = DraftComment.threadCurrent
  val hasUploadedAsset = threadCurrent.hasUploadedAsset
  DraftComment.createThreadReply(postId, parentComment)
  if (hasUploadedAsset)
    DraftComment.threadCurrent.attachedAsset = threadCurrent.newAsset()
  DraftComment.threadCurrent.onAssetChanged = MNAction { composerBar.renderAndPopulate() }
}

/**
* Resets the composer to its reply state and starts a new reply draft.
*/
fun resetComposer()
{
  // This reverses what startEditing sets: the send icon instead of the done arrow, a hint instead
  // of the editing context text.
  val state = viewModel.state.value
  val model = composerBar.model
  model.setCommitButtonIconRes(R.mipmap.mn_composer_send_default)
  // For example, with no parent author name yet, the generic write hint is used instead of naming
  // the author.
  if (state.parentAuthorName.isNotEmpty())
    model.setHintText(MNString.fromStringRes(R.string.comment_respond_to_hint, state.parentAuthorName))
  else
    model.setHintTextRes(R.string.comment_write_hint)
  model.clearContextText()
  model.markDirty()
  composerBar.renderAndPopulate()
  // If the draft is dirty, startCommentDraft returns early, so the composer's appearance resets
  // but the draft is kept.
  startCommentDraft()
}

/**
* Starts editing a comment or child comment via the singleton draft.
*/
fun startEditing(replyComment: Comment) {
  // Editing the thread's own parent passes null as the parent; editing a reply passes the loaded
  // parent comment, which may still be null.
  val parent = if (replyComment.id != parentCommentId) viewModel.parentComment else null
  DraftComment.editThread(postId, replyComment, parent)

  composerBar.model.setContextTextRes(R.string.comment_editing_hint)
  composerBar.model.clearHintText()
  composerBar.model.setCommitButtonIconRes(R.mipmap.mn_composer_done_arrow)
  composerBar.model.markDirty()
  composerBar.renderAndPopulate()
  composerBar.requestFocus()
}

/**
* Refreshes either the parent comment or the reply with the given id.
*/
fun notifyCommentChanged(replyId: Long, isParent: Boolean)
{
  if (isParent)
  {
    viewModel.notifyParentCommentChanged()
  }
  else
  {
    // If the reply pager does not exist yet, the safe call makes this a no-op.
    viewModel.repliesPageableModel?.notifyItemChanged(replyId)
  }
}

/**
 * Applies new reactions to the parent comment if its id matches; otherwise it applies them to the
 * first loaded reply with that id. Events for comments that are not loaded are ignored. The
 * objects are changed in place before the refresh is requested.
 */
fun handleCommentReactionsChanged(event: CommentReactionsChangedEvent)
{
  val comment = viewModel.state.value.parentComment?.comment
  if (comment != null && event.commentId == comment.id)
  {
    comment.reactions = event.reactions
    viewModel.notifyParentCommentChanged()
    return
  }
  val reply = viewModel.repliesPageableModel?.items?.firstOrNull { it.id == event.commentId } ?: return
  reply.reactions = event.reactions
  viewModel.repliesPageableModel?.notifyItemChanged(event.commentId)
}

fun handleVideoStatusUpdate(event: CommentVideoAssetStatusUpdatedEvent)
{
  val draft = composerBar.model.draft as? DraftComment
  if (draft != null)
  {
    // The draft's video id is the existing video unless that video is marked for deletion, then an
    // uploaded new video, otherwise -1. For example, an edit that deletes its old video and
    // uploads asset 42 matches only events for 42.
    val draftAssetId = if (draft.hasExistingVideo && !draft.deleteExistingAttachment)
      draft.existingVideo.id
    else if (draft.hasUploadedVideoAsset)
      draft.newVideoAsset().id
    else
      -1L
    if (event.assetId == draftAssetId)
    {
      draft.updateAssetStatus(event.status)
      // Once the draft matches, the method returns, so the parent and replies are not checked for
      // the same asset id.
      return
    }
  }
  val comment = viewModel.state.value.parentComment?.comment
  if (comment != null && event.assetId == comment.video.id)
  {
    comment.updateVideoStatus(event.status)
    viewModel.notifyParentCommentChanged()
    return
  }
  // Only the first loaded reply with that video id is updated.
  val reply = viewModel.repliesPageableModel?.items?.firstOrNull { it.video.id == event.assetId } ?: return
  reply.updateVideoStatus(event.status)
  viewModel.repliesPageableModel?.notifyItemChanged(reply.id)
}

fun handleVideoThumbnailUpdate(event: VideoAssetThumbnailUpdatedEvent)
{
  val draft = composerBar.model.draft as? DraftComment
  // Every thumbnail event goes to the draft without an early return, so the same event can also
  // update the parent or a reply below.
  draft?.realtimeAssetUpdate(event.externalAssetId, event.thumbnailAssetId, event.thumbnailUrl)
  val comment = viewModel.state.value.parentComment?.comment
  if (comment != null && event.externalAssetId == comment.video.id)
  {
    comment.video.thumbnailId = event.thumbnailAssetId
    comment.video.thumbnailUrl = event.thumbnailUrl
    viewModel.notifyParentCommentChanged()
    return
  }
  // Only the first loaded reply whose video id matches the external asset id gets the new
  // thumbnail id and URL.
  val reply = viewModel.repliesPageableModel?.items?.firstOrNull { it.video.id == event.externalAssetId } ?: return
  reply.video.thumbnailId = event.thumbnailAssetId
  reply.video.thumbnailUrl = event.thumbnailUrl
  viewModel.repliesPageableModel?.notifyItemChanged(reply.id)
}

fun updateComposerHint(authorName: String)
{
  // An empty author name leaves the previous hint in place; this method marks the model dirty but
  // does not call renderAndPopulate.
  if (authorName.isNotEmpty())
  {
    composerBar.model.setHintText(MNString.fromStringRes(R.string.comment_respond_to_hint, authorName))
    composerBar.model.markDirty()
  }
}

/**
 * The predictive back animation is offered only for a clean draft, because a dirty one shows the
 * discard dialog instead of leaving.
 */
override fun shouldShowPredictiveBackAnimation(): Boolean = !DraftComment.threadCurrent.isDirty()

override fun shouldHandleBackPressed(): Boolean = true

override fun isPopupNavigation(): Boolean = true

//region COMPANION
companion object
{
  const val REPLY_RESULT_PREFIX = "comment_reply_added"

  /** Creates a comment thread fragment with its arguments. */
  fun newInstance(postId: Long, parentCommentId: Long, scrollToReplyId: Long = 0, replyResultRequestId: String = ""): CommentThreadFragment
  {
    val fragment = CommentThreadFragment()
    // A freshly constructed fragment has no arguments, so a new Bundle is used.
    val arguments = fragment.arguments ?: Bundle()
    val args = linkedMapOf<String, Any>(
        "post_id" to postId,
        "parent_comment_id" to parentCommentId,
        "scroll_to_reply_id" to scrollToReplyId,
        "reply_result_id" to replyResultRequestId
    )
    for ((key, value) in args)
      // Each value is stored with putSerializable; the cast succeeds because Long and String are
      // Serializable, and the keys match the lazy reads at the top of the class.
      arguments.putSerializable(key, value as Serializable)
    fragment.arguments = arguments
    return fragment
  }

  /** Convenience helper to create and show a comment thread fragment. */
  fun show(postId: Long, parentCommentId: Long, scrollToReplyId: Long = 0, replyResultRequestId: String = "")
  {
    // The omitted arguments default to 0 for the reply to scroll to and an empty string for the
    // result id.
    newInstance(postId, parentCommentId, scrollToReplyId, replyResultRequestId).show()
  }
}

//endregion
}

private val lambdaNeg279744734 = ComposeLambdaFunction(19)
