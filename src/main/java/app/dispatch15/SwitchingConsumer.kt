/*
 * Routes one callback interface to many unrelated handlers: the object keeps two captured values
 * and an integer selector, and acceptThrows casts the receiver, the argument and the incoming
 * input to the types the selected branch expects. The branches cover composer attachments, wallet
 * reset and bundle purchase, member and attendee paging, feed reaction menus, RSVP and poll
 * answerer tabs, welcome checklist items, upload stream cleanup and plan pricing UI. Several
 * branches hand their results on to other numbered dispatchers, such as DispatchAction,
 * ErrorHandlerConsumer and CallbackDispatch, each with its own selector. A selector that does not
 * match the captured types fails only when the callback fires, as a ClassCastException.
 */
package app.dispatch15

import app.actions2.DispatchAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.hasCourse
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.global.data.PelteTixSpacesPageableModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import com.syrino.android.features.feed.compose.screens.memberfeed.ComposeMemberFeedFragment
import com.syrino.android.features.feed.compose.screens.pinnedfeed.ComposePinnedFeedFragment
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsFragment
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.CallbackDispatch
import com.syrino.android.features.media.StreamCloser
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import pelverix.PostActionRunnable
import app.dispatch9.ErrorHandlerConsumer
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import media.video.actions.ResultHandler

/**
 * Consumer that runs one of several callbacks, chosen by [selector], with the captured
 * [receiver] and [argument].
 */
class SwitchingConsumer(
  val receiver: Any?,
  val argument: Any?,
  val selector: Int
) : MNConsumer<Any?>, Serializable {
  /**
   * Selectors 0 through 28 each pick one branch, and every other value falls to the else branch,
   * which reads a plan fragment, an object reference and a split container. The casts are checked
   * only at run time, so the code that builds this object must pair each selector with matching
   * receiver and argument types, and the caller of accept must supply the input type that branch
   * reads.
   */
  override fun acceptThrows(input: Any?) {
    when (selector) {
      0 -> {
        val component = receiver as ComposerComponent
        val attachment = argument as VideoAttachmentComponent
        val optFile = input as MNOptional<*>
        // When the optional holds no file, the branch does nothing and the draft post keeps its
        // current assets.
        val file = optFile.value as LocalFileInfo?
        if (file != null) {
          // The success callback gets both the attachment and the composer. A failure only shows
          // an error toast and does not touch the draft.
          val onAttached = ComposerAction(attachment, component)
          val onFailed = MNConsumer<CommandError> { error -> ToastUtil.showError(error) }
          val draftPost = (component.model as ComposerComponentModel).draftPost
          draftPost.attachAsset(component.getSubscriptionContext(), onAttached, onFailed, file)
        }
      }

      1 -> {
        val fragment = receiver as InternalSelectWalletFragment
        val action = argument as MNAction
        val walletsModel: WalletsListModel = fragment.walletsList.model
        // The list is emptied and then reported as having more pages. The safe cast skips the
        // hasNext flag when the pageable model is not a Wallets instance.
        walletsModel.walletsList.clear()
        val walletsList: LegacyIndexablePageableModel<Wallet> = walletsModel.walletsList
        val wallets = walletsList as? Wallets
        wallets?.hasNext = true
        // An empty Wallet replaces the previous selection, and the continue button is disabled and
        // marked dirty, so the button cannot act on a wallet that is no longer listed.
        fragment.selectedWallet = Wallet()
        val buttonModel = fragment.continueButton.model as ButtonModel
        buttonModel.markDisabled()
        buttonModel.markDirty()
        walletsModel.markDirty()
        ToastUtil.showSuccess(2131952117)
        // The caller's action runs only after the list, the selection, the button and the toast
        // have all been updated.
        action.run()
      }

      2 -> {
        val model = receiver as ConfirmWalletModel
        val fragment = argument as InternalWalletConfirmationFragment
        val onComplete = input as MNAction
        // The analytics event is sent before the purchase request starts, so it is recorded
        // whether or not the purchase succeeds.
        LegacyAnalytics.sendEvent(
          "submitted member_funnel",
          "submit",
          "member_funnel",
          "bundle_buy_crypto_wallet_form_internal"
        )
        // The model is marked busy before the request. Success continues in DispatchAction
        // selector 17 with onComplete, the model and the fragment, and failure goes to
        // ErrorHandlerConsumer selector 27, so onComplete is handed to both outcomes.
        model.markBusy()
        PaymentController.buyBundle(
          fragment,
          model.bundle,
          model.plan.id,
          model.wallet,
          DispatchAction(onComplete, model, 17, fragment),
          ErrorHandlerConsumer(27, onComplete)
        )
      }

      // Hands the fetched live attendees and the deferred page result to a static helper on
      // LiveSpacePresence.
      3 -> LiveSpacePresence.appendFetchedMembers(
        (receiver as LiveSpacePresence),
        (argument as CompletableDeferred<PageLoadResult>),
        (input as MutableList<com.syrino.android.features.live.data.LiveAttendeeData>)
      )

      // Same pattern as selector 3, but for member data wrapped in ListData.
      4 -> MemberPresence.onMembersFetched(
        (receiver as MemberPresence),
        (argument as CompletableDeferred<PageLoadResult>),
        (input as ListData<com.syrino.android.data.json.MemberData>)
      )

      5 -> {
        val fragment = receiver as ComposeGlobalFeedFragment
        val event = argument as FeedUiEvent
        val result = input as MoreMenuResult
        // Only the add-reaction menu action is handled, and any other menu result is ignored. The
        // event is cast to ShowCardMenu to read cardId, so a different FeedUiEvent subtype would
        // throw here.
        if (result.menuAction == MoreMenuAction.POST_ADD_REACTION) {
          fragment.viewModel.onReactClick((event as FeedUiEvent.ShowCardMenu).cardId)
        }
      }

      6 -> {
        val fragment = receiver as ComposeMemberFeedFragment
        val event = argument as FeedUiEvent
        val result = input as MoreMenuResult
        // Same handling as selector 5, applied to the member feed's view model.
        if (result.menuAction == MoreMenuAction.POST_ADD_REACTION) {
          fragment.viewModel.onReactClick((event as FeedUiEvent.ShowCardMenu).cardId)
        }
      }

      7 -> {
        val fragment = receiver as ComposePinnedFeedFragment
        val event = argument as FeedUiEvent
        val result = input as MoreMenuResult
        // Same handling as selector 5, applied to the pinned feed's view model.
        if (result.menuAction == MoreMenuAction.POST_ADD_REACTION) {
          fragment.viewModel.onReactClick((event as FeedUiEvent.ShowCardMenu).cardId)
        }
      }

      8 -> {
        val popup = receiver as EventMessageAllPopup
        val response = argument as RsvpResponse
        val space = input as OwnableSpace
        // The refreshing flag is cleared and the fresh space is stored before the checkbox is set
        // up again for the captured response.
        popup.isRefreshing = false
        popup.space = space
        popup.setupCheckbox(response, true)
      }

      9 -> {
        val fragment = receiver as RsvpMembersFragment
        val action = argument as MNAction?
        val space = input as OwnableSpace
        // The loading dialog closes first. Then one tab is added per response in the fixed order
        // YES, MAYBE, NO, NONE, all for the same space, and the nullable action is passed to
        // safeInvoke last.
        LoadingDialog.close()
        fragment.addTab(space, RsvpResponse.YES)
        fragment.addTab(space, RsvpResponse.MAYBE)
        fragment.addTab(space, RsvpResponse.NO)
        fragment.addTab(space, RsvpResponse.NONE)
        MNCallback.safeInvoke(action)
      }

      10 -> {
        val response = receiver as RsvpResponse
        val fragment = argument as RsvpMembersFragment
        val instanceIndex = input as String
        // For example, with MAYBE as the receiver, the loop calls updateTabInstance for YES, NO
        // and NONE with the same instanceIndex, and never for MAYBE.
        val responses = arrayOf(RsvpResponse.YES, RsvpResponse.MAYBE, RsvpResponse.NO, RsvpResponse.NONE)
        // Reload every tab except the one for the given response
        for (other in responses) {
          if (other != response) {
            fragment.updateTabInstance(instanceIndex, other)
          }
        }
      }

      11 -> {
        val list = receiver as RsvpMembersList
        val consumer = argument as MNConsumer<Any?>?
        val members = input as List<*>
        // hasMore follows the size of this page: zero members sets it false, and one or more keeps
        // it true. The fetch flag is cleared before the list refreshes, and then the same members
        // are passed on to the nullable consumer.
        list.hasMore = members.isNotEmpty()
        list.isFetchInProgress = false
        list.refreshList()
        MNCallback.safeInvoke(consumer, members)
      }

      12 -> {
        val fragment = receiver as ComposeSavedPostsFragment
        val event = argument as FeedUiEvent
        val result = input as MoreMenuResult
        // Same handling as selector 5, applied to the saved posts view model.
        if (result.menuAction == MoreMenuAction.POST_ADD_REACTION) {
          fragment.viewModel.onReactClick((event as FeedUiEvent.ShowCardMenu).cardId)
        }
      }

      13 -> {
        val builder = receiver as PlanAboutLauncher.BundleNavigationBuilder
        val callback = argument as MNAction
        val bundle = input as BundleData
        // The bundle is stored before the course check, so refreshAssociatedSpace runs with the
        // new bundle already in place. Without a course, the callback runs at once.
        builder.bundle = bundle
        if (bundle.associatedSpace.hasCourse()) {
          builder.refreshAssociatedSpace { callback.run() }
        } else {
          callback.invoke()
        }
      }

      14 -> {
        val fragment = receiver as PublicAnswerersFragment
        val action = argument as MNAction?
        LoadingDialog.close()
        // One tab is registered per poll choice, keyed by the choice id and titled with its short
        // display string, and each tab gets its own answerers list. A poll with no choices
        // registers no tabs, but the dialog still closes and the action still runs.
        for (choice in fragment.pollCard.choices.rawDataList) {
          fragment.registerTab(
            choice.id,
            fragment.pollCard.choices.getShortDisplayString(choice.id),
            PublicAnswerersList.create(fragment.pollCard, choice)
          )
        }
        MNCallback.safeInvoke(action)
      }

      15 -> {
        val list = receiver as PublicAnswerersList
        val consumer = argument as MNConsumer<Any?>
        val answerers = input as List<*>
        // Unlike selector 11, this branch does not clear a fetch flag or refresh the list. The
        // consumer is called directly, not through safeInvoke, so the argument must not be null.
        list.hasMore = answerers.isNotEmpty()
        consumer.accept(answerers)
      }

      16 -> {
        val card = receiver as PollCard
        val choice = argument as String
        val error = input as CommandError
        // A failed poll answer is only logged with the post id and the choice, and nothing is
        // shown to the user.
        Timber.e(error, "Failed to answer poll ${card.postId} with choice $choice")
      }

      17 -> {
        val fragment = receiver as AboutSolmeBexFragment
        val options = argument as MemberQueryOptions
        val callback = input as MNConsumer<*>
        // The request passes the literal values 1 and 10 along with the options. Both outcomes go
        // through CallbackDispatch, with selector 25 on one path and selector 26 on the other,
        // wrapping the same callback the input supplied.
        NetworkPresenter.getSpaceAllMembers(
          fragment,
          fragment.space.id,
          1,
          10,
          options,
          null,
          null,
          CallbackDispatch(fragment, callback, 25),
          CallbackDispatch(fragment, callback, 26)
        )
      }

      18 -> {
        val card = receiver as EventCard
        val action = argument as MNAction
        val post = input as EventData
        // The post is replaced before onFeedDataUpdated, so the card rebuilds from the returned
        // event data before the action runs.
        card.feedData.post = post
        card.onFeedDataUpdated()
        action.run()
      }

      // The choices are rebuilt from the returned post before the chained DispatchAction runs, so
      // that action sees the updated choices.
      19 -> {
        (receiver as PollCard).choices.initialize((input as PostData).choices)
        (argument as DispatchAction).run()
      }

      20 -> {
        val component = receiver as PostChecklistComponent
        val model = argument as PostChecklistModel
        // The item is checked before navigation starts. The post selection shows a spinner and
        // uses the logging error handler.
        component.checkItem()
        ContentController.selectPostId(model.post.postData.id)
          .withSpinner(true)
          .withLoggingErrorHandler()
          .go()
      }

      21 -> {
        val component = receiver as SuggestionChecklistComponent
        val model = argument as SuggestionChecklistModel
        component.checkItem()
        // As in selector 20, the item is checked first, and then the suggestion's action URL goes
        // to the deep link manager.
        DeepLinkManager.handleLink(model.suggestion.actionUrl, true, false)
      }

      22 -> {
        val model = receiver as PelteTixSpacesPageableModel
        val deferred = argument as CompletableDeferred<PageLoadResult>
        val data = input as ListData<*>
        // The page advances on every response, including an empty one. Example: on page 2, five
        // items move the page to 3, append five tags and complete with Success(5, true). An empty
        // response also moves it to 3, appends nothing and completes with Success(0, false).
        model.page = model.page + 1
        if (data.isNotEmpty()) {
          // Each item must be TagData, and each is converted with Tag.create before it is
          // appended.
          model.spaces.addAll(data.items.map { Tag.create(it as TagData) })
        }
        deferred.complete(PageLoadResult.Success(data.size, data.isNotEmpty()))
      }

      23 -> {
        val builder = receiver as PostNavigationBuilder
        val action = argument as PostActionRunnable
        val card = input as PostCard
        // The card is stored on the builder before the action runs, so the action can read it.
        builder.postCard = card
        action.run()
      }

      24 -> {
        val driver = receiver as PriceBreakdownDriver
        val consumer = argument as MNConsumer<Boolean>?
        val taxData = input as TaxData
        // The tax data is stored and the calculating flag is cleared before the optional consumer
        // learns whether the tax id is valid. A null consumer is skipped.
        driver.payload.taxData = taxData
        driver.setIsTaxBeingCalculated(false)
        consumer?.accept(taxData.isTaxIdValid)
      }

      25 -> {
        // Hands the fetched checklist data and the Int consumer to a static helper on
        // WelcomeChecklist.
        WelcomeChecklist.appendFetchedItems(
          (receiver as WelcomeChecklist),
          (argument as MNConsumer<Int>),
          (input as WelcomeChecklistData)
        )
      }

      26 -> {
        val action = receiver as StreamCloser
        val consumer = argument as ResultHandler
        val fileUploadResponse = input as KalturaUploadData
        Timber.d("File Upload Success!")
        // The stream is closed before the upload result is passed on. The failure branch, selector
        // 27, keeps the same order.
        action.run()
        consumer.accept(fileUploadResponse)
      }

      27 -> {
        val action = receiver as StreamCloser
        val consumer = argument as MNConsumer<Any?>?
        val error = input as CommandError
        // The failure is logged as a warning with the error message, the stream is closed, and
        // then the error goes to the nullable consumer.
        Timber.w("File Upload Failure: %s", error.message)
        action.run()
        MNCallback.safeInvoke(consumer, error)
      }

      28 -> {
        val fragment = receiver as BaseAboutPlanFragment<*>
        val component = argument as PriceBreakdownComposite
        val selectedPlan = input as PlanData
        // Nothing happens while buying is disabled. A token-gated plan shows a warning toast
        // instead of starting the purchase flow.
        if (!fragment.shouldDisableBuy()) {
          if (selectedPlan.isTokenGated()) {
            ToastUtil.showWarning(MNString.fromStringRes(2131953779))
          } else {
            fragment.onBuyButtonClicked(component.model, selectedPlan)
          }
        }
      }

      else -> {
        val fragment = receiver as BaseAboutPlanFragment<*>
        val ref = argument as Ref.ObjectRef<*>
        val split = input as HorizontalSplitContainerComponent
        // The object reference may still hold null, and in that case the branch does nothing.
        val tooltip = ref.element as TooltipComponent?
        if (tooltip != null) {
          val rightComponent = split.rightComponent
          // Center the tooltip on the right component, or on the screen if there is none
          val xCenterOnScreen = if (rightComponent != null) {
            // The x position is stored relative to the split container. For example, a right
            // component centered at 600 on screen with the container at 100 gives 500.
            rightComponent.xCenterOnScreen
          } else {
            Config.getScreenHorizontalCenter(fragment.viewContext)
          }
          (tooltip.model as TooltipModel)
            .setXPosition(xCenterOnScreen - split.xOnScreen)
            .show()
            .markDirty()
          // The model's position, visibility and dirty flag are all set before renderAndPopulate,
          // so the render draws the tooltip at its new position.
          tooltip.renderAndPopulate()
        }
      }
    }
  }
}
