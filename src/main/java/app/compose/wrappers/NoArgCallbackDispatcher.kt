/*
 * Packs many unrelated zero-argument actions into one class. Each instance holds an integer
 * selector and up to three captured values. When invoked, it switches on the selector, casts the
 * values back to the types that branch expects, and runs one action: a dialog, a network request,
 * a coroutine launch, a list-adapter update or a lifecycle-gated call. The constructors only fill
 * the four fields, and they place values in different slots, so the slot layout must match what
 * the chosen branch reads. A value of the wrong type is not caught at construction; it fails only
 * when the matching branch casts it, which is why unchecked casts are suppressed file-wide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.wrappers

import android.content.Context
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.material.SwipeableState
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.emoji2.emojipicker.RecentEmojiProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import camera.PhotoCapturedHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.json.webui.JSMenuItemData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.lanritor.screens.LanritorConversationDetailFragment
import com.syrino.android.features.debug.bugreporter.screens.LogsFragmentModel
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.fragments.SolmeBexDrawerFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.data.SolmeBexMicroData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil
import consumers.ActionConsumer
import drawer.DrawerFetchErrorAction
import drawer2.DrawerAction
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNOptional
import errors.ErrorHandler
import handlers.FailureHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import logs.ScrollLogsJob
import mfa.MfaRequestJob
import navigation.DrawerOpenAction
import postmenu.CommentsToggledCallback
import ui.dialog.actions.DeletePostAction
import postmenu.PostCardCallback
import profile.ButtonErrorHandler
import settings.AvatarCommitHandler
import settings.MigrationSuccessHandler
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

// Zero-argument callback whose behaviour is selected by [kind]; the captured
// values are held in [first], [second] and [third].
class NoArgCallbackDispatcher : () -> Any? {
  /**
   * Chooses the branch in invoke. The two typed constructors fix it at 6 and 7, and the general
   * constructors take it as a parameter.
   */
  @JvmField val kind: Int
  /**
   * Which object sits in first, second or third depends entirely on kind; the branch for that kind
   * defines the layout.
   */
  @JvmField val first: Any?
  @JvmField val second: Any?
  @JvmField val third: Any?

  // The fourth argument is accepted but not stored.
  constructor(kind: Int, first: Any?, second: Any?, extra: Any?, third: Any?) {
    // Here the arguments map straight onto the slots of the same name, unlike the typed
    // constructors below, which fill them in reverse order.
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  /**
   * Builds the log-sharing action: the state goes in first, the model in second and the context in
   * third, matching the casts in branch 6.
   */
  constructor(model: LogsFragmentModel, context: Context, logs: State<*>) {
    kind = 6
    second = model
    third = context
    first = logs
  }

  /**
   * Kind comes third here, so this four-parameter overload can't be confused with the
   * five-parameter one that takes kind first.
   */
  constructor(first: Any?, second: Any?, kind: Int, third: Any?) {
    this.kind = kind
    this.first = first
    this.second = second
    this.third = third
  }

  /**
   * Builds the scroll action for branch 7, with the state in first, the list state in second and
   * the scope in third.
   */
  constructor(scope: CoroutineScope, listState: LazyListState, state: State<*>) {
    kind = 7
    third = scope
    second = listState
    first = state
  }

  /**
   * Most branches return Unit. Branch 0 and branch 4 return item providers, 5 returns a rect or
   * null, 20 returns the button model, 22 returns a SwipeableState and the final branch returns
   * true. A field of the wrong type fails its cast with ClassCastException.
   */
  // cases 0, 1, 4, 5, 14, 15, 25: library-internal lambda bodies (lazy list item providers, text field tap, bring-into-view node,
  // dropdown popup layout, text field selection state/manager jobs), never constructed by the app
  override fun invoke(): Any? {
    // Any kind without its own branch, including negative values, runs the final branch.
    return when (kind) {
      2 -> {
        // The selection is recorded in the provider before the callback receives the same emoji
        // string.
        val provider = first as RecentEmojiProvider
        val emoji = second as String
        val onSelected = third as (String) -> Any?
        provider.recordSelection(emoji)
        onSelected(emoji)
        Unit
      }
      3 -> {
        val component: ChildrenHostComponent<*, *> = first as ContainerComponent
        val placeholder = second as PlaceholderComponent
        val recycler = third as RecyclerComponent
        // The placeholder is swapped for the recycler inside the container, which is typed through
        // its ChildrenHostComponent supertype.
        component.replaceChild(placeholder, recycler)
        Unit
      }
      6 -> {
        val model = second as LogsFragmentModel
        val context = third as Context
        val logs = first as State<*>
        // logs.value is read when the action is invoked, not when it is built, so the current list
        // is shared; a non-list value fails the cast.
        model.shareLogs(context, logs.value as List<*>)
        Unit
      }
      7 -> {
        val scope = third as CoroutineScope
        val listState = second as LazyListState
        val state = first as State<*>
        // The launched Job is discarded and Unit is returned at once, without waiting for the
        // scroll job.
        scope.launch(block = ScrollLogsJob(listState, state))
        Unit
      }
      8 -> {
        val dialogScope = first as SmallDialogScope
        val mimeTypes = second as Array<String>
        val callback = third as MNConsumer<MNOptional<LocalFileInfo>>
        // The chooser is hosted by the dialog held in the scope, and the callback receives an
        // optional file info.
        DialogUtil.showFileChooser(dialogScope.dialog, mimeTypes, callback)
        Unit
      }
      9 -> {
        val context = first as Context
        val card = second as PostCard
        val consumer = third as MNConsumer<Any?>
        Timber.d("Share Selected")
        DialogUtil.showShareConfirmationDialog(context, card, false)
        // The consumer is given POST_SHARED as soon as the dialog call returns.
        MNCallback.safeInvoke(consumer, MoreMenuResult.create(MoreMenuAction.POST_SHARED))
        Unit
      }
      10 -> {
        val card = first as PostCard
        val consumer = second as MNConsumer<*>
        val dialogScope = third as SmallDialogScope
        // The request carries the inverted flag: a card with comments enabled sends false, and a
        // card with them disabled sends true.
        val commentsEnabled = !card.commentsEnabled
        // The dark loading dialog is shown before the request. The toggled value travels to
        // CommentsToggledCallback along with the consumer and dialog scope.
        LoadingDialog.showDark()
        NetworkPresenter.updatePostCommentsEnabled(
          FragmentNavigator.subscriptionHandler,
          card.postId,
          commentsEnabled,
          CommentsToggledCallback(card, commentsEnabled, consumer, dialogScope),
          ErrorHandler(2)
        )
        Unit
      }
      11 -> {
        val card = first as PostCard
        val reference = second as AtomicReference<Any>
        val dialogScope = third as SmallDialogScope
        // This action serves the non-recurring paths. The recurring path builds its own
        // DeletePostAction with the card and reference in the other order.
        val deleteAction = DeletePostAction(reference, card, dialogScope)
        // Event cards go through a decision chain. Recurring events show the single-or-all dialog,
        // zoom-type events slide in a delete popup, creator-only-RSVP events delete at once, and
        // other events show the message-all popup. Non-event cards delete directly.
        if (card is EventCard) {
          if (card.isRecurring()) {
            DialogUtil.showSingleVsAllInstanceDialog(
              3, false, DeletePostAction(card, reference, dialogScope), PostCardCallback(card, 3)
            )
          } else if (card.event.isZoomType) {
            val popup = EventDeletePopup.create(card)
            FragmentNavigator.showFragment(popup, false, FragmentAnimation.SLIDE_RIGHT)
          } else if (card.event.creatorOnlyRsvp) {
            MNCallback.safeInvoke(deleteAction)
          } else {
            EventMessageAllPopup.createForDelete(card).show()
          }
        } else {
          MNCallback.safeInvoke(deleteAction)
        }
        Unit
      }
      12 -> {
        val data = first as JSMenuItemData
        val clicked = second as Ref.BooleanRef
        val consumer = third as MNConsumer<Any?>
        Timber.d("Item \"${data.title}\" [${data.value}] Clicked")
        // The flag is set before the consumer runs, so anything checking the reference during the
        // callback already sees true.
        clicked.element = true
        MNCallback.safeInvoke(consumer, data.value)
        Unit
      }
      13 -> {
        val firstFlag = first as Ref.BooleanRef
        val secondFlag = second as Ref.BooleanRef
        val action = third as MNAction
        // The action is skipped only when the first flag is false and the second is true. Every
        // other combination, for example true and true, runs it.
        if (firstFlag.element || !secondFlag.element) {
          MNCallback.safeInvoke(action)
        }
        Unit
      }
      16 -> {
        val linkScope = first as TextLinkScope
        val range = second as AnnotatedString.Range<*>
        val handler = third as UriHandler
        // Any other annotation type fails this cast. A Url or Clickable with a listener lets the
        // listener handle the click; a Url without one opens through the handler, and a Clickable
        // without one does nothing.
        val item = range.item as LinkAnnotation
        if (item is LinkAnnotation.Url) {
          val linkInteractionListener = item.linkInteractionListener
          if (linkInteractionListener != null) {
            linkInteractionListener.onClick(item)
          } else {
            try {
              handler.openUri(item.url)
            } catch (e: IllegalArgumentException) {
              // The handler cannot open this URI; ignore the click.
            }
          }
        } else if (item is LinkAnnotation.Clickable) {
          val linkInteractionListener = item.linkInteractionListener
          if (linkInteractionListener != null) {
            linkInteractionListener.onClick(item)
          }
        }
        Unit
      }
      17 -> {
        val fragment = first as MainContainerFragment
        val handler = second as SubscriptionHandler
        val onDone = third as () -> Any?
        val container: FeatureFlagContainer = Network.current()
        val customLandingSpaceId = User.current().getCustomLandingSpaceId()
        // A custom landing space is used only when both the flag is on and the id is non-null.
        // Success and error both call onDone, so the caller is notified either way.
        if (container.isFeatureFlagEnabled(FeatureFlag.CUSTOM_LANDING_LOCATIONS) && customLandingSpaceId != null) {
          MainContainerFragment.launchSpace(fragment, customLandingSpaceId, onSuccess = { onDone() }, onError = { onDone() })
        } else if (fragment.currentChildFragment is SolmeBexDrawerFragment) {
          onDone()
        } else {
          val openDrawer = DrawerOpenAction(fragment, onDone, 20)
          val onFetchError = DrawerFetchErrorAction(fragment, onDone, 1)
          // With no collections loaded, they are fetched first and the drawer opens on success,
          // while a failure goes to the error action. Otherwise the drawer opens immediately.
          if (Network.current().solmeBexCollections.isEmpty()) {
            Network.current().fetchSolmeBexCollections(
              handler, ActionConsumer(openDrawer, 28), FailureHandler(onFetchError, 4)
            )
          } else {
            openDrawer()
          }
        }
        Unit
      }
      18 -> {
        val index = first as Int
        val component = second as GlobalLiveGalleryComponent
        val model = third as GlobalLiveGalleryModel
        // A negative index means nothing was inserted and nothing is notified. Index 3 notifies
        // only that insertion, index 0 also marks the model dirty, and index 1 also refreshes item
        // 0.
        if (index > -1) {
          component.componentAdapter.notifyItemInserted(index)
          if (index == 0) {
            model.markDirty()
          }
          if (index == 1) {
            component.componentAdapter.notifyItemChanged(0)
          }
        }
        Unit
      }
      19 -> {
        val popup = first as MigrationAuthorizationPopup
        val state = second as MutableState<Boolean>
        val dialogScope = third as SmallDialogScope
        // The state is set to true before the request starts, and the same state object is handed
        // to both the success and failure handlers.
        state.value = true
        NetworkPresenter.cancelImportedSubscriptions(
          popup, MigrationSuccessHandler(dialogScope, state, 0), FailureHandler(state, 25)
        )
        Unit
      }
      20 -> {
        val firstBox = first as CheckBoxComponent?
        val secondBox = second as CheckBoxComponent?
        val button = third as ButtonComponent
        // A missing checkbox or model counts as checked, so the button is enabled only if neither
        // present box is unchecked. For example, null plus unchecked gives false. The updated
        // model is the return value.
        val checked = (firstBox?.model as CheckBoxModel?)?.isChecked ?: true
        val checkedSecond = (secondBox?.model as CheckBoxModel?)?.isChecked ?: true
        (button.model as ButtonModel).markEnabled(checked && checkedSecond) as ButtonModel
      }
      21 -> {
        val model = first as MFASettingsFragmentModel
        val scope = second as CoroutineScope
        val dialogScope = third as SmallDialogScope
        // The flag is set before the job launches, and the job receives both the model and the
        // dialog scope.
        model.isMFAResetConfirmationButtonLoading = true
        scope.launch(block = MfaRequestJob(model, dialogScope))
        Unit
      }
      22 -> {
        val spec = second as AnimationSpec<Float>
        val confirmStateChange = third as (Any?) -> Boolean
        // A fresh SwipeableState is built on every call, with first as the untyped initial value,
        // and it is returned to the caller.
        SwipeableState(first, spec, confirmStateChange)
      }
      23 -> {
        val fragment = first as LanritorConversationDetailFragment
        val conversation = second as Conversation
        val payload = third as ChatMessagePayload
        val messageList: SnapshotStateList<Conversation> = fragment.conversation.messageList
        // A message whose id already appears in the list is not added again. The sender check
        // below runs whether or not it was added.
        if (messageList.none { it.messageData.id == conversation.messageData.id }) {
          fragment.conversation.messageList.add(conversation)
        }
        val id = payload.message.user.id
        val lanritorUserId = Network.current().lanritorUserId
        // Thinking stops only when lanritorUserId is non-null and the payload's sender matches it.
        if (lanritorUserId != null && id == lanritorUserId) {
          fragment.stopLanritorThinking()
        }
        Unit
      }
      24 -> {
        val model = first as MarketingBannerModel
        val buttonId = second as String
        val buttonUrl = third as String
        // The button id and URL are forwarded unchanged to the model's click handler.
        model.onButtonClick.invoke(buttonId, buttonUrl)
        Unit
      }
      26 -> {
        val model = first as NavigationDrawerViewModel
        val data: SolmeBexMicroData = second as SolmeBexTinyData
        val state = third as SolmeBexItemState
        val id = data.id
        // The drawer action is attached as the success callback of the navigation command, which
        // is sent through the model.
        val onNavigated = DrawerAction(model, 14)
        model.sendCommand(NavigateToSpace(id, onSuccess = onNavigated))
        Unit
      }
      27 -> {
        val model = first as ExternalAccountManagementFragmentModel
        val button = second as ButtonModel
        val handler = third as SubscriptionHandler
        // A default avatar opens the camera. Otherwise the avatar is cleared: the button is marked
        // busy before the commit so it stays busy during the request, and it is marked dirty only
        // after its text is updated.
        if (User.current().isDefaultAvatar()) {
          model.launchProfilePhotoCamera(true, PhotoCapturedHandler(model, button, 3))
        } else {
          model.photoHintModel.gone()
          val user = User.current()
          user.clearAvatar()
          button.markBusy()
          user.commitChanges(handler, AvatarCommitHandler(button, 1), ButtonErrorHandler(button, 10))
          model.updateAddDeleteProfilePhotoButtonText(button, true)
          button.markDirty()
        }
        Unit
      }
      28 -> {
        val owner = first as LifecycleOwner
        val minState = second as Lifecycle.State
        val action = third as () -> Any?
        if (owner.lifecycle.currentState.isAtLeast(minState)) {
          action()
        }
        Unit
      }
      else -> {
        // onExpand always runs first. The keyboard is shown only when the anchor name matches
        // PrimaryEditable and a controller exists, and the branch returns true in every case.
        val onExpand = first as () -> Any?
        // The anchor type arrives as its name; its constructor is private to material3.
        val anchorType = second as String
        val controller = third as SoftwareKeyboardController?
        onExpand()
        if (anchorType == ExposedDropdownMenuAnchorType.PrimaryEditable.toString() && controller != null) {
          controller.show()
        }
        true
      }
    }
  }
}
