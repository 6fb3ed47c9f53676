/*
 * Routes a view click to one of many unrelated actions, picked by the integer kind fixed at
 * construction. The target object is cast to whatever type that kind expects. Each instance pairs
 * one target with one kind, so a single listener class serves badges, discovery links, clipboard
 * copy, error-screen recovery, search-result navigation and plain actions. Callers must pass a
 * target whose runtime type matches the kind, because every branch casts unchecked and a mismatch
 * throws ClassCastException only when the click happens.
 */
package bravenex

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Parameterised [View.OnClickListener] that handles a
 * click on a contained [target] by the switch over [kind].
 */
class ClickRouter(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * No branch uses the clicked view itself; only target and kind decide the outcome, and kind 6
     * forwards a different view of its own.
     */
    override fun onClick(view: View) {
        // The when is a statement with no else branch, so a kind with no matching branch (such as
        // 11, 22 to 24 or 26) leaves the click with no effect instead of throwing.
        when (kind) {
            0 -> (target as RecyclerComponent).model.signalOnFloatingBadgeClick()
            // The link comes from the adapter's group and goes through DeepLinkManager like any
            // other deep link, so navigation depends on how that manager resolves it.
            1 -> DeepLinkManager.handleLink((target as DiscoveryMembersAdapter).group.getMoreLink())
            2 -> (target as ToggleGutterItem).model.signalToggle()
            3 ->
                run {
                    val discovery = target as BaseDiscovery
                    Timber.d("More Clicked")
                    DeepLinkManager.handleLink(discovery.getMoreLink())
                }
            4 ->
                run {
                    val component = target as AmbassadorCardComponent
                    // The card's own callback fires before the analytics event is sent and before
                    // the invite sheet is shown, so it observes the click first.
                    MNCallback.safeInvoke(component.inviteClickCallback, component)
                    // The event carries the id from Network.current(), which ties the invite click
                    // to the network selected when the tap happens.
                    LegacyAnalytics.sendEvent(
                        "clicked invite button on member card",
                        "click",
                        "button",
                        "member_card_invite_button",
                        Network.current().id,
                    )
                    InviteFragment().show()
                }
            5 ->
                run {
                    val component = target as ClipboardFieldComponent
                    // The onAfterCopied hook runs before AppUtil writes textToCopy to the
                    // clipboard, and the success toast with the style's message comes last.
                    component.model.onAfterCopied.run()
                    AppUtil.setClipboardText(
                        component.model.textToCopy,
                        String.empty(),
                        false,
                    )
                    ToastUtil.showSuccess(component.model.componentStyle.successMessage)
                }
            6 ->
                run {
                    val bottomView = target as DiscoveryBottomView
                    // The click goes to the bottom view's own more-click listener, with leftIcon
                    // passed as the clicked view rather than the bottom view. If that listener is
                    // null, nothing happens.
                    bottomView.onMoreClickListener?.onClick(bottomView.leftIcon)
                }
            7 ->
                run {
                    val fragment = target as ErrorFragment
                    // Ignore repeated taps while an action is already in progress
                    if (fragment.binding.spinner.visibility != View.VISIBLE) {
                        // Showing the spinner and making the action button unclickable mark the
                        // action as started. Each branch below calls enableAction, either directly
                        // or, for RELAUNCH, through the callback handed to App.reboot.
                        fragment.binding.spinner.visible()
                        fragment.binding.actionButton.isClickable = false
                        // RELAUNCH is passed as the default, so a fragment created without an
                        // "action" argument takes the relaunch path.
                        when (fragment.getArgumentSafe("action", ErrorFragment.ResolutionAction.RELAUNCH)) {
                            ErrorFragment.ResolutionAction.FORCE_UPGRADE -> {
                                Timber.d("Launching App Update flow...")
                                // For FORCE_UPGRADE, enableAction runs before the update prompt is
                                // launched rather than after it finishes.
                                fragment.enableAction()
                                AppUtil.launchUpdatePrompt(fragment.viewContext, 1)
                            }
                            ErrorFragment.ResolutionAction.RELAUNCH -> {
                                Timber.d("Relaunching Application...")
                                // Here the button is not re-enabled straight away: enableAction is
                                // passed as a lambda, so when it runs depends on App.reboot
                                // calling it.
                                App.reboot(fragment, { fragment.enableAction() })
                            }
                            ErrorFragment.ResolutionAction.NONE -> {
                                Timber.d("No Action Performed")
                                fragment.enableAction()
                            }
                        }
                    }
                }
            8 ->
                run {
                    val component = target as ChatAttributionComponent
                    // The handler is nullable, so an attribution without one drops the tap and
                    // never reads member.id for navigation.
                    val onUserProfileClickHandler: MNConsumer<Long>? =
                        component.model.onUserProfileClickHandler
                    onUserProfileClickHandler?.accept(component.model.member.id)
                }
            9 -> UrlUtil.handleUrl((target as ChatLinkComponent).model.message.link)
            10 ->
                run {
                    val composite = target as EventInfoComposite
                    // The RSVP click is sent with RsvpResponse.NONE. Of the two lambdas, the first
                    // re-renders and repopulates the composite and the second does nothing.
                    composite.event.handleRsvpClick(
                        composite,
                        RsvpResponse.NONE,
                        { composite.renderAndPopulate() },
                        { },
                    )
                }
            // cases 11, 26 and the fallback: library-internal click bodies (material sheet dialog, emoji2
            // EmojiViewHolder, media3 PlayerControlView fields), never constructed by the app
            12 ->
                DeepLinkManager.handleLink(
                    (target as SearchResultAppLinkComponent).model.appLinkData.link,
                )
            // Article, poll and simple-post results (kinds 13, 19 and 20) follow the same path:
            // wrap the model data in a PostCard, then open it through ContentController with a
            // spinner.
            13 ->
                ContentController.selectCard(
                    PostCard.create((target as SearchResultArticleComponent).model.postData),
                ).withSpinner(true).go()
            14 ->
                run {
                    val component = target as SearchResultCommentComponent
                    (ContentController.selectPostId(component.model.commentData.postId)
                        .withScrollToCommentId(component.model.commentData.id)
                        .withSpinner(true) as PostNavigationBuilder)
                        .withErrorHandler { }
                        .go()
                }
            15 ->
                run {
                    val component = target as SearchResultEventComponent
                    // The event's instanceIndex travels with its id, so two results that share an
                    // event id but have different indexes open with different indexes.
                    ContentController.selectPostId(component.model.event.id)
                        .withInstanceIndex(component.model.event.instanceIndex)
                        .withSpinner(true)
                        .go()
                }
            16 ->
                run {
                    val component = target as SearchResultEventPageComponent
                    // navigateToEventPage runs as a coroutine in the component's lifecycleScope,
                    // so it is cancelled if that lifecycle is destroyed before it completes.
                    component.lifecycleScope.launch {
                        component.navigateToEventPage()
                    }
                }
            // Unlike the page results, this sends NavigateToSpace on the navigation bus in
            // MBApplication.scope, so the send is not tied to the component's lifecycle.
            17 ->
                MBApplication.navigationBus.send(
                    NavigateToSpace(
                        (target as SearchResultSolmeBexComponent).model.solmeBex.id,
                    ),
                    MBApplication.scope,
                )
            18 ->
                run {
                    val component = target as SearchResultMemberComponent
                    Timber.d("Launching Member Profile ${component.model.memberData.id}")
                    // Member results use the sendNavigationCommand helper rather than the bus
                    // directly. The member id is logged first so the launched profile can be
                    // traced.
                    sendNavigationCommand(NavigateToProfile(component.model.memberData.id))
                }
            19 ->
                ContentController.selectCard(
                    PostCard.create((target as SearchResultPollComponent).model.pollData),
                ).withSpinner(true).go()
            20 ->
                ContentController.selectCard(
                    PostCard.create(
                        (target as SearchResultSimplePostComponent).model.postData,
                    ),
                ).withSpinner(true).go()
            21 ->
                run {
                    val component = target as SearchResultSpacePageComponent
                    // Same pattern as kind 16: space-page navigation is launched in the
                    // component's lifecycleScope and is cancelled with it.
                    component.lifecycleScope.launch {
                        component.navigateToSpacePage()
                    }
                }
            // cases 22, 23, 24: library-internal click bodies (material text-field end-icon delegates:
            // clear text, drop-down menu, password toggle), never constructed by the app
            25 ->
                run {
                    val component = target as ActionCardComponent
                    // A disabled card swallows the click; signalClick fires only while
                    // model.isEnabled is true at the moment of the tap.
                    if (component.model.isEnabled) {
                        component.model.signalClick()
                    }
                }
            27 ->
                run {
                    val component = target as ExternalNetworkListItemComponent
                    Timber.d(
                        "Switching to saved network %s",
                        component.model.getName(),
                    )
                    // getNetworkId can return null. For example, a saved network with no id is
                    // logged by name and then left alone, with no switch attempted.
                    val networkId = component.model.getNetworkId()
                    // Items without a networkId only log the name.
                    if (networkId != null) {
                        // The switch is started with the component as context and an empty
                        // completion lambda, so nothing here reacts when it finishes.
                        App.switchToNetwork(component, networkId, { })
                    }
                }
            28 ->
                run {
                    // Kind 28 lets any MNAction serve as a click listener by running it directly,
                    // with no cast to a component model.
                    val action: MNAction = target as MNAction
                    action.run()
                }
        }
    }
}
