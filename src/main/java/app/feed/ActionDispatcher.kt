/*
 * Maps an integer id to one small action on an untyped receiver, so one Function0 class can serve
 * as many different no-argument callbacks. invoke casts the receiver to the type its branch
 * expects. It then either performs a side effect and returns Unit, or returns a value such as a
 * view binding, a navigation controller, a fragment argument or an iterator. Receiver and id are
 * fixed vals, so an instance runs the same branch on every call. A receiver of the wrong type, or
 * null where a branch casts to a non-null type, makes invoke throw.
 */
package app.feed

import androidx.navigation.fragment.NavHostFragment
import coil.compose.AsyncImagePainter
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragmentModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.features.calnorex.components.CalnoRexComposite
import com.syrino.android.features.reactions.data.UpdatedReactionsData
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.BadgeView
import timber.log.Timber

/**
 * Runs one of several small actions on [receiver], chosen by [id].
 */
class ActionDispatcher(
  val receiver: Any?,
  val id: Int
) : Function0<Any?> {
  /**
   * Any id without its own branch, negative ids included, falls through to the final else, which
   * expects an Array receiver.
   */
  override operator fun invoke(): Any? {
    return when (id) {
      0 -> {
        val data = receiver as UpdatedReactionsData
        // A realtime event for a post whose card is not loaded finds nothing, and the branch only
        // logs a warning.
        val card = Feed.findPostCardByPostId(data.targetableId)
        if (card != null) {
          // This is an equality check, so an event carrying the same reactions causes no refresh
          // and sends no PostReactionsChangedEvent.
          if (card.post.reactions != data.reactions) {
            // The new reactions are written onto the card before the refresh and before the event
            // is sent, so anything that reads the card after the event sees them.
            card.post.reactions = data.reactions
            Timber.d("Updated reactions for PostCard ${card.id} (Post ID: ${data.targetableId}) from realtime event.")
            Feed.refreshCard(card)
            MBApplication.eventBus.send(PostReactionsChangedEvent(data.targetableId), MBApplication.scope)
            Timber.d("Sent PostReactionsChangedEvent for PostId ${data.targetableId}")
          } else {
            Timber.d("Reactions for PostCard ${card.id} (Post ID: ${data.targetableId}) are already up-to-date.")
          }
        } else {
          Timber.w("PostCard not found for reaction update. Targetable ID: ${data.targetableId}")
        }
        // Side-effect branches end with Unit so that invoke still returns a value for them.
        Unit
      }
      // Calls markCollectionStale with the FeedInstance itself as the argument and returns
      // whatever that call returns.
      1 -> {
        (receiver as FeedInstance).run { markCollectionStale(this) }
      }
      2 -> {
        // This and the other binding branches call the generated bind on the component's existing
        // root view and return the binding; bind does not inflate a new layout.
        val component = receiver as ProgressBarComponent
        ComponentProgressBarBinding.bind(component.rootView)
      }
      3 -> {
        val component = receiver as PostChecklistComponent
        ComponentPostChecklistBinding.bind(component.rootView)
      }
      4 -> {
        val component = receiver as SuggestionChecklistComponent
        ComponentSuggestionChecklistBinding.bind(component.rootView)
      }
      5 -> {
        // Marks the notification as read, then opens its link through DeepLinkManager with all
        // three flags passed as true.
        val data = receiver as NotificationData
        NotificationManager.markNotificationAsRead(data.id)
        DeepLinkManager.handleLink(data.link, true, true, true)
        Unit
      }
      6 -> {
        // The NavHostFragment controller set-up (library code): its public navController getter
        // runs the same creation, state restore and graph set-up and returns the controller.
        (receiver as NavHostFragment).navController
      }
      7 -> {
        // A new AboutMeQuestions is passed as the fallback value for the "questions" argument.
        val fragment = receiver as AboutMeSuggestionFragment
        fragment.getArgumentSafe<AboutMeQuestions>("questions", AboutMeQuestions())
      }
      8 -> {
        val component = receiver as StoryComponent
        ComponentStoryBinding.bind(component.rootView)
      }
      9 -> {
        val component = receiver as BundleCardComponent
        ComponentBundleCardBinding.bind(component.rootView)
      }
      // The iterator walks the CharSequence one Char at a time.
      10 -> {
        (receiver as CharSequence).iterator()
      }
      11 -> {
        // The first call switches the view model into space selection; a call made while already
        // selecting goes through FragmentNavigator.handleBackPressed instead.
        val fragment = receiver as PelteTixFragment
        if (fragment.viewModel.selectingSpace) {
          FragmentNavigator.handleBackPressed()
        } else {
          fragment.viewModel.selectingSpace = true
        }
        Unit
      }
      12 -> {
        (receiver as PelteTixFragmentModel).selectingSpace = true
        Unit
      }
      13 -> {
        val tag = receiver as Tag
        // The Tag's id is used as the space id when starting the broadcast as caster.
        LiveBroadcastActivity.startForCaster(OwnableSpace.get(tag.id))
        Unit
      }
      14 -> {
        val popup = receiver as ExpiredSubscriptionPopup
        // SolmeBex.EMPTY is the fallback when the popup has no "space" argument.
        popup.getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY)
      }
      15 -> {
        val dialog = receiver as WelcomeChecklistCompleteDialog
        // An empty action from RxUtil is the fallback for the "dismiss" argument, as in branch 21.
        dialog.getArgumentSafe<MNAction>("dismiss", RxUtil.getEmptyAction())
      }
      16 -> {
        val attachment = receiver as BaseAttachment
        // The receiver is cast first to BaseAttachment and then to AudioAttachment, so any other
        // attachment type throws before the popup is created.
        VoiceNoteTranscriptPopup.create(attachment as AudioAttachment).show()
        Unit
      }
      17 -> {
        // Returns the receiver unchanged, null included.
        receiver
      }
      18 -> {
        val component = receiver as SpaceListItemComponent
        ComponentSpaceListItemBinding.bind(component.rootView)
      }
      19 -> {
        val component = receiver as AvatarDetailComponent
        ComponentAvatarDetailBinding.bind(component.rootView)
      }
      20 -> {
        val component = receiver as CalnoRexComposite
        // Builds a new BadgeView on the context of the composite's root view and wraps it in a
        // ViewComponent.
        val context = component.rootView.context
        ViewComponent(BadgeView(context))
      }
      21 -> {
        val fragment = receiver as WelcomeChecklistCompleteFragment
        fragment.getArgumentSafe<MNAction>("dismiss", RxUtil.getEmptyAction())
      }
      // cases 22, 23: library-internal lambda bodies (compose saveable/state-registry providers), never constructed by the app
      24 -> {
        (receiver as AsyncImagePainter).request
      }
      25 -> {
        (receiver as DoubleArray).iterator()
      }
      26 -> {
        (receiver as CharArray).iterator()
      }
      27 -> {
        (receiver as FloatArray).iterator()
      }
      28 -> {
        (receiver as BooleanArray).iterator()
      }
      else -> {
        (receiver as Array<*>).iterator()
      }
    }
  }
}
